/*
 * Robolectric tests for account settings and for changing the name, phone and password. settings()
 * logs in and opens AccountSettingsActivity from the user-center tab, and open() builds each
 * following screen from the intent the previous one started, so a flow follows the app's own
 * chain. Flows that succeed run on a fresh account from newUser via fromSettings, while refusal
 * tests log in as USER and build the screen directly. After a password change the app returns to
 * the intro page, and tryLogin checks which password still signs in.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AccountTestSupport.*;
import static com.minonia.lifemarket.AppTestSupport.PASSWORD;
import static com.minonia.lifemarket.AppTestSupport.USER;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.AccountSettingsActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.ModifyNewNumberActivity;
import com.example.LHsupermarket.activity.ModifyNubmerActivity;
import com.example.LHsupermarket.activity.ModifyPasswordActivity;
import com.example.LHsupermarket.activity.ModifyUserNameActivity;
import com.example.LHsupermarket.activity.SMSPasswordChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** F3 account settings, F4 change name, F5 change phone, F6 and F7 change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Set by settings() and read later by the masking check and the login checks. It is meaningful
	 * only after settings() has run.
	 */
	private String phone;

	/** Logs the account in through the app and opens its settings from the user center. */
	private AccountSettingsActivity settings(String account) throws Exception {
		phone = account;
		AppTestSupport.login(phone, PASSWORD);
		// order_rl on the user-center tab starts the settings screen that open() then waits for.
		userCenter().findViewById(R.id.order_rl).performClick();
		final AccountSettingsActivity settings = open(AccountSettingsActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The masked phone is filled from the profile reply, so a non-empty field means
				// the screen has loaded.
				return !text(settings, R.id.settings_nubmer).equals("");
			}
		});
		return settings;
	}

	private <T extends android.app.Activity> T fromSettings(int id, Class<T> screen) throws Exception {
		// Every screen reached here belongs to a fresh account, so a phone or password change
		// affects only that account.
		settings(AppTestSupport.newUser()).findViewById(id).performClick();
		return open(screen);
	}

	private void onlyTheNewPasswordLogsIn() throws Exception {
		// The change logs the user out to the intro page. After that, the old PASSWORD must be
		// refused and "654321" must open the main screen, which tryLogin reports as "".
		started(IntroductionPageActivity.class);
		assertEquals("用户名或密码错误", tryLogin(phone, PASSWORD));
		assertEquals("", tryLogin(phone, "654321"));
	}

	@Test
	public void settingsShowTheMaskedPhoneTheNameAndTheAddresses() throws Exception {
		AccountSettingsActivity settings = settings(USER);
		// The mask keeps the first 3 and last 4 digits: 13800138000 becomes 138****8000.
		assertEquals("138****8000", text(settings, R.id.settings_nubmer));
		assertEquals(USER, text(settings, R.id.settings_name));
		ListView list = (ListView) settings.findViewById(R.id.settings_list);
		assertEquals(1, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.default_address);
		// An address row reads as name(phone).
		assertEquals("张三(13800138000)", row.getText().toString());
	}

	@Test
	public void changeNameOnlyShowsAShortLoadingDialog() throws Exception {
		ModifyUserNameActivity name = fromSettings(R.id.modify_name, ModifyUserNameActivity.class);
		name.findViewById(R.id.determine_user).performClick();
		// The dialog is captured right after each click, so the test can check that both loading
		// dialogs close, including the second one opened while the first was up.
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		name.findViewById(R.id.determine_user).performClick();
		final Dialog again = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !loading.isShowing() && !again.isShowing();
			}
		});
	}

	@Test
	public void phoneIsChangedWithTheOldPhonesCodeThenTheNewOnes() throws Exception {
		ModifyNubmerActivity old = fromSettings(R.id.modify_nubmer, ModifyNubmerActivity.class);
		// The same mask rule as the settings screen: substring(0, 3), then four stars, then
		// substring(7), which gives the last 4 digits of an 11-digit number.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(old, R.id.nubmer_tv));
		type(old, R.id.modify_nubmer, phone);
		code(old, R.id.huoqu_bt);
		// Moving the main looper clock 121 seconds ahead ends the resend countdown, so huoqu_bt
		// accepts a second request. The code typed is the latest one the app kept.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		type(old, R.id.yanma_coat, code(old, R.id.huoqu_bt));
		assertTrue(old.findViewById(R.id.determine_nubmer).isEnabled());
		old.findViewById(R.id.determine_nubmer).performClick();
		ModifyNewNumberActivity next = open(ModifyNewNumberActivity.class);
		String newPhone = freshPhone();
		type(next, R.id.modify_new_nubmer, newPhone);
		// The new number gets its own code from code_bt. The change succeeds only with that code.
		type(next, R.id.yanma_new_code, code(next, R.id.code_bt));
		assertEquals("手机号修改成功", clickForToast(next, R.id.determine_new_nubmer));
		started(IntroductionPageActivity.class);
		// The new phone with the unchanged PASSWORD must sign in.
		assertEquals("", tryLogin(newPhone, PASSWORD));
	}

	@Test
	public void phoneChangeScreensRefuseBadNumbersAndCodes() throws Exception {
		AppTestSupport.login(USER, PASSWORD);
		ModifyNubmerActivity old = Robolectric.buildActivity(ModifyNubmerActivity.class).setup().get();
		// "138" fails the format check before any request is sent.
		type(old, R.id.modify_nubmer, "138");
		assertEquals("请先输入正确手机号", clickForToast(old, R.id.huoqu_bt));
		type(old, R.id.modify_nubmer, AppTestSupport.VIP_USER);
		// VIP_USER is a valid number but not the logged-in USER's, so the old-phone screen refuses
		// it.
		assertEquals("手机号不符合", clickForToast(old, R.id.huoqu_bt));
		assertEquals("请先输入验证码!", clickForToast(old, R.id.determine_nubmer));
		type(old, R.id.yanma_coat, "x");
		assertEquals("请先输入正确验证码", clickForToast(old, R.id.determine_nubmer));

		ModifyNewNumberActivity next = Robolectric.buildActivity(ModifyNewNumberActivity.class).setup().get();
		type(next, R.id.modify_new_nubmer, "138");
		assertEquals("请先输入正确手机号", clickForToast(next, R.id.code_bt));
		// With no code typed, the confirm button is refused even though no number has passed.
		assertEquals("请先输入正确验证码!", clickForToast(next, R.id.determine_new_nubmer));
		type(next, R.id.modify_new_nubmer, AppTestSupport.VIP_USER);
		// A number that already has an account cannot be taken.
		assertEquals("该手机号已注册", clickForToast(next, R.id.code_bt));
		next = Robolectric.buildActivity(ModifyNewNumberActivity.class).setup().get();
		type(next, R.id.modify_new_nubmer, freshPhone());
		// Appending "0" makes the typed code always differ from the one sent.
		type(next, R.id.yanma_new_code, code(next, R.id.code_bt) + "0");
		assertEquals("验证码错误", clickForToast(next, R.id.determine_new_nubmer));
	}

	@Test
	public void passwordIsChangedWithTheOldOne() throws Exception {
		ModifyPasswordActivity modify = fromSettings(R.id.modify_password, ModifyPasswordActivity.class);
		type(modify, R.id.modify_password, PASSWORD);
		type(modify, R.id.modify_new_password, "654321");
		type(modify, R.id.modify_confirm_password, "654321");
		assertEquals("密码修改成功", clickForToast(modify, R.id.determine_password));
		onlyTheNewPasswordLogsIn();
	}

	@Test
	public void passwordChangeRefusesMissingOrUnequalOrWrongPasswords() throws Exception {
		AppTestSupport.login(USER, PASSWORD);
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		// The checks fire in order: old password, new password, then the match of the two new
		// fields. Only then is the old password checked by the store.
		assertEquals("请先输入旧密码!", clickForToast(modify, R.id.determine_password));
		type(modify, R.id.modify_password, "000000");
		assertEquals("请先输入新密码!", clickForToast(modify, R.id.determine_password));
		type(modify, R.id.modify_new_password, "654321");
		type(modify, R.id.modify_confirm_password, "654322");
		assertEquals("两次密码输入不匹配!", clickForToast(modify, R.id.determine_password));
		type(modify, R.id.modify_confirm_password, "654321");
		assertEquals("原密码错误", clickForToast(modify, R.id.determine_password));
	}

	@Test
	public void passwordIsChangedBySmsCode() throws Exception {
		// On the password screen the determine view is the entry to the SMS flow, and its label is
		// checked before it is clicked.
		TextView entry = (TextView) fromSettings(R.id.modify_password, ModifyPasswordActivity.class).findViewById(R.id.determine);
		assertEquals("短信修改", entry.getText().toString());
		entry.performClick();
		SMSPasswordChangeActivity sms = open(SMSPasswordChangeActivity.class);
		type(sms, R.id.sms_nubmer, phone);
		// The code is requested for the account's own phone, which settings() saved in the phone
		// field.
		type(sms, R.id.sms_code, code(sms, R.id.code_bt));
		type(sms, R.id.sms_password, "654321");
		assertEquals("密码修改成功", clickForToast(sms, R.id.determine_sms));
		onlyTheNewPasswordLogsIn();
	}

	@Test
	public void smsPasswordChangeRefusesBadInput() throws Exception {
		AppTestSupport.login(USER, PASSWORD);
		SMSPasswordChangeActivity sms = Robolectric.buildActivity(SMSPasswordChangeActivity.class).setup().get();
		type(sms, R.id.sms_nubmer, "138");
		assertEquals("请先输入正确手机号", clickForToast(sms, R.id.code_bt));
		// The password is checked before the code, so with no password typed the code goes
		// unchecked.
		assertEquals("请先输入密码", clickForToast(sms, R.id.determine_sms));
		type(sms, R.id.sms_password, "654321");
		assertEquals("请先输入正确验证码", clickForToast(sms, R.id.determine_sms));
		type(sms, R.id.sms_nubmer, USER);
		// Appending "0" turns the code the app received into a wrong one.
		type(sms, R.id.sms_code, code(sms, R.id.code_bt) + "0");
		assertEquals("验证码错误", clickForToast(sms, R.id.determine_sms));
	}
}
