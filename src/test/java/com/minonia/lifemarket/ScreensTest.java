/*
 * Robolectric tests that drive whole screens through their views and check what they show or
 * start. They cover the main screen's four tabs and its home search, the login form's refusals,
 * the Alipay result screen for each result code, and the QR capture screen fed with camera preview
 * frames. Tests that need the store first log in or start it through AppTestSupport. Replies that
 * arrive later are polled with waitFor before the asserts run.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.ListTestSupport.rows;
import static com.minonia.lifemarket.ListTestSupport.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.MipcaActivityCapture;
import com.example.LHsupermarket.activity.OrderCenterActivity;
import com.example.lovehomesupermarket.bean.GoodsListData;
import com.example.lovehomesupermarket.fragment.AllGoodsFragment;
import com.example.lovehomesupermarket.fragment.HomePageFragment;
import com.example.lovehomesupermarket.fragment.ShoppingCartFragment;
import com.example.lovehomesupermarket.fragment.UserCenterFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minonia.lifemarket.zfb.ZFBPayentryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The own rules of the screens the first commit lacked: main tabs, login, payment result, QR capture. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Fragment classes in tab order; index i is the fragment tab i must show, and assertOnTab
	 * compares every visible fragment against it.
	 */
	private static final Class<?>[] TABS = { HomePageFragment.class, AllGoodsFragment.class,
			ShoppingCartFragment.class, UserCenterFragment.class };

	/** The one tab fragment shown is tab i's, and only tab i's label is lit. */
	private static void assertOnTab(MainActivity main, int i) {
		// Runs the main looper's pending work so the fragment transaction queued by the last tab
		// click has committed before visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		int shown = 0;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				shown++;
				assertEquals(TABS[i], f.getClass());
			}
		}
		// Exactly one fragment may be visible, so a tab switch must hide the previous tab's
		// fragment rather than show both.
		assertEquals(1, shown);
		// The cart label is read from main_tab_cart_tv, while the test's click goes to
		// main_tab_cart.
		int[] labels = { R.id.main_tab_home, R.id.main_tab_all, R.id.main_tab_cart_tv, R.id.main_tab_user };
		for (int t = 0; t < labels.length; t++) {
			int color = ((TextView) main.findViewById(labels[t])).getCurrentTextColor();
			// A label passes only if it has the lit color exactly when it belongs to tab i, so an
			// extra lit label fails as surely as an unlit selected one.
			assertEquals(t == i, color == 0xFF5B8A1E);
		}
	}

	/** Each bottom tab shows its fragment; the home search opens tab 1 on the search's goods (setTabSelectionss). */
	@Test
	public void tabsShowTheirPagesAndHomeSearchOpensTheGoodsTab() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOnTab(main, 0);
		// Clicked in this order, the expected tab is (t + 1) % 4: all goods gives 1, cart 2, user
		// 3, and home wraps to 0.
		int[] tabs = { R.id.main_tab_all, R.id.main_tab_cart, R.id.main_tab_user, R.id.main_tab_home };
		for (int t = 0; t < tabs.length; t++) {
			main.findViewById(tabs[t]).performClick();
			assertOnTab(main, (t + 1) % 4);
		}

		((EditText) main.findViewById(R.id.home_ed)).setText("苹果");
		main.findViewById(R.id.search_btn).performClick();
		assertOnTab(main, 1);
		// Tab 1's fragment is looked up by the tag "1".
		ListView goods = (ListView) main.getSupportFragmentManager().findFragmentByTag("1").getView()
				.findViewById(R.id.classify_morelist);
		// The search reply arrives asynchronously, so the list is polled until it has an adapter
		// with at least one row; an empty result keeps the wait going instead of letting the loop
		// below pass with nothing checked.
		waitFor(() -> rows(goods) != null && rows(goods).getCount() > 0);
		for (int i = 0; i < rows(goods).getCount(); i++) {
			assertTrue(((GoodsListData) rows(goods).getItem(i)).getGoods_name().contains("苹果"));
		}
	}

	/** Login refuses an empty phone or password with its toast, and shows the store's reason for a wrong password. */
	@Test
	public void loginRefusesEmptyFieldsAndShowsTheStoresReason() throws Exception {
		AppTestSupport.startStore();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_btn).performClick();
		// The phone is checked before the password, so with both empty the toast is about the
		// phone.
		assertEquals("请先输入号码！", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.phone_number)).setText(AppTestSupport.USER);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请先输入正确的密码！", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.password)).setText("wrong-password");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(toastIs("用户名或密码错误"));
		// After the store's refusal, no screen has been started.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	private static ZFBPayentryActivity payResult(String code, boolean recharge) {
		// "code" selects the result shown and "isboolean" carries the recharge flag; the pending
		// case below sets it and gets the wallet button text.
		Intent intent = new Intent().putExtra("code", code).putExtra("isboolean", recharge);
		return Robolectric.buildActivity(ZFBPayentryActivity.class, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The Alipay result: each code's text and button; a paid order leads to the orders, a failure back to paying. */
	@Test
	public void payResultShowsEachCodesTextAndWay() {
		ZFBPayentryActivity paid = payResult("0", false);
		assertEquals("支付成功", text(paid, R.id.zfb_result_tv));
		assertEquals("查看订单", text(paid, R.id.zfb_back_btn));
		paid.findViewById(R.id.zfb_back_btn).performClick();
		Intent orders = shadowOf(paid).getNextStartedActivity();
		assertEquals(OrderCenterActivity.class.getName(), orders.getComponent().getClassName());
		// The orders screen is opened with type "0".
		assertEquals("0", orders.getStringExtra("type"));

		ZFBPayentryActivity pending = payResult("1", true);
		assertEquals("支付结果确认中", text(pending, R.id.zfb_result_tv));
		assertEquals("返回我的钱包", text(pending, R.id.zfb_back_btn));

		ZFBPayentryActivity failed = payResult("2", false);
		assertEquals("支付失败", text(failed, R.id.zfb_result_tv));
		assertEquals("返回重新支付", text(failed, R.id.zfb_back_btn));
		failed.findViewById(R.id.zfb_back_btn).performClick();
		// A failed payment only finishes the result screen and starts nothing.
		assertTrue(failed.isFinishing());
		assertNull(shadowOf(failed).getNextStartedActivity());
	}

	/** QR capture, type "0": a frame without a code is skipped; a frame showing one returns its text under "result". */
	@Test
	public void captureReturnsTheTextOfTheQrCodeInTheFrame() throws Exception {
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class,
				new Intent().putExtra("type", "0")).setup().get();
		// The screen's private camera field is read by reflection so the test can feed preview
		// frames straight to its callback.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 frame holds width*height luma bytes and then half as many chroma bytes, so a
		// 640x480 preview needs 460800 bytes. Filling every byte with 128 gives a flat gray
		// picture with no code in it.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());

		// The code is drawn as a square whose side is the preview's shorter side, for example 480
		// on a 640x480 preview, placed in the frame's top-left corner.
		int side = Math.min(size.width, size.height);
		BitMatrix qr = new QRCodeWriter().encode("201612150001", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x < side && y < side && qr.get(x, y);
				// Only the luma plane is rewritten, black for dark modules and white everywhere
				// else; the chroma bytes keep their 128.
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// A frame that decodes finishes the capture with RESULT_OK.
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("201612150001", shadowOf(capture).getResultIntent().getStringExtra("result"));
	}
}
