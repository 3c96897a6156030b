/*
 * Decodes bytes as UTF-8, checks a string for null or empty, and cuts out a substring.
 */
package com.example.LHsupermarket.activity.utils;

import java.nio.charset.Charset;

public class StringUtils {

	/** 返回内容转为字符串，内容为空时返回 null */
	public static String byteToString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		return new String(bytes, Charset.forName("UTF-8"));
	}

	public static boolean isEmpty(String str) {
		// A string made only of spaces does not count as empty.
		return str == null || str.equals("");
	}

	/** 截取 start 到 end 之间的字符，如 ("100.00", 0, 3) 得 "100" */
	public static String InterceptString(String str, int start, int end) {
		// end is exclusive, and an index out of range throws StringIndexOutOfBoundsException.
		return str.substring(start, end);
	}
}
