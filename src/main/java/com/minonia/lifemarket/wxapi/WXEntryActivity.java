/*
 * Receives WeChat SDK callbacks and turns a successful authorization into a login on the app's own
 * server. onCreate passes the intent to the shared API object, which calls onReq or onResp. An
 * accepted login response starts a chain: getResult swaps the code for an openid and access token
 * on a worker thread, the handler starts getUID for the profile, and the handler then stores the
 * profile in fields and calls getAuthLogin. The server reply saves a token and broadcasts the
 * login, opens phone binding on code 310, or shows the server's reason. The worker threads reach
 * the fields only through Message bundles that the main-thread handler unpacks.
 */
package com.minonia.lifemarket.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.LoveHomeApplication;
import com.example.LHsupermarket.activity.BaseActivity;
import com.example.LHsupermarket.activity.BoundPhoneActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.LoginBean;
import com.example.weixin.util.JsonUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收微信授权回调接口
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String WEIXIN_STATE = "wechat_sdk_demo_test";
	private static final String WEIXIN_SCOPE = "snsapi_userinfo";

	private String unionid = "";
	private String nickname = "";
	private SendAuth.Req req;
	private static final String TAG = "WXEntryActivity";
	/**
	 * The two what values mark which request stage finished, so handleMessage knows which bundle
	 * keys to read.
	 */
	protected static final int RETURN_OPENID_ACCESSTOKEN = 0;
	protected static final int RETURN_NICKNAME_UID = 1;
	private int errCode;
	private String openid;
	private String headimgurl;
	private String onlydata;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private ProgressHUD mProgressHUD;
	private Button wxentry_btn;
	private TextView wxentry_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onlydata = UserUtil.getOnly_data(this);
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		try {
			LoveHomeApplication.api.handleIntent(getIntent(), this);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG, "onReq");
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// The "WXLogin" flag defaults to true when it is absent. When it is false, a successful
		// response only closes this screen.
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		boolean WXLogin = sp.getBoolean("WXLogin", true);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (WXLogin) {
				// The cast assumes that any successful response arriving while WXLogin is true
				// answers an authorization request.
				SendAuth.Resp resp1 = (SendAuth.Resp) resp;
				String code = resp1.code;
				// This returns at once because the work runs on a thread. The activity stays open
				// until the server callback or a failure.
				getResult(code);
				errCode = resp.errCode;
			} else {
				finish();
			}
			break;
		// Every non-success code shows a short toast and closes the screen without starting any
		// request.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			HoldAll.SetShowToast(WXEntryActivity.this, "发送取消");
			finish();

			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			HoldAll.SetShowToast(WXEntryActivity.this, "发送被拒绝");
			finish();

			break;
		default:
			HoldAll.SetShowToast(WXEntryActivity.this, "发送返回");
			finish();

			break;
		}
	}

	private void getResult(final String code) {

		new Thread() {
			@Override
			public void run() {
				// Swaps the one-time authorization code for an openid and access token. Network
				// work runs on a new thread, and the result goes back through the handler so the
				// next stage starts on the main thread.
				String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
						+ code + "&grant_type=authorization_code";
				JSONObject jsonObject;
				try {
					jsonObject = JsonUtils.initSSLWithHttpClinet(path);
					// A null result, or any exception caught below, posts no message, so the chain
					// ends there and the screen remains open.
					if (null != jsonObject) {
						String openid = jsonObject.getString("openid").trim();
						String access_token = jsonObject
								.getString("access_token").trim();
						Log.i(TAG, "openid = " + openid);
						Message msg = handler.obtainMessage();
						msg.what = RETURN_OPENID_ACCESSTOKEN;
						Bundle bundle = new Bundle();
						bundle.putString("openid", openid);
						bundle.putString("access_token", access_token);
						msg.obj = bundle;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * The handler is built while the activity is being constructed, so handleMessage runs on that
	 * thread, and the fields it writes are read later by getAuthLogin's callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case RETURN_OPENID_ACCESSTOKEN:
				Bundle bundle = (Bundle) msg.obj;
				String access_token = bundle.getString("access_token");
				String openid = bundle.getString("openid");
				getUID(openid, access_token);
				break;
			case RETURN_NICKNAME_UID:
				// Profile values are copied into fields so the 310 branch can forward them; the
				// other locals are read here but not kept.
				bundle = (Bundle) msg.obj;
				nickname = bundle.getString("nickname");
				unionid = bundle.getString("unionid");
				WXEntryActivity.this.openid = bundle.getString("openid");
				String sex = bundle.getString("sex");
				headimgurl = bundle.getString("headimgurl");
				String language = bundle.getString("language");
				String city = bundle.getString("city");
				String province = bundle.getString("province");
				String country = bundle.getString("country");
				Log.i("----->", nickname);
				Log.i("----->", nickname);

				// Only a non-empty unionid leads to the server login; otherwise the user sees a
				// waiting toast and nothing else is sent.
				if (unionid.equals("")) {
					HoldAll.SetShowToast(WXEntryActivity.this,
							"正在获取授权内容，请等待...");
				} else {
					getAuthLogin(unionid);
				}

				break;

			default:
				break;
			}
		}
	};

	private void getUID(final String openid, final String accessToken) {

		new Thread() {
			@Override
			public void run() {
				// The second request fetches the user profile using the token and openid from the
				// first stage.
				String path = "https://api.weixin.qq.com/sns/userinfo?access_token="
						+ accessToken + "&openid=" + openid;
				JSONObject jsonObject;
				try {

					jsonObject = JsonUtils.initSSLWithHttpClinet(path);
					// getString throws JSONException when a key is missing, so a profile without,
					// for example, "unionid" ends the chain with no message.
					String nickname = jsonObject.getString("nickname");
					String unionid = jsonObject.getString("unionid");
					String openid = jsonObject.getString("openid");
					String sex = jsonObject.getString("sex");
					String headimgurl = jsonObject.getString("headimgurl");
					String language = jsonObject.getString("language");
					String city = jsonObject.getString("city");
					String province = jsonObject.getString("province");
					String country = jsonObject.getString("country");

					Log.i(TAG, "nickname = " + nickname);
					Log.i(TAG, "unionid = " + unionid);

					Message msg = handler.obtainMessage();
					msg.what = RETURN_NICKNAME_UID;
					Bundle bundle = new Bundle();
					bundle.putString("nickname", nickname);
					bundle.putString("unionid", unionid);
					bundle.putString("openid", openid);
					bundle.putString("sex", sex);
					bundle.putString("headimgurl", headimgurl);
					bundle.putString("language", language);
					bundle.putString("city", city);
					bundle.putString("province", province);
					bundle.putString("country", country);

					msg.obj = bundle;
					handler.sendMessage(msg);

				} catch (ClientProtocolException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}.start();
	}

	private void getAuthLogin(String unionid) {
		// The progress dialog shown here is dismissed by both callback and fail, so every server
		// reply removes it.
		mProgressHUD = ProgressHUD.show(this, "内容加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("unionid", unionid);
		// The server receives the unionid together with the stored device identifier, sent under
		// the name "uuid".
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(WXEntryActivity.this, AppConfig.Authlogin(),
				params, mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			WXEntryActivity.this, LoginBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					LoginBean loginBean = (LoginBean) obj;
					// Result codes are compared as strings: "200" means logged in, "310" means a
					// phone number must be bound, and anything else shows the server's reason.
					if (loginBean.getCode().equals("200")) {

						ed = sp.edit();
						ed.putString("token", loginBean.getData().getToken());
						// The token goes into the same "isLogin" preferences file that holds the
						// WXLogin flag, and any stored isvip value is cleared to empty.
						ed.putString("isvip", "");
						ed.commit();
						// This screen is added to ActivityCollector just before finishAll so that
						// it is covered by that call; then an ordered broadcast with action
						// "com.loveHome.login" is sent without a permission.
						ActivityCollector.addActivity(WXEntryActivity.this);
						ActivityCollector.finishAll();
						Intent intents = new Intent();
						intents.setAction("com.loveHome.login");
						sendOrderedBroadcast(intents, null);

						if (loginBean.getData().getIsvip() != null
								&& !loginBean.getData().getIsvip()
										.equals("")) {
							// Parsed as an integer: for example, "3" selects tab 1 and "0" selects
							// tab 0 on the main screen. A null or empty value leaves the tabs as
							// they are.
							int isvip = Integer.valueOf(loginBean.getData().getIsvip());
							if(isvip > 0){
								LoveHomeApplication.mainActivity
								.setTabSelection(1);
								LoveHomeApplication.mainActivity
										.setTabContorlColor(1);
							}else{
								LoveHomeApplication.mainActivity
								.setTabSelection(0);
								LoveHomeApplication.mainActivity
										.setTabContorlColor(0);

							}

						}

					} else if (loginBean.getCode().equals("310")) {
						Intent intent = new Intent(
								WXEntryActivity.this,
								BoundPhoneActivity.class);
						intent.putExtra("openid", openid);
						intent.putExtra("nickname", nickname);
						intent.putExtra("headimgurl", headimgurl);
						intent.putExtra("unionid", unionid);
						startActivity(intent);
						ActivityCollector
								.addActivity(WXEntryActivity.this);
					} else {
						HoldAll.SetShowToast(WXEntryActivity.this,
								loginBean.getReson());
					}

				}

				@Override
				public void fail() {
					// On failure the dialog is closed and a toast is shown, but the screen stays
					// open.
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(WXEntryActivity.this, "数据请求失败!");
				}
			});
}
