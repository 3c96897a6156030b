/*
 * Sets a new password at the end of password recovery. tel and nzm arrive as intent extras, and
 * the user types the new password twice. When both fields are filled and equal, tel, nzm and the
 * password are posted to FindpassTwo. A "200" reply sends an ordered broadcast with action
 * "com.loveHome.modify_password", opens IntroductionPageActivity and finishes this screen.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetEditTextListener;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	//声明
	private LinearLayout finish_linear;
	private TextView title_content;
	private EditText password_ed,determine_password;
	private ImageView empty_pass,empty_determine;
	private Button reset_password_determine;
	private String tel,nzm;
	private String passwordString,determineString;
	
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read once here, and getFindpassTwo sends them unchanged with the new
		// password.
		tel=getIntent().getStringExtra("tel");
		nzm=getIntent().getStringExtra("nzm");
		setContentView(R.layout.activity_reset_password);
		init();
	}

	private void init() {
		finish_linear=(LinearLayout)findViewById(R.id.finish_linear);
		title_content=(TextView)findViewById(R.id.title_content);
		title_content.setText("重设密码");
		finish_linear.setOnClickListener(this);
		password_ed=(EditText)findViewById(R.id.password_ed);
		determine_password=(EditText)findViewById(R.id.determine_password);
		reset_password_determine=(Button)findViewById(R.id.reset_password_determine);
		reset_password_determine.setOnClickListener(this);
		
		empty_pass=(ImageView)findViewById(R.id.empty_pass);
		empty_pass.setOnClickListener(this);
		empty_determine=(ImageView)findViewById(R.id.empty_determine);
		empty_determine.setOnClickListener(this);
		
		// Each field is paired with its clear icon, and clicking an icon empties its field in
		// onClick.
		SetEditTextListener.setEditTextListener(determine_password, empty_determine);
		SetEditTextListener.setEditTextListener(password_ed, empty_pass);
		
	}

//实现--------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
			case R.id.empty_pass:
			password_ed.setText("");
			break;
			case R.id.empty_determine:
			determine_password.setText("");
			break;
			case R.id.reset_password_determine:
			// Both fields are read on every tap. The checks run in order (new password empty,
			// confirmation empty, mismatch), and only the first failing check shows a toast.
			passwordString=password_ed.getText().toString();
			determineString=determine_password.getText().toString();
			if(StringUtils.isEmpty(passwordString)){
				HoldAll.SetShowToast(this, "请先输入新密码");
			}else if(StringUtils.isEmpty(determineString)){
				HoldAll.SetShowToast(this, "请先确认密码");
			}
			else if(!passwordString.equals(determineString)){
				HoldAll.SetShowToast(this, "两次输入不匹配");
			}else{
				getFindpassTwo();
			}
			break;
		}
		
	}
	
	// 获取网络的相关信息
	private ProgressHUD mProgressHUD;

	private void getFindpassTwo() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		params.put("nzm", nzm);
		// The confirmation text is sent. By this point it equals passwordString, because the click
		// handler only calls this method after the equality check.
		params.put("password", determineString);
		MFCoreRestClient.post(this, AppConfig.FindpassTwo(), params,
				mfAsyncHttpResponseHandler_findpass);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_findpass = new MFAsyncHttpResponseHandler(
			this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(ResetPasswordActivity.this, "数据请求失败!");
				}

				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					BaseBean baseBean = (BaseBean) t;
					// The server's reason is toasted on every reply, success included, before the
					// code is checked.
					HoldAll.SetShowToast(ResetPasswordActivity.this, baseBean.getReson());
					if(baseBean.getCode().equals("200")){
						/**
						 * 发送广播关闭界面
						 */
						 Intent intent=new Intent();
						 intent.setAction("com.loveHome.modify_password");
						 // The ordered broadcast has no permission, so any receiver registered for
						 // this action gets it. This screen then opens the introduction page and
						 // finishes, which removes it from the back stack.
						 sendOrderedBroadcast(intent, null);
						 startActivity(new Intent(ResetPasswordActivity.this,IntroductionPageActivity.class));
						 finish();
					}
				}
			});
}
