/*
 * Sets a password for an account after its phone number is bound. The openid, nickname,
 * headimgurl, unionid and tel values come from the starting intent, and uuid comes from UserUtil.
 * When the two trimmed entries match, all of these are posted to AppConfig.Authpass() with the
 * password. On code "200" the token is saved, a "com.loveHome.login" broadcast is sent, every
 * collected activity is finished, and the main screen is switched to tab 0.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.lovehomesupermarket.bean.LoginBean;
import com.loopj.android.http.RequestParams;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout finish_linear;
	private TextView title_content;
	
	private String tel = "";
	private TextView set_pasd_tv;
	private EditText set_pasd_nubmer;
	private EditText set_pasd_coat;
	private Button determine_set_pasd;
	private String openid;
	private String nickname;
	private String headimgurl;
	private String unionid;
	private String uuid;
	private SharedPreferences.Editor ed;
	private SharedPreferences sp;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_set_password);
		sp =getSharedPreferences("isLogin", MODE_PRIVATE);
		// Each extra is null if the starting intent did not supply it, and is then put into the
		// request as it is.
		openid =getIntent().getStringExtra("openid");
		nickname =getIntent().getStringExtra("nickname");
		headimgurl =getIntent().getStringExtra("headimgurl");
		unionid =getIntent().getStringExtra("unionid");
		tel =getIntent().getStringExtra("tel");
		uuid =UserUtil.getOnly_data(this);
		init();
	}
	

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("绑定手机号");
		set_pasd_tv = (TextView) findViewById(R.id.set_pasd_tv);
		String replaceNubmer = HoldAll.ReplaceNubmer(tel);
		set_pasd_tv.setText(replaceNubmer);
		set_pasd_nubmer = (EditText) findViewById(R.id.set_pasd_nubmer);
		set_pasd_coat = (EditText) findViewById(R.id.set_pasd_coat);
		determine_set_pasd = (Button) findViewById(R.id.determine_set_pasd);
		determine_set_pasd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.determine_set_pasd:
			// Both entries are trimmed, so input made only of spaces counts as empty, and "abc "
			// matches "abc".
			String pasd = set_pasd_nubmer.getText().toString().trim();
			String dpasd = set_pasd_coat.getText().toString().trim();
			// Checked in order: password present, then confirmation present, then equal. Only the
			// first failing check is reported.
			if(pasd!=null&&!pasd.equals("")){
				if(dpasd!=null&&!dpasd.equals("")){
					if(pasd.equals(dpasd)){
						getAuthpass(dpasd);
					}else{
						HoldAll.SetShowToast(this, "两次密码输入不匹配!");
					}
				}else{
					HoldAll.SetShowToast(this, "请先输入确认密码!");
				}
			}else{
				HoldAll.SetShowToast(this, "请先输入密码!");
			}
			break;
		}
	}
	/**网络请求*/
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this,LoginBean.class,
			 new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					LoginBean bean =(LoginBean) obj;
					if(bean.getCode().equals("200")){
						// The token is written with commit(), which writes synchronously, before
						// the login broadcast is sent.
						ed =sp.edit();
						ed.putString("token",bean.getData().getToken());
						ed.commit();
						
						Intent intents = new Intent();
						intents.setAction("com.loveHome.login");
						sendOrderedBroadcast(intents, null);
						
						// Adding this activity first means finishAll() closes it together with the
						// other collected screens.
						ActivityCollector.addActivity(SetPasswordActivity.this);
						ActivityCollector.finishAll();
						
						// Any exception from the tab calls is caught and reported only
						// as a toast. The login is already saved at this point.
						try{
						LoveHomeApplication.mainActivity.setTabSelection(0);
						LoveHomeApplication.mainActivity.setTabContorlColor(0);
						}catch (Exception e) {
							HoldAll.SetShowToast(SetPasswordActivity.this, "请再次按键！");
						}
					}else{
						HoldAll.SetShowToast(SetPasswordActivity.this, bean.getReson());
					}
				}
				@Override
				public void fail() {
					HoldAll.SetShowToast(SetPasswordActivity.this, "数据请求失败!");
				}
			});
	
	/**
	 * Receives the confirmation entry, which onClick has already checked equals the first entry.
	 */
	private void getAuthpass(String password){
		RequestParams params = new RequestParams();
		 params.put("openid",openid);
		 params.put("nickname", nickname);
		 params.put("headimgurl",headimgurl);
		 params.put("unionid",unionid);
		 params.put("uuid",uuid);
		 params.put("tel",tel);
		 params.put("password",password);
		MFCoreRestClient.post(SetPasswordActivity.this,AppConfig.Authpass(), params,mfAsyncHttpResponseHandler);
	}
}
