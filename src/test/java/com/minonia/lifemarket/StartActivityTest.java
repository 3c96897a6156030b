package com.minonia.lifemarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
		assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
	}
}
