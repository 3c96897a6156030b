/*
 * Registers a new account by collecting a phone number and the password typed twice, and requires
 * the agreement checkbox to be ticked before opening the verification-code screen with the number
 * and password. init binds every view and connects each input to its clear icon. onClick routes
 * each tap by view id. The agreement checkbox state is mirrored into a field that the submit
 * branch reads instead of querying the widget. Submitting stops at the first failed check and
 * shows a toast for it.
 */
package com.minonia.lifemarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.LHsupermarket.activity.BaseActivity;
import com.example.LHsupermarket.activity.ServiceAgreementActivity;
import com.example.LHsupermarket.activity.VerificationCodeActivity;
import com.example.LHsupermarket.activity.utils.SetEditTextListener;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.HoldAll;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;

	private EditText phone_number;
	private EditText password;
	private CheckBox checkBox;
	private TextView agreement_tv;
	private TextView verification_code;

	private ImageView empty_phone;
	private ImageView empty_password;

	private String phoneString;
	private String passwordString;

	private String only_data;

	private EditText de_password;
	private ImageView de_empty_password;
	private String de_passwordString;

	private boolean checkBox_state = true;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		only_data = UserUtil.getOnly_data(this);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("用户注册");

		phone_number = (EditText) findViewById(R.id.phone_number);
		password = (EditText) findViewById(R.id.password);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		agreement_tv = (TextView) findViewById(R.id.agreement_tv);
		agreement_tv.setOnClickListener(this);
		verification_code = (TextView) findViewById(R.id.verification_code);
		verification_code.setOnClickListener(this);

		empty_phone = (ImageView) findViewById(R.id.empty_phone);
		empty_phone.setOnClickListener(this);
		empty_password = (ImageView) findViewById(R.id.empty_password);
		empty_password.setOnClickListener(this);

		de_password = (EditText) findViewById(R.id.de_password);
		de_empty_password = (ImageView) findViewById(R.id.de_empty_password);

		SetEditTextListener.setEditTextListener(phone_number, empty_phone);
		SetEditTextListener.setEditTextListener(password, empty_password);
		SetEditTextListener.setEditTextListener(de_password, de_empty_password);

		checkBox.setChecked(checkBox_state);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkBox.setChecked(isChecked);
					Log.i("----->", "选中");
					checkBox_state = isChecked;
				} else {
					checkBox.setChecked(isChecked);
					Log.i("----->", "未选中");
					checkBox_state = isChecked;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement_tv:
			Intent intent1 = new Intent(this, ServiceAgreementActivity.class);
			// The agreement screen is told which text to show through the "type" extra; this
			// screen always sends "1".
			intent1.putExtra("type", "1");
			startActivity(intent1);
			break;
		case R.id.finish_linear:
			this.finish();
			break;
		case R.id.empty_phone:
			phone_number.setText("");
			break;
		case R.id.empty_password:
			password.setText("");
			break;
		case R.id.verification_code:

			// Every input is trimmed, so an entry of only spaces counts as empty. Leading and
			// trailing spaces in the passwords are also dropped before they are compared and
			// before they are passed on.
			phoneString = phone_number.getText().toString().trim();

			passwordString = password.getText().toString().trim();
			de_passwordString = de_password.getText().toString().trim();

			// The pattern check runs here but its result is used only after every other check has
			// passed.
			boolean matches = phoneString
					.matches(LoveHomeApplication.matcheString);

			// The checks run in a fixed order and the first failure returns with one toast. For
			// example, a phone of "138", a password of "abc" and a repeat of "abd" show the
			// mismatch toast, and the agreement and phone format are never reached.
			if (StringUtils.isEmpty(phoneString)) {
				HoldAll.SetShowToast(RegisterActivity.this, "请先输入号码！");
				return;
			}
			if (StringUtils.isEmpty(passwordString)) {
				HoldAll.SetShowToast(RegisterActivity.this, "请先输入正确的密码！");
				return;
			}

			if (!passwordString.equals(de_passwordString)) {
				HoldAll.SetShowToast(RegisterActivity.this, "输入两次密码不匹配！");
				return;
			}

			if (!checkBox_state) {
				HoldAll.SetShowToast(RegisterActivity.this, "您未选中用户协议！");
				return;
			}

			// A phone that fails the pattern is reported only when everything else is valid. The
			// extra key is spelled "nubmer", and the receiving screen must read that exact key.
			if (matches) {
				Intent intent = new Intent(RegisterActivity.this,
						VerificationCodeActivity.class);
				intent.putExtra("nubmer", phoneString);
				intent.putExtra("password", passwordString);
				startActivity(intent);
			} else {
				Toast.makeText(RegisterActivity.this, "手机号码错误！",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}
}
