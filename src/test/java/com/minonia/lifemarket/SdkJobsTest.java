/*
 * Robolectric tests of two flows that run through third-party SDKs. The first is the Baidu map
 * address picker, whose list follows nearby-place searches around the device and then around a
 * typed address. The second is WeChat sign-in, whose answer is replayed into WXEntryActivity until
 * it reaches the phone-binding screen. Each reply is polled with waitFor before its result is
 * checked.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.ListTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.example.LHsupermarket.activity.BoundPhoneActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.MoreAddressActivityS;
import com.minonia.lifemarket.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that run through the WeChat and Baidu SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

	/** C15: the map screen lists the places near the device; a typed address lists the places around it; a tap returns one. */
	@Test
	public void typedAddressListsTheNearbyPlaces() throws Exception {
		// The extras keep the screen's own key names: "city" carries a province, "area" a city and
		// "street" a district.
		Intent intent = new Intent().putExtra("city", "广东省").putExtra("area", "惠州市").putExtra("street", "惠城区");
		MoreAddressActivityS screen = Robolectric.buildActivity(MoreAddressActivityS.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_near_address);
		// The nearby search answers asynchronously, so the test waits only for the adapter to
		// exist.
		waitFor(() -> rows(list) != null);
		assertEquals("江北中心广场", ((PoiInfo) rows(list).getItem(0)).name); // nearest to the device

		((EditText) screen.findViewById(R.id.et_searchss)).setText("环湖路");
		// Typing alone hides the map panel, before any search reply has arrived.
		assertEquals(View.GONE, screen.findViewById(R.id.map_rt).getVisibility());
		// The list is replaced by the places around the typed address once exactly two rows show.
		waitFor(() -> rows(list).getCount() == 2);
		assertEquals("惠州西湖", ((PoiInfo) rows(list).getItem(0)).name);
		assertEquals("西湖东门游客中心", ((PoiInfo) rows(list).getItem(1)).name);

		((EditText) screen.findViewById(R.id.et_searchss)).setText("会展中心"); // nothing near the typed place's point
		// Lets the empty search land; the list must still hold the two earlier rows, so a search
		// that finds nothing does not clear it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(list).getCount());
		// Position 1 is the second place; the tap sets the result, with its name and its longitude
		// as a string.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("西湖东门游客中心", shadowOf(screen).getResultIntent().getStringExtra("name"));
		assertEquals("114.4071", shadowOf(screen).getResultIntent().getStringExtra("longitude"));
	}

	/** A6: "微信登录" asks WeChat to sign in; WeChat answers WXEntryActivity with ERR_OK, whose sign-in asks a new account to bind a phone. */
	@Test
	public void weChatLoginReachesWXEntryWithErrOk() throws Exception {
		AppTestSupport.startStore();
		IntroductionPageActivity landing = Robolectric.buildActivity(IntroductionPageActivity.class).setup().get();
		landing.findViewById(R.id.determine).performClick();
		assertEquals("正在跳转请稍等...", ShadowToast.getTextOfLatestToast());
		// The request to WeChat is read from the application-wide record of started screens, and
		// it is the WXEntryActivity intent carrying WeChat's answer.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		// peek waits without consuming the record, so the get that follows still returns the bind
		// intent.
		waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
		Intent bind = shadowOf(entry).getNextStartedActivity();
		assertEquals(BoundPhoneActivity.class.getName(), bind.getComponent().getClassName());
		// The ids handed on are checked only by their prefixes.
		assertTrue(bind.getStringExtra("unionid").startsWith("u"));
		assertTrue(bind.getStringExtra("openid").startsWith("o"));
	}
}
