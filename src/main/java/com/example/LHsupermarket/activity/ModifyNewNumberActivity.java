/*
 * Changes the account's phone number in two steps: request an SMS code for the new number, then
 * submit the number with the typed code. While the 60-second resend timer runs, both the code
 * button and the number field are disabled, so the number sent in getUpdataTel is the one the code
 * was requested for. On a "200" reply it broadcasts com.loveHome.modify_phone_number, opens
 * IntroductionPageActivity and closes itself.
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
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;

/**
 * 修改手机号
 */
public class ModifyNewNumberActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title_content;
	private LinearLayout finish_linear;

	private EditText modify_new_nubmer, yanma_new_code;
	private Button code_bt, determine_new_nubmer;
	/**
	 * number is captured when the code is requested and codeString when the user confirms. The
	 * timer's onFinish clears codeString.
	 */
	private String number,codeString;
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_new_number);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("修改手机号");
		modify_new_nubmer = (EditText) findViewById(R.id.modify_new_nubmer);
		yanma_new_code = (EditText) findViewById(R.id.yanma_new_code);
		code_bt = (Button) findViewById(R.id.code_bt);
		code_bt.setOnClickListener(this);
		determine_new_nubmer = (Button) findViewById(R.id.determine_new_nubmer);
		determine_new_nubmer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.code_bt:
			number = modify_new_nubmer.getText().toString().trim();
			boolean matches = number.matches("[1-9][0-9]{10}+");
			if (matches) {

				// The third argument "1" is passed through to HoldAll.getCode, whereas the
				// recovery screen passes null.
				HoldAll.getCode(ModifyNewNumberActivity.this, number, "1");
				code_bt.setEnabled(false);
				modify_new_nubmer.setEnabled(false);
				// The lockout lasts 60 s and ticks every second. At 59400 ms left, the button
				// reads 59 by integer division.
				new CountDownTimer(60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						code_bt.setText(millisUntilFinished / 1000
								+ "秒后重新获取");
					}

					@Override
					public void onFinish() {
						code_bt.setText("重新获取验证码");
						code_bt.setEnabled(true);
						modify_new_nubmer.setEnabled(true);
						codeString = "";
					}
				}.start();

			} else {
				Toast.makeText(this, "请先输入正确手机号", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.determine_new_nubmer:
			codeString = yanma_new_code.getText().toString().trim();
			// Only an empty code is rejected here. Checking whether it is correct is left to the
			// server, unlike the recovery screen's local comparison.
			if(codeString==null||codeString.equals("")){
				HoldAll.SetShowToast(ModifyNewNumberActivity.this, "请先输入正确验证码!");
				return;
			}
			getUpdataTel();
			break;
		default:
			break;
		}
	}

	private void getUpdataTel() {
		// Unlike getFindpassOne, this shows no progress HUD, so the callbacks have nothing to
		// dismiss.
		RequestParams params = new RequestParams();
		params.put("newTel", number);
		params.put("newNzm", codeString);
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.UpdataTel(), params,
				mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					BaseBean baseBean = (BaseBean) obj;
					// The server's reason text is shown for every parsed reply, success or not.
					HoldAll.SetShowToast(ModifyNewNumberActivity.this,
							baseBean.getReson());
					if (baseBean.getCode().equals("200")) {
						Log.i("------>", "登录成功！");
						Intent intent = new Intent();
						intent.setAction("com.loveHome.modify_phone_number");
						// An ordered broadcast with no receiver permission announces the change
						// before the introduction page opens and this screen finishes.
						sendOrderedBroadcast(intent, null);
						startActivity(new Intent(ModifyNewNumberActivity.this,
								IntroductionPageActivity.class));
						finish();
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(ModifyNewNumberActivity.this, "数据请求失败!");
				}

			});
}
