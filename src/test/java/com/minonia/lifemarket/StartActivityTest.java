package com.minonia.lifemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.lovehomesupermarket.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private Intent startAndWait() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void newInstallEndsOnTheLoginScreen() {
		assertEquals(LoginActivity.class.getName(), startAndWait().getComponent().getClassName());
	}

	@Test
	public void storedLoginEndsOnTheMainScreen() throws Exception {
		AppTestSupport.login(AppTestSupport.VIP_USER, AppTestSupport.PASSWORD);
		Intent next = startAndWait();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// its four tabs, the home page shown
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		int[] tabs = { R.id.main_tab_home, R.id.main_tab_all, R.id.main_tab_cart_tv, R.id.main_tab_user };
		String[] labels = { "首页", "发现", "购物车", "我的" };
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) main.findViewById(tabs[i]);
			assertEquals(labels[i], tab.getText().toString());
			assertTrue(tab.isShown());
		}
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomePageFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
	}
}
