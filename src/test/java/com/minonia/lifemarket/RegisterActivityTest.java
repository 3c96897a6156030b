/*
 * Robolectric tests of sign-up: the register form's checks, the SMS-code screen and the user
 * agreement page. fill builds a RegisterActivity and types the phone, the password and its repeat;
 * code supplies the code that is typed back on the code screen.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AccountTestSupport.*;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.ServiceAgreementActivity;
import com.example.LHsupermarket.activity.VerificationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** A4 register with an SMS code, A5 read the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private RegisterActivity fill(String phone, String password, String again) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(activity, R.id.phone_number, phone);
		type(activity, R.id.password, password);
		type(activity, R.id.de_password, again);
		return activity;
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		AppTestSupport.startStore();
		String phone = freshPhone();
		// Valid input opens the code screen; entering the code lands on the landing page with a
		// token stored, and the new phone and password can then log in.
		fill(phone, "abc123", "abc123").findViewById(R.id.verification_code).performClick();
		VerificationCodeActivity verify = open(VerificationCodeActivity.class);
		type(verify, R.id.code_ed, code(verify, R.id.obtain_tv));
		verify.findViewById(R.id.code_determine).performClick();
		started(IntroductionPageActivity.class);
		assertNotEquals("", token());
		assertEquals("", tryLogin(phone, "abc123"));
	}

	@Test
	public void registerFormRefusesBadInput() throws Exception {
		RegisterActivity activity = fill("", "", "");
		assertEquals("请先输入号码！", clickForToast(activity, R.id.verification_code));
		// The checks run in a fixed order: a number, a password, matching passwords, the agreement
		// box, and only then the number's format, so 03800138001 is refused last.
		type(activity, R.id.phone_number, "03800138001");
		assertEquals("请先输入正确的密码！", clickForToast(activity, R.id.verification_code));
		type(activity, R.id.password, "abc123");
		type(activity, R.id.de_password, "abc124");
		assertEquals("输入两次密码不匹配！", clickForToast(activity, R.id.verification_code));
		type(activity, R.id.de_password, "abc123");
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(false);
		assertEquals("您未选中用户协议！", clickForToast(activity, R.id.verification_code));
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
		assertEquals("手机号码错误！", clickForToast(activity, R.id.verification_code));
	}

	@Test
	public void codeScreenRefusesAnEmptyOrWrongCodeAndARegisteredNumber() throws Exception {
		AppTestSupport.startStore();
		// Opens the code screen directly with a fresh number and a password.
		Intent intent = new Intent(app(), VerificationCodeActivity.class)
				.putExtra("nubmer", freshPhone()).putExtra("password", "abc123");
		VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
		// With an empty code box, the confirm button is refused.
		assertEquals("请输入正确的验证码！", clickForToast(verify, R.id.code_determine));
		type(verify, R.id.code_ed, code(verify, R.id.obtain_tv) + "0");
		// Once a code has been requested the obtain button is disabled, and the code with an extra
		// digit is reported wrong.
		assertFalse(verify.findViewById(R.id.obtain_tv).isEnabled());
		assertEquals("验证码错误", clickForToast(verify, R.id.code_determine));

		// The same intent with an already registered number is refused as soon as a code is
		// requested.
		intent.putExtra("nubmer", AppTestSupport.USER);
		verify = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
		assertEquals("该手机号已注册", clickForToast(verify, R.id.obtain_tv));
	}

	@Test
	public void agreementLinkShowsTheUserAgreementPage() throws Exception {
		AppTestSupport.startStore();
		fill("", "", "").findViewById(R.id.agreement_tv).performClick();
		ServiceAgreementActivity agreement = open(ServiceAgreementActivity.class);
		assertEquals("用户协议", text(agreement, R.id.title_content));
		final WebView web = (WebView) agreement.findViewById(R.id.service_webview);
		// The page loads later, so the test waits until the WebView has loaded some URL before
		// checking which one.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		assertEquals("http://www.store.example/article/22.html", shadowOf(web).getLastLoadedUrl());
	}
}
