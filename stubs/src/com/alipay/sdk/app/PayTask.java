package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no Alipay here, so every payment ends unpaid:
 * pay answers at once as if the user left the cashier, in the result form that the app's
 * zfb.PayResult reads (resultStatus={6001};memo={...};result={}).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Called on a worker thread; returns the result of the payment of orderInfo. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
