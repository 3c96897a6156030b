/*
 * Fetches a URL over HTTPS with GET and parses the body as one JSON object. initSSLWithHttpClinet
 * builds a fresh client per call with an SSL context from initSSL, runs the request, and closes
 * the response and the client before returning, even on error.
 */
package com.example.weixin.util;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.SSLContexts;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.util.EntityUtils;

/**
 * 微信接口请求：HTTPS GET，返回内容解析为 JSONObject。
 * 用 Android 版的 Apache HttpClient（cz.msebera），原版 4.5 与系统自带的 org.apache.http 类冲突。
 */
public class JsonUtils {

	/**
	 * This is a blocking network call, so it must not run on the Android main thread. The status
	 * code is not read: any body, including an error page, goes to the JSON parser, which throws
	 * JSONException unless the body is a single JSON object.
	 */
	public static JSONObject initSSLWithHttpClinet(String url)
			throws ClientProtocolException, IOException, JSONException {
		CloseableHttpClient client = HttpClients.custom()
				.setSSLSocketFactory(new SSLConnectionSocketFactory(initSSL()))
				.build();
		try {
			CloseableHttpResponse response = client.execute(new HttpGet(url));
			try {
				return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			} finally {
				// The response is closed here, before the outer finally closes the client, so the
				// connection is released first.
				response.close();
			}
		} finally {
			client.close();
		}
	}

	/**
	 * 信任的证书：设置了标准属性 javax.net.ssl.trustStore（及 trustStorePassword、trustStoreType）时
	 * 用该证书库，否则用系统默认的证书。
	 */
	private static SSLContext initSSL() throws IOException {
		String path = System.getProperty("javax.net.ssl.trustStore");
		try {
			if (path == null) {
				return SSLContexts.createSystemDefault();
			}
			KeyStore trustStore = KeyStore.getInstance(
					System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()));
			String password = System.getProperty("javax.net.ssl.trustStorePassword");
			InputStream in = new FileInputStream(path);
			try {
				// With no password, the keystore is loaded without its integrity check, as
				// KeyStore.load allows.
				trustStore.load(in, password == null ? null : password.toCharArray());
			} finally {
				in.close();
			}
			return SSLContexts.custom().loadTrustMaterial(trustStore).build();
		} catch (GeneralSecurityException e) {
			// Wrapping in SSLException, which is an IOException, lets the checked security errors
			// leave through the IOException the method already declares.
			throw new SSLException(e);
		}
	}
}
