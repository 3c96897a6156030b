/*
 * Robolectric tests of the account flows: logging in through the login screen, resetting a
 * forgotten password by SMS code, and refusing bad input on those screens. They also cover signing
 * out and being sent back to login after the account signs in on another device. Each test drives
 * the screens with the AccountTestSupport helpers, then checks the toasts, the screens started and
 * the saved login.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AccountTestSupport.*;
import static com.minonia.lifemarket.AppTestSupport.PASSWORD;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.LHsupermarket.activity.AccountSettingsActivity;
import com.example.LHsupermarket.activity.ForgetActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.ResetPasswordActivity;
import com.example.LHsupermarket.activity.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** A3 log in, A9 forgotten password, A10 sign out, A11 login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/**
	 * A new account logs in through the form; the user center then shows its phone as the name and
	 * a zero balance.
	 */
	@Test
	public void loginOpensTheMainScreenWhoseUserCenterShowsTheAccount() throws Exception {
		String phone = AppTestSupport.newUser();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone_number, phone);
		type(login, R.id.password, PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		final MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_tab_user).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The user center fills in the balance only after a reply, so the text is polled
				// until it is no longer empty.
				return !text(main, R.id.set_balance).equals("");
			}
		});
		assertEquals(phone, text(main, R.id.set_name));
		assertEquals("0.00", text(main, R.id.set_balance));
		// The login screen finishes once it has opened the main screen.
		assertTrue(login.isFinishing());
	}

	/**
	 * The SMS code is fetched with the obtain button and typed back. After the reset, the old
	 * password gets the store's wrong-password text and the new one gets an empty string.
	 */
	@Test
	public void forgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() throws Exception {
		String phone = AppTestSupport.newUser();
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_forget).performClick();
		ForgetActivity forget = open(ForgetActivity.class);
		type(forget, R.id.nubmer_ed, phone);
		type(forget, R.id.SMS_code, code(forget, R.id.obtain_forget));
		assertEquals("验证成功", clickForToast(forget, R.id.forget_determine));
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		type(reset, R.id.password_ed, "654321");
		type(reset, R.id.determine_password, "654321");
		assertEquals("密码重置成功", clickForToast(reset, R.id.reset_password_determine));
		// A successful reset goes on to IntroductionPageActivity.
		started(IntroductionPageActivity.class);
		assertEquals("用户名或密码错误", tryLogin(phone, PASSWORD));
		assertEquals("", tryLogin(phone, "654321"));
	}

	@Test
	public void forgottenPasswordScreensRefuseBadInput() throws Exception {
		AppTestSupport.startStore();
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// A ten-digit number is refused before any code is asked for.
		type(forget, R.id.nubmer_ed, "1380013800");
		assertEquals("请先输入正确号码！", clickForToast(forget, R.id.obtain_forget));
		// Confirming without a code is refused first, then confirming with a code that was never
		// sent.
		assertEquals("请先输入验证码！", clickForToast(forget, R.id.forget_determine));
		type(forget, R.id.SMS_code, "x");
		assertEquals("请输入正确的验证码！", clickForToast(forget, R.id.forget_determine));
		// An unregistered phone still gets a code, but the confirmation is refused as
		// unregistered.
		type(forget, R.id.nubmer_ed, freshPhone());
		type(forget, R.id.SMS_code, code(forget, R.id.obtain_forget));
		assertEquals("该手机号未注册", clickForToast(forget, R.id.forget_determine));

		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		// The reset form checks the new password, then its confirmation, then whether the two
		// match, in that order.
		assertEquals("请先输入新密码", clickForToast(reset, R.id.reset_password_determine));
		type(reset, R.id.password_ed, "654321");
		assertEquals("请先确认密码", clickForToast(reset, R.id.reset_password_determine));
		type(reset, R.id.determine_password, "654322");
		assertEquals("两次输入不匹配", clickForToast(reset, R.id.reset_password_determine));
	}

	@Test
	public void signOutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), PASSWORD);
		// The order_rl row of the user center opens the account settings.
		userCenter().findViewById(R.id.order_rl).performClick();
		AccountSettingsActivity settings = open(AccountSettingsActivity.class);
		assertEquals("退出成功！", clickForToast(settings, R.id.sign_out_btn));
		started(LoginActivity.class);
		// Signing out empties the saved token and the VIP flag.
		assertEquals("", token());
		assertEquals("", UserUtil.getIsvip(app()));
	}

	@Test
	public void loginOnAnotherDeviceSendsTheUserCenterToTheLoginScreen() throws Exception {
		String phone = AppTestSupport.newUser();
		AppTestSupport.login(phone, PASSWORD);
		// A store login with another uuid ends this device's session.
		AppTestSupport.post("member&act=login", "user_name=" + phone + "&password=" + PASSWORD + "&uuid=other-device");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opening the user center after that toasts, finishes the main screen, opens login and
		// empties the token.
		assertEquals("在其他设备上登录，请从新登录！", clickForToast(main, R.id.main_tab_user));
		started(LoginActivity.class);
		assertTrue(main.isFinishing());
		assertEquals("", token());
	}
}
