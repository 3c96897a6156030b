/*
 * Robolectric tests of logging in with WeChat. They cover the landing page's WeChat button, the
 * answer intent handed to WXEntryActivity, binding a phone number with its SMS code, and setting
 * the new account's password. weChatAnswer captures WeChat's answer once. Replaying that same
 * intent into WXEntryActivity plays WeChat returning to the app, so one answer can drive both the
 * first binding and a later direct login. The form helpers (type, code, open, started,
 * clickForToast, text, token, freshPhone, tryLogin) come from AccountTestSupport.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AccountTestSupport.*;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.LHsupermarket.activity.BoundPhoneActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.SetPasswordActivity;
import com.minonia.lifemarket.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A6 log in with WeChat, A7 bind a phone to a new WeChat account, A8 set its password. */
@RunWith(RobolectricTestRunner.class)
public class WeixinLoginJobsTest {

	/** The landing page's WeChat button, over the main screen; returns WeChat's answer to the app. */
	private Intent weChatAnswer() throws Exception {
		// The server must run before any screen is built, since the screens call it as soon as
		// they start.
		AppTestSupport.startStore();
		Robolectric.buildActivity(MainActivity.class).setup();
		IntroductionPageActivity intro = Robolectric.buildActivity(IntroductionPageActivity.class).setup().get();
		// clickForToast taps the view and returns the toast that follows.
		assertEquals("正在跳转请稍等...", clickForToast(intro, R.id.determine));
		// Returns the intent started for WXEntryActivity, which is later replayed as WeChat's
		// answer.
		return started(WXEntryActivity.class);
	}

	private BoundPhoneActivity boundPhone(Intent answer) throws Exception {
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		// For an answer whose WeChat account has no phone bound yet, the entry screen goes on to
		// BoundPhoneActivity.
		return open(BoundPhoneActivity.class);
	}

	/**
	 * Polls until the "token" preference is non-empty, which is how each flow below shows a
	 * finished login.
	 */
	private void waitForToken() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !token().equals("");
			}
		});
	}

	@Test
	public void knownWeChatAccountLogsInStraightAway() throws Exception {
		Intent answer = weChatAnswer();
		BoundPhoneActivity bound = boundPhone(answer);
		// A registered number, so this binds WeChat to an existing account rather than creating
		// one.
		String phone = AppTestSupport.newUser();
		type(bound, R.id.bound_nubmer, phone);
		// code taps the send button and returns the SMS code, which is then typed into the code
		// field.
		type(bound, R.id.bound_coat, code(bound, R.id.bound_bt));
		bound.findViewById(R.id.determine_bound).performClick();
		waitForToken();
		assertTrue(bound.isFinishing());

		// Emptying the token logs the app out. commit writes it at once, so the next entry screen
		// sees no session.
		app().getSharedPreferences("isLogin", 0).edit().putString("token", "").commit();
		// The same answer, now bound to a phone, must log in without passing through
		// BoundPhoneActivity again.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		waitForToken();
		assertTrue(entry.isFinishing());
		final MainActivity main = userCenter();
		// Waiting for the balance ensures the user centre's reply has arrived before its name is
		// compared.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !text(main, R.id.set_balance).equals("");
			}
		});
		assertEquals(phone, text(main, R.id.set_name));
	}

	@Test
	public void cancelledWeChatLoginSaysSo() throws Exception {
		// An error code of -2 under this extra must make the entry screen report the cancellation
		// instead of signing in.
		Intent answer = weChatAnswer().putExtra("standin_wx_auth_err_code", -2);
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newWeChatAccountBindsANewPhoneWithItsSmsCode() throws Exception {
		BoundPhoneActivity bound = boundPhone(weChatAnswer());
		assertNotEquals("", bound.getIntent().getStringExtra("unionid"));
		String phone = freshPhone();
		type(bound, R.id.bound_nubmer, phone);
		type(bound, R.id.bound_coat, code(bound, R.id.bound_bt));
		bound.findViewById(R.id.determine_bound).performClick();
		SetPasswordActivity set = open(SetPasswordActivity.class);
		// The number is masked as its first three digits, four stars and the digits from index 7.
		// For example, 13812345678 shows as 138****5678.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(set, R.id.set_pasd_tv));
		// The unionid from WeChat must be forwarded unchanged to the password screen.
		assertEquals(bound.getIntent().getStringExtra("unionid"), set.getIntent().getStringExtra("unionid"));
	}

	@Test
	public void boundPhoneScreenRefusesABadNumberOrCode() throws Exception {
		AppTestSupport.startStore();
		// Built with no WeChat answer, since only the form checks are tested.
		BoundPhoneActivity bound = Robolectric.buildActivity(BoundPhoneActivity.class).setup().get();
		// "123" is too short to be a phone number, so asking for a code is refused.
		type(bound, R.id.bound_nubmer, "123");
		assertEquals("请先输入正确手机号", clickForToast(bound, R.id.bound_bt));
		// With the code field still empty, the empty-code check comes first.
		assertEquals("请先输入验证码!", clickForToast(bound, R.id.determine_bound));
		type(bound, R.id.bound_coat, "x");
		assertEquals("请先输入正确验证码", clickForToast(bound, R.id.determine_bound));
	}

	/**
	 * Every extra is derived from the phone, so each fresh number gives a distinct openid and
	 * unionid.
	 */
	private SetPasswordActivity setPassword(String phone) {
		Intent intent = new Intent(app(), SetPasswordActivity.class).putExtra("openid", "o-" + phone)
				.putExtra("nickname", "微信用户").putExtra("headimgurl", "").putExtra("unionid", "u-" + phone)
				.putExtra("tel", phone);
		return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
	}

	@Test
	public void settingThePasswordLogsTheNewAccountIn() throws Exception {
		AppTestSupport.startStore();
		Robolectric.buildActivity(MainActivity.class).setup();
		String phone = freshPhone();
		SetPasswordActivity set = setPassword(phone);
		type(set, R.id.set_pasd_nubmer, "abc123");
		type(set, R.id.set_pasd_coat, "abc123");
		set.findViewById(R.id.determine_set_pasd).performClick();
		waitForToken();
		assertTrue(set.isFinishing());
		// tryLogin gives an empty string when the new password logs in.
		assertEquals("", tryLogin(phone, "abc123"));
	}

	@Test
	public void setPasswordScreenRefusesMissingOrUnequalPasswordsAndATakenNumber() throws Exception {
		AppTestSupport.startStore();
		// USER is already registered, so once the form checks pass, the server refuses the number.
		SetPasswordActivity set = setPassword(AppTestSupport.USER);
		assertEquals("请先输入密码!", clickForToast(set, R.id.determine_set_pasd));
		type(set, R.id.set_pasd_nubmer, "abc123");
		assertEquals("请先输入确认密码!", clickForToast(set, R.id.determine_set_pasd));
		type(set, R.id.set_pasd_coat, "abc124");
		assertEquals("两次密码输入不匹配!", clickForToast(set, R.id.determine_set_pasd));
		type(set, R.id.set_pasd_coat, "abc123");
		// The server's taken-number answer is reached only after all three local checks have
		// passed, in the order shown.
		assertEquals("该手机号已注册", clickForToast(set, R.id.determine_set_pasd));
	}
}
