/*
 * Runs the first step of changing the phone number, which is proving the user owns the current
 * one. The stored number is read once in onCreate, shown through HoldAll.ReplaceNubmer, and later
 * compared with what the user types. A typed number that matches starts a code request through
 * HoldAll.getCode and a 120-second lockout of the input and request button. Confirm compares the
 * typed code with HoldAll.nzm and, on a match, opens ModifyNewNumberActivity.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.HoldAll;

/**
 * 修改手机号页面
 */
public class ModifyNubmerActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout finish_linear; //退出
	private TextView title_content; //标题信息
	private TextView nubmer_tv; //手机号
	private EditText modify_nubmer; //手机号输入框
	private EditText yanma_coat; //验证码输入框
	private Button huoqu_bt; //获取验证码Button
	private Button determine_nubmer;  //确定Button
	private String telString;
	private String nubmerString;
	private String coat;
	private String coatString;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nubmer);
		
		// Must be set before init and onClick, since both the display and the ownership check read
		// it.
		telString = UserUtil.getTel(this);
		
		init();
	}
	
	private void init(){
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("修改手机号");
		nubmer_tv = (TextView) findViewById(R.id.nubmer_tv);
		String mobileno = HoldAll.ReplaceNubmer(telString);
		nubmer_tv.setText(mobileno);
		modify_nubmer = (EditText) findViewById(R.id.modify_nubmer);
		yanma_coat = (EditText) findViewById(R.id.yanma_coat);
		huoqu_bt = (Button) findViewById(R.id.huoqu_bt);
		huoqu_bt.setOnClickListener(this);
		determine_nubmer = (Button) findViewById(R.id.determine_nubmer);
		determine_nubmer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		//退出
		case R.id.finish_linear:
			finish();
			break;
			
		//确定按钮	
		case R.id.determine_nubmer:
			coatString = yanma_coat.getText().toString().trim();
			// The expected code is read from the shared HoldAll.nzm field at each click, not
			// cached here; if it is null, every entry gets the wrong-code toast.
			coat = HoldAll.nzm;
			if(coatString!=null&&!coatString.equals("")){
				if(coat!=null&&coatString.equals(coat)){
					// This screen is not finished, so Back from the next screen returns here.
					Intent intent = new Intent(this,ModifyNewNumberActivity.class);
					startActivity(intent);
				}else{
					HoldAll.SetShowToast(this, "请先输入正确验证码");
				}
			}else{
				HoldAll.SetShowToast(this, "请先输入验证码!");
			}
			
			break;
			
		//获取验证码
		case R.id.huoqu_bt:
			nubmerString = modify_nubmer.getText().toString().trim();
			// Trimmed input must be exactly 11 digits with a non-zero first digit: "12345678901"
			// passes, while "02345678901" and a 10-digit entry fail.
			boolean istel = nubmerString.matches("[1-9][0-9]{10}+");
			if(istel){
				// The number must equal the stored one, so a code is only sent to the number
				// already on the account.
				if(telString.equals(nubmerString)){
					HoldAll.getCode(this, nubmerString, null);
					// Blocks repeat requests and edits to the number until the timer ends, and
					// allows confirmation meanwhile.
					huoqu_bt.setEnabled(false);
					modify_nubmer.setEnabled(false);
					determine_nubmer.setEnabled(true);
					
					/** 
					 * 120秒倒计时，每秒刷新一次按钮文字
					 */
					CountDownTimer cdt = new CountDownTimer(120000, 1000) {
						
						// Integer division floors the seconds, so 119500 ms left shows as 119.
						@Override
						public void onTick(long millisUntilFinished) {
							huoqu_bt.setText(millisUntilFinished/1000 + "秒后重新获取");
						}
						
						@Override
						public void onFinish() {
							// Undoes the lock from the click: request and number input become
							// usable again, and confirm is disabled until a new code is requested.
							huoqu_bt.setText("重新获取验证码");
							huoqu_bt.setEnabled(true);
							modify_nubmer.setEnabled(true);
							determine_nubmer.setEnabled(false);
							coatString = "";
						}
					};
					cdt.start();
				}else{
					HoldAll.SetShowToast(this, "手机号不符合");
				}
			}else{
				HoldAll.SetShowToast(this, "请先输入正确手机号");
			}
			break;
		}
	}
}
