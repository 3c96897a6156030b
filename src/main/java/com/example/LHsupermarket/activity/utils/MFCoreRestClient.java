/*
 * Sends every POST through one static AsyncHttpClient shared by all callers; the result goes to
 * the handler that is passed in.
 */
package com.example.LHsupermarket.activity.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：所有接口共用一个 AsyncHttpClient 发送 post
 */
public class MFCoreRestClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(context, url, params, responseHandler);
	}
}
