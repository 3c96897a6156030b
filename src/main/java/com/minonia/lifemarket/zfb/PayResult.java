package com.minonia.lifemarket.zfb;

/**
 * The result string that Alipay's PayTask.pay returns, split into its parts:
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" means paid, "8000" that the
 * payment is still being confirmed; anything else is unpaid.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	/** The text inside key={...}, or null if the key is absent. */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		return raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
