/*
 * Host glue for Robolectric (named in src/test/resources/robolectric.properties, so tests and the
 * start command both get it): on a device SystemClock.sleep blocks its thread for that long, while
 * Robolectric's only moves its clock on, so a background loop such as the home banner's
 * "sleep 5 s, post a message" would flood the main looper without end. Off the main thread this
 * sleeps for real; on the main thread it keeps Robolectric's clock.
 */
package host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceSleep extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long ms) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(ms);
			return;
		}
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
