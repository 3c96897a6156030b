/*
 * Robolectric tests of the landing pager and its buttons: the three-page swipe, the register and
 * login links, and the close button, which switches an existing main screen to its all-goods tab.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AccountTestSupport.clickForToast;
import static com.minonia.lifemarket.AccountTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.example.LHsupermarket.activity.IntroductionPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A2 the landing page: three pages, register, login and close. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageJobsTest {

	private IntroductionPageActivity landing() {
		return Robolectric.buildActivity(IntroductionPageActivity.class).setup().get();
	}

	@Test
	public void landingPageSwipesThreePagesAndOpensRegisterAndLogin() throws Exception {
		IntroductionPageActivity landing = landing();
		ViewPager pager = (ViewPager) landing.findViewById(R.id.guide_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		// Runs the work posted to the main looper so the page change settles before the current
		// item is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		landing.findViewById(R.id.register_bt).performClick();
		started(RegisterActivity.class);
		landing.findViewById(R.id.login_bt).performClick();
		started(LoginActivity.class);
	}

	@Test
	public void closeGoesToTheMainScreensAllGoodsTab() throws Exception {
		// The store is started and a main screen is built first, so close has a main activity
		// whose tabs it can switch.
		AppTestSupport.startStore();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IntroductionPageActivity landing = landing();
		landing.findViewById(R.id.finish_determine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(landing.isFinishing());
		FragmentManager fragments = main.getSupportFragmentManager();
		assertFalse(fragments.findFragmentByTag("1").isHidden());
		assertTrue(fragments.findFragmentByTag("0").isHidden());
	}

	@Test
	public void closeWithoutAMainScreenAsksToPressAgain() throws Exception {
		// With no main activity recorded on the application, close only shows a toast asking for a
		// second press.
		LoveHomeApplication.mainActivity = null;
		assertEquals("请再次按键！", clickForToast(landing(), R.id.finish_determine));
	}
}
