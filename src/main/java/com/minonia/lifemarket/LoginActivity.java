/*
 * Validates the phone number and password, then posts them with a device uuid. On a "200" answer
 * it saves token, isvip and tel to the isLogin preferences, sends the com.loveHome.login broadcast
 * and reopens MainActivity. Any other code shows the server's reson, and a request failure shows a
 * generic toast. The progress dialog opened in getLogin is dismissed in both callback paths.
 */
package com.minonia.lifemarket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.LHsupermarket.activity.BaseActivity;
import com.example.LHsupermarket.activity.ForgetActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.LoginBean;
import com.loopj.android.http.RequestParams;

/**
 * 手机号 + 密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;
	private EditText phone_number;
	private EditText password;
	private Button login_btn;
	private TextView login_register, login_forget;
	private ProgressHUD mProgressHUD;
	/**
	 * The isLogin file is the same one MainActivity opens, so values written here are visible
	 * there.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * Kept as fields because the response callback saves phoneString as tel after the request
	 * returns.
	 */
	private String phoneString;
	private String passwordString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("用户登录");
		phone_number = (EditText) findViewById(R.id.phone_number);
		password = (EditText) findViewById(R.id.password);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		login_register = (TextView) findViewById(R.id.login_register);
		login_register.setOnClickListener(this);
		login_forget = (TextView) findViewById(R.id.login_forget);
		login_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.login_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_forget:
			startActivity(new Intent(this, ForgetActivity.class));
			break;
		case R.id.login_btn:
			phoneString = phone_number.getText().toString().trim();
			// The password is trimmed too, so leading or trailing spaces are never sent.
			passwordString = password.getText().toString().trim();
			// The checks run in order: empty phone, empty password, then the pattern. The first
			// failure shows a toast and stops.
			if (StringUtils.isEmpty(phoneString)) {
				HoldAll.SetShowToast(this, "请先输入号码！");
				return;
			}
			if (StringUtils.isEmpty(passwordString)) {
				HoldAll.SetShowToast(this, "请先输入正确的密码！");
				return;
			}
			// matches needs the whole string to fit: 12345678901 passes, while 10 digits or a
			// leading 0 fails.
			if (!phoneString.matches(LoveHomeApplication.matcheString)) {
				HoldAll.SetShowToast(this, "手机号码错误！");
				return;
			}
			getLogin();
			break;
		}
	}

	private void getLogin() {
		// Assigned here and dismissed by the callback, so the callback relies on this having run
		// first.
		mProgressHUD = ProgressHUD.show(this, "登录中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("user_name", phoneString);
		params.put("password", passwordString);
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.getLogin(), params,
				mfAsyncHttpResponseHandler_login);
	}

	/**
	 * "200"：保存 token、会员标识和手机号，发送登录广播，进入主界面；其他：提示原因
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_login = new MFAsyncHttpResponseHandler(
			this, LoginBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					LoginBean bean = (LoginBean) obj;
					if (bean.getCode().equals("200")) {
						ed = sp.edit();
						ed.putString("token", bean.getData().getToken());
						ed.putString("isvip", bean.getData().getIsvip());
						ed.putString("tel", phoneString);
						// Written before the broadcast so anything reacting to it already reads
						// the new token.
						ed.commit();
						Intent broad = new Intent();
						broad.setAction("com.loveHome.login");
						sendOrderedBroadcast(broad, null);
						// 已有的主界面关闭后重新打开，按登录后的状态加载
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// Finished so that Back from the main screen does not return here.
						finish();
					} else {
						HoldAll.SetShowToast(LoginActivity.this, bean.getReson());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					// A failure clears the dialog too and leaves the fields as typed, so the user
					// can retry.
					HoldAll.SetShowToast(LoginActivity.this, "数据请求失败!");
				}
			});
}
