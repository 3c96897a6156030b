/*
 * Lets a user set a new login password using a verification code sent by SMS. The code button
 * checks the phone number, asks HoldAll to send a code, and locks the button and number field for
 * a 120-second countdown. The confirm button checks that the password and code fields are not
 * empty, then getUpdataPw posts them with the stored token and uuid. The shared response handler
 * closes the progress dialog and shows the server's reason. On code "200" it sends an ordered
 * broadcast and opens IntroductionPageActivity.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;

/**
 * 短信修改登录密码
 * 
 */
public class SMSPasswordChangeActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout finish_linear;
	private TextView title_content;
	private EditText sms_nubmer,sms_password,sms_code;
	private Button code_bt,determine_sms;
	/**
	 * Filled from the inputs on each click and read later by getUpdataPw, so the request carries
	 * whatever was typed at the last confirm.
	 */
	private String sms_numberString,sms_coatString,sms_passwordsString;
	/**
	 * Assigned in getUpdataPw and dismissed by both handler callbacks.
	 */
	private ProgressHUD mProgressHUD;
	
	@Override
    @SuppressLint("InlinedApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_password_change);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("修改登录密码");
		sms_nubmer = (EditText) findViewById(R.id.sms_nubmer);
		sms_password = (EditText) findViewById(R.id.sms_password);
		sms_code = (EditText) findViewById(R.id.sms_code);
		code_bt = (Button) findViewById(R.id.code_bt);
		code_bt.setOnClickListener(this);
		determine_sms = (Button) findViewById(R.id.determine_sms);
		determine_sms.setOnClickListener(this);
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear://返回上层activity
			finish();
			break;
		case R.id.code_bt://获取验证码
			sms_numberString= sms_nubmer.getText().toString().trim();
			// Needs exactly 11 digits with a non-zero first digit: "13800000000" passes,
			// "03800000000" and "1380000000" fail.
			boolean matches = sms_numberString.matches("[1-9][0-9]{10}+");
			if (matches) {
				HoldAll.getCode(this, sms_numberString,null);
				code_bt.setEnabled(false);
				// The number field stays locked with the button, so the number cannot change while
				// a code is pending.
				sms_nubmer.setEnabled(false);
				// Fires onTick about once per second for 120000 ms, then onFinish unlocks both
				// views.
				new CountDownTimer(120000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// The remaining milliseconds are divided down to whole seconds, so 119500
						// shows "119秒后重新获取".
						code_bt.setText( millisUntilFinished / 1000
								+ "秒后重新获取");
					}

					@Override
					public void onFinish() {
						code_bt.setText( "重新获取验证码");
						code_bt.setEnabled(true);
						sms_nubmer.setEnabled(true);

					}

				}.start();

			} else {
				HoldAll.SetShowToast(this, "请先输入正确手机号");
			}
			break;
		case R.id.determine_sms://确认修改
			sms_coatString=sms_code.getText().toString().trim();
			sms_passwordsString=sms_password.getText().toString().trim();
			// The password is checked before the code, so if both are empty only the password
			// toast appears.
			if (sms_passwordsString!=null&&!sms_passwordsString.equals("")) {
				if (sms_coatString!=null&&!sms_coatString.equals("")) {
					getUpdataPw();
				}else {
					HoldAll.SetShowToast(this, "请先输入正确验证码");
				}
			}else {
				HoldAll.SetShowToast(this, "请先输入密码");
			}
			break;
		default:
			break;
		}
		
	}
	
	/*
	 * 修改密码请求数据
	 */
	private void getUpdataPw(){
		mProgressHUD=ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("password", sms_passwordsString);
		// The verification code is sent under the key "nzm".
		params.put("nzm", sms_coatString);
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.UpdataPw(), params, mfAsyncHttpResponseHandler);
	}
	
	 /**
	  * A single handler built at construction and reused for every password request. It parses the
	  * response into BaseBean.
	  */
	 MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
	        @Override
	        public void callback(Object objBean) {
	        	mProgressHUD.dismiss();
	        	BaseBean bean=(BaseBean) objBean;
	        	// The server's reason is shown for every parsed response, success or not.
	        	HoldAll.SetShowToast(SMSPasswordChangeActivity.this, bean.getReson());
	        	if (bean.getCode().equals("200")) {
	        		Log.i("------>", "登录成功！");
	        		Intent intent=new Intent();
    				// The broadcast goes out before this screen finishes.
    				intent.setAction("com.loveHome.modify_password");
    				sendOrderedBroadcast(intent, null);
    				startActivity(new Intent(SMSPasswordChangeActivity.this, IntroductionPageActivity.class));
    				finish();
				}
	        }

	        @Override
	        public void fail() {
	        	mProgressHUD.dismiss();
	        	HoldAll.SetShowToast(SMSPasswordChangeActivity.this, "数据请求失败!");
	        }
	    });
}
