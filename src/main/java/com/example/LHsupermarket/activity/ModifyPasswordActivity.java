/*
 * Changes the login password by checking three inputs and posting them to the server. onCreate
 * reads the token and uuid once, and onClick validates the trimmed old, new and confirm values in
 * order, so the first empty field or mismatch stops with a toast. getRecovery shows a progress
 * dialog and posts to AppConfig.UpdataPwNew(), and the response handler field closes that dialog.
 * On code "200" it sends an ordered broadcast, opens IntroductionPageActivity and finishes. The
 * "短信修改" link opens SMSPasswordChangeActivity as a separate route.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.lovehomesupermarket.bean.UpdataPwNewBean;
import com.loopj.android.http.RequestParams;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout finish_determine;  //退出
	private TextView determine_content;  //标题信息
	private EditText modify_password;  //旧密码输入框
	private EditText modify_new_password;  //新密码输入框
	private EditText modify_confirm_password;  //重新输入密码输入框
	private Button determine_password;  //确定按钮
	private TextView determine; //重置手机验证码
	private ProgressHUD mProgressHUD;
	private String token;
	private String uuid;
	private String passwordString;
	private String newpadString;
	private String confirmPadString;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		// Token and uuid are taken once here, so the request carries the values held when the
		// screen opened.
		token = UserUtil.getToken(this);
		uuid = UserUtil.getOnly_data(this);
		init();
	}
	
	private void init(){
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("修改登入密码");
		modify_password = (EditText) findViewById(R.id.modify_password);
		modify_new_password = (EditText) findViewById(R.id.modify_new_password);
		modify_confirm_password = (EditText) findViewById(R.id.modify_confirm_password);
		determine_password = (Button) findViewById(R.id.determine_password);
		determine_password.setOnClickListener(this);
		determine = (TextView) findViewById(R.id.determine);
		determine.setText("短信修改");
		determine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		//返回
		case R.id.finish_determine:
			finish();
			break;
			
		case R.id.determine_password:
			passwordString = modify_password.getText().toString().trim();
			newpadString = modify_new_password.getText().toString().trim();
			confirmPadString = modify_confirm_password.getText().toString().trim();
			// Fields are trimmed first, so an entry of only spaces counts as empty and gets the
			// prompt.
			if(passwordString!=null&&!passwordString.equals("")){
				if(newpadString!=null&&!newpadString.equals("")){
					// An empty confirm field with a filled new password fails this test and shows
					// the mismatch toast.
					if(newpadString.equals(confirmPadString)){
						getRecovery();
					}else{
						HoldAll.SetShowToast(this, "两次密码输入不匹配!");
					}
				}else{
					HoldAll.SetShowToast(this, "请先输入新密码!");
				}
			}else{
				HoldAll.SetShowToast(this, "请先输入旧密码!");
			}
			break;
			
		case R.id.determine:
			Intent intent = new Intent(this,SMSPasswordChangeActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	//修改密码
	private void getRecovery(){
		//用于显示数据加载中
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		// Sends the trimmed old and new passwords with the stored token and uuid as POST form
		// fields.
		RequestParams requestParams = new RequestParams();
		requestParams.put("oldpassword", passwordString);
		requestParams.put("password", newpadString);
		requestParams.put("token", token);
		requestParams.put("uuid", uuid);
		// The handler is a field built with the activity, so it already exists when the first
		// request is sent.
		MFCoreRestClient.post(this, AppConfig.UpdataPwNew(),requestParams, mfAsyncHttpResponseHandler_recovery);
	}
	
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_recovery = new MFAsyncHttpResponseHandler(this, UpdataPwNewBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback(Object obj) {
			// Dismissed first so the dialog closes on every reply. mProgressHUD is set in
			// getRecovery before the post, so it is present here.
			mProgressHUD.dismiss();
			UpdataPwNewBean newBean = (UpdataPwNewBean) obj;
			// The server's reason text is shown for every reply, success or not.
			HoldAll.SetShowToast(ModifyPasswordActivity.this, newBean.getReson());
			// Success is the string "200"; any other code leaves the user on this screen to retry.
			if(newBean.getCode().equals("200")){
				Intent intent = new Intent();
				intent.setAction("com.loveHome.modify_password");
				// Sent ordered with no required permission, so any registered receiver for this
				// action can act on the change.
				sendOrderedBroadcast(intent, null);
				// Finishing after the start keeps this screen out of the back stack once the
				// password has changed.
				startActivity(new Intent(ModifyPasswordActivity.this,IntroductionPageActivity.class));
				ModifyPasswordActivity.this.finish();
			}
		}
		
		@Override
		public void fail() {
			// Network or parse failure gives only a fixed toast; the entered fields stay for
			// another try.
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(ModifyPasswordActivity.this, "数据请求失败!");
		}
	});
}
