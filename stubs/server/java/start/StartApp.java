/*
 * The start command (README): starts the app as its users start it here. The store's stand-in and
 * WeChat's sign-in stand-in are started, then the launcher activity runs in Robolectric on a fresh
 * install; each screen it reaches is drawn to target/screens/<n>-<Activity>.png, and every screen
 * that one starts by itself is followed, until a screen waits for its user.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (its name is outside surefire's test patterns, so a plain "mvn test" leaves it out).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private static final File SCREENS = new File("target/screens");
	private static final int MOST_SCREENS = 10;

	@Test
	public void start() throws Exception {
		store.StoreServer.start();
		SCREENS.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 1; intent != null && n <= MOST_SCREENS; n++) {
			ComponentName component = intent.getComponent();
			Class<? extends Activity> screen = Class.forName(component.getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			intent = settle();
			draw(activity, new File(SCREENS, n + "-" + screen.getSimpleName() + ".png"));
			System.out.println("screen " + n + ": " + screen.getName());
		}
	}

	/** Lets the screen run for 3 s (its timers and the store's replies); returns the screen it started, if any. */
	private static Intent settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void draw(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
