package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.HoldAll;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

/** Steps shared by the sign-in and account job tests: typing, clicking, the screens a click opens. */
final class AccountTestSupport {

	private static Intent found;

	private AccountTestSupport() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks and returns the toast the click (or its reply) shows. */
	static String clickForToast(Activity activity, int id) throws Exception {
		final int before = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > before;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks a "get code" button, waits for the store's SMS reply and returns the code the app keeps. */
	static String code(Activity activity, int id) throws Exception {
		assertEquals("验证码已发送", clickForToast(activity, id));
		return HoldAll.nzm;
	}

	/** Waits until the app starts the given screen and returns the intent it used. */
	static Intent started(final Class<? extends Activity> screen) throws Exception {
		found = null;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent intent;
				while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
					if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
						found = intent;
					}
				}
				return found != null;
			}
		});
		return found;
	}

	/** Waits for the screen and opens it as the system would, with the app's intent. */
	static <T extends Activity> T open(Class<T> screen) throws Exception {
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	static String token() {
		return UserUtil.getToken(app());
	}

	/** Logs in through LoginActivity and returns the refusal's toast, or "" when the main screen opens. */
	static String tryLogin(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone_number, phone);
		type(login, R.id.password, password);
		final int before = ShadowToast.shownToastCount();
		login.findViewById(R.id.login_btn).performClick();
		final Activity screen = login;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing() || ShadowToast.shownToastCount() > before;
			}
		});
		return login.isFinishing() ? "" : ShadowToast.getTextOfLatestToast();
	}

	/** A number no account has. */
	static String freshPhone() {
		return "18" + (100000000 + new Random().nextInt(900000000));
	}

	/** The main screen on its user-center tab (tab 3). */
	static MainActivity userCenter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
