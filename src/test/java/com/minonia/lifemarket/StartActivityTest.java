/*
 * Robolectric tests of the launcher screen, StartActivity, that check which screen it opens next.
 * Each test builds the screen and moves the main looper's clock on by two seconds so its delayed
 * work runs. A fresh install must lead to login, a stored login must lead to the main screen with
 * its tabs, and a device with no network must get a dialog offering the wireless settings. The
 * last test pauses, stops and restarts the screen before idling.
 */
package com.minonia.lifemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.example.lovehomesupermarket.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * setup() runs create, start and resume. idleFor then runs every main-looper task due within
	 * two seconds of virtual time. getNextStartedActivity takes the first queued intent off the
	 * shadow's queue, or gives null when the screen started nothing.
	 */
	private Intent startAndWait() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void newInstallEndsOnTheLoginScreen() {
		// No login is made first, so the screen must hand over to LoginActivity.
		assertEquals(LoginActivity.class.getName(), startAndWait().getComponent().getClassName());
	}

	@Test
	public void storedLoginEndsOnTheMainScreen() throws Exception {
		// The login must come before the screen is built, so that it is in place when
		// StartActivity makes its choice.
		AppTestSupport.login(AppTestSupport.VIP_USER, AppTestSupport.PASSWORD);
		Intent next = startAndWait();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// its four tabs, the home page shown
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// tabs and labels are parallel arrays: index i of one belongs with index i of the other,
		// so they must be reordered together.
		int[] tabs = { R.id.main_tab_home, R.id.main_tab_all, R.id.main_tab_cart_tv, R.id.main_tab_user };
		String[] labels = { "首页", "发现", "购物车", "我的" };
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) main.findViewById(tabs[i]);
			assertEquals(labels[i], tab.getText().toString());
			assertTrue(tab.isShown());
		}
		// The home page is looked up by the fragment tag "0". The next line also requires it to be
		// visible, not just added.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomePageFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
	}

	@Test
	public void withoutNetworkItOffersTheWirelessSettings() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both network types are cleared, so the shadow connectivity manager reports neither a
		// mobile nor a Wi-Fi connection.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		// A null intent means the screen went nowhere and waits on the dialog instead.
		assertEquals(null, startAndWait());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您当前无网络连接，是否去设置！",
				((TextView) dialog.findViewById(R.id.determinedialog_title)).getText().toString());
		dialog.findViewById(R.id.determine_tv).performClick();
		// The settings intent is read from the application's shadow, because startAndWait keeps no
		// reference to the activity.
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
	}

	@Test
	public void comingBackToTheStartScreenChecksTheLoginAgain() {
		// The controller is kept so the screen's lifecycle can be driven by hand.
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
		start.pause().stop().restart();
		// The looper is idled only after the restart, so any check the first setup queued runs
		// here too. With no stored login, either path must end on the login screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
