package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: the base of every request the app hands to
 * IWXAPI.sendReq (SendAuth.Req, PayReq, SendMessageToWX.Req).
 */
public abstract class BaseReq {

	/** The caller's own id for this request. */
	public String transaction;
}
