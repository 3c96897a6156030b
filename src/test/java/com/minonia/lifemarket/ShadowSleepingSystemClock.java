package com.minonia.lifemarket;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's paused clock returns from SystemClock.sleep at once, so the banners' timer threads
 * (a sleep of 5 s between page turns) flood the main looper. Off the main thread this sleeps for
 * real, as a device does; on it, the fake clock moves on as before. Set for every test in
 * robolectric.properties, since such a thread outlives the test that started it.
 */
@Implements(SystemClock.class)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
