package com.minonia.lifemarket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void emptyPhoneIsRefused() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.findViewById(R.id.verification_code).performClick();
		assertEquals("请先输入号码！", ShadowToast.getTextOfLatestToast());
	}
}
