/*
 * Runs password recovery: the user enters a phone number, requests an SMS code, types the code,
 * and on confirmation moves on to ResetPasswordActivity. The obtain-code click checks the number,
 * calls HoldAll.getCode and locks the button for two minutes. The confirm click compares the typed
 * code with HoldAll.nzm locally, then posts tel and nzm to the FindpassOne endpoint. The number
 * and code are kept in fields so the response callback can pass them on as intent extras.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
	private Button forget_determine;
	private EditText nubmer_ed, SMS_code;
	private LinearLayout finish_linear;
	private TextView title_content;
	private TextView obtain_forget;
	private ImageView empty_nubmer, empty_sms;
	private ProgressHUD mProgressHUD;
	/**
	 * These hold the inputs as they were at click time. Only the obtain-code click sets
	 * nubmer_edString, and only the confirm click sets sMS_codeString. Both are reused by the
	 * request and by the success intent.
	 */
	private String nubmer_edString, sMS_codeString;
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("找回密码");
		nubmer_ed = (EditText) findViewById(R.id.nubmer_ed);
		SMS_code = (EditText) findViewById(R.id.SMS_code);
		obtain_forget = (TextView) findViewById(R.id.obtain_forget);
		obtain_forget.setOnClickListener(this);
		forget_determine = (Button) findViewById(R.id.forget_determine);
		forget_determine.setOnClickListener(this);
		empty_nubmer = (ImageView) findViewById(R.id.empty_nubmer);
		empty_nubmer.setOnClickListener(this);
		empty_sms = (ImageView) findViewById(R.id.empty_sms);
		empty_sms.setOnClickListener(this);
		// Pairs each input with its clear icon through SetEditTextListener. The icons' own clicks
		// are handled in onClick, where each empties its matching field.
		SetEditTextListener.setEditTextListener(SMS_code, empty_sms);
		SetEditTextListener
				.setEditTextListener(nubmer_ed, empty_nubmer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.empty_nubmer:
			nubmer_ed.setText("");
			break;
		case R.id.forget_determine:
			sMS_codeString = SMS_code.getText().toString();
			// The expected code is read from HoldAll.nzm. An empty entry and a mismatch each stop
			// here with a toast, so the server is contacted only with a code equal to it.
			String smsString = HoldAll.nzm;
			if (StringUtils.isEmpty(sMS_codeString)) {
				HoldAll.SetShowToast(this, "请先输入验证码！");
				return;
			} else if (!sMS_codeString.equals(smsString)) {
				HoldAll.SetShowToast(this, "请输入正确的验证码！");
				return;
			}
			getFindpassOne();
			break;

		case R.id.obtain_forget:
			nubmer_edString = nubmer_ed.getText().toString().trim();
			// matches() requires the whole string to fit: exactly 11 digits with a first digit
			// from 1 to 9. So 13800000000 passes, while 03800000000 or a 10-digit entry fails.
			boolean matches = nubmer_edString.matches("[1-9][0-9]{10}+");
			if (matches) {
				HoldAll.getCode(this, nubmer_edString,null);
				obtain_forget.setEnabled(false);
				// The button stays disabled for 120 s. onTick shows whole seconds by integer
				// division, so 119400 ms left displays 119. onFinish re-enables the button.
				new CountDownTimer(120 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						obtain_forget.setText(millisUntilFinished / 1000
								+ "秒后重新获取");
					}

					@Override
					public void onFinish() {
						obtain_forget.setText("重新获取");
						obtain_forget.setEnabled(true);
					}
				}.start();

			} else {
				Toast.makeText(this, "请先输入正确号码！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.empty_sms:
			SMS_code.setText("");
			break;

		default:
			break;
		}
	}

	private void getFindpassOne() {
		// The HUD opened here is dismissed in both the success and failure callbacks of the
		// handler below.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("tel", nubmer_edString);
		params.put("nzm", sMS_codeString);
		MFCoreRestClient.post(this, AppConfig.FindpassOne(), params,
				mfAsyncHttpResponseHandler_findpassone);
	}

	/**
	 * Created along with the activity instance. For every parsed reply it shows the server's
	 * reason text. Only a code of "200" opens the reset screen, with the same tel and nzm that
	 * were sent.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_findpassone = new MFAsyncHttpResponseHandler(
			this, BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					BaseBean baseBean = (BaseBean) obj;
					HoldAll.SetShowToast(ForgetActivity.this,
							baseBean.getReson());
					if (baseBean.getCode().equals("200")) {
						Intent intent = new Intent(ForgetActivity.this,
								ResetPasswordActivity.class);
						intent.putExtra("tel", nubmer_edString);
						intent.putExtra("nzm", sMS_codeString);
						startActivity(intent);
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(ForgetActivity.this, "数据请求失败!");
				}

			});
}
