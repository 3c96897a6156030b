package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat, made by WXAPIFactory
 * (which also plays the WeChat app's part).
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands a request to WeChat; true if it was sent. */
	boolean sendReq(BaseReq req);

	/** Turns an intent that WeChat started the app with into a callback; false if it is not one. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
