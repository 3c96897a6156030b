/*
 * Sets up the username-change screen by giving it a title and linking its two buttons to one click
 * handler. The back control finishes the activity. Confirm calls SetLoadingUtils.SetLoadingFrame
 * with this activity and an empty message.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.SetLoadingUtils;

/**
 * 修改用户名界面
 */
public class ModifyUserNameActivity extends BaseActivity implements View.OnClickListener{  

	private LinearLayout finish_linear; //退出
	private TextView title_content; //标题信息
	private TextView user_name_tv; //用户名
	private EditText modify_user; //输入更改用户名
	private Button determine_user;  //确定Button
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_name);
		init();
	}
	
	//控件实例化
	private void init(){
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("修改用户名");
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);
		modify_user = (EditText) findViewById(R.id.modify_user);
		determine_user = (Button) findViewById(R.id.determine_user);
		determine_user.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		//返回
		case R.id.finish_linear:
			finish();
			break;
			
		//确定按钮
		case R.id.determine_user:
			// The message argument is an empty string, so no extra text is passed for the loading
			// frame.
			SetLoadingUtils.SetLoadingFrame(this, "");
			break;
		}
		
	}
}
