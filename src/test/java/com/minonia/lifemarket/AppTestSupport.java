package com.minonia.lifemarket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.example.LHsupermarket.activity.utils.UserUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Starts the store's stand-in in this JVM, waits for the app's replies on the main looper, logs in through the app. */
public final class AppTestSupport {

	/** Preset accounts of stubs/store-data.json. */
	public static final String USER = "13800138000";
	public static final String VIP_USER = "13900139000";
	public static final String PASSWORD = "123456";

	private AppTestSupport() {
	}

	public static void startStore() {
		store.StoreServer.start();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for a second and a half, long enough for the store's replies to land. */
	public static void settle() throws Exception {
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Registers a fresh account with the store (SMS code, then register) and returns its phone; password PASSWORD. */
	public static String newUser() throws Exception {
		startStore();
		String phone = "15" + (100000000 + new Random().nextInt(900000000));
		String reply = post("member&act=postnzm", "tel=" + phone + "&type=1");
		String nzm = reply.replaceAll(".*\"nzm\":\"(\\d+)\".*", "$1");
		post("member&act=register", "user_name=" + phone + "&password=" + PASSWORD + "&nzm=" + nzm + "&uuid=test");
		return phone;
	}

	/** Posts a form to the store's api.php and returns the reply's text. */
	public static String post(String query, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.store.example/api.php?app=" + query).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return text;
	}

	/** Logs in through LoginActivity, as a user does, and waits for the stored token. */
	public static void login(String phone, String password) throws Exception {
		startStore();
		final Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit().remove("token").commit();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.phone_number)).setText(phone);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !UserUtil.getToken(context).equals("");
			}
		});
	}
}
