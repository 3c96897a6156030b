/*
 * Robolectric tests of the main screen's "我的" tab, the avatar and the "recommend a friend" row.
 * Each test logs in through AppTestSupport, opens the tab with openUserCenter, then reads and taps
 * views by id. Changes made straight on the server with post (a new phone number, a login from
 * another device) happen behind the screen. waitFor then polls until the screen has caught up.
 * Login state is read back through pref and token from the "isLogin" preferences.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.post;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.UserCenterTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.SetUpActivity;
import com.example.LHsupermarket.activity.utils.TimeUtils;
import com.example.imageseselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/** F1 the user centre, F2 the avatar, H9 the "recommend a friend" promotion. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

	/**
	 * A fixed account whose server data gives the expected name, balance 88.50 and order counters
	 * 1, 2, 1, 1 below.
	 */
	private static final String CENTER_USER = "13600001101";

	/**
	 * The cast throws ClassCastException if the id does not name a TextView.
	 */
	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static int visibility(MainActivity main, int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void userCenterShowsTheAccountAndItsOrders() throws Exception {
		AppTestSupport.login(CENTER_USER, AppTestSupport.PASSWORD);
		MainActivity main = openUserCenter();
		assertEquals(TimeUtils.JudgeDate(), text(main, R.id.date_tv));
		assertEquals("用户中心小周", text(main, R.id.set_name));
		assertEquals("88.50", text(main, R.id.set_balance));
		assertEquals("1", text(main, R.id.payment_message));
		assertEquals("2", text(main, R.id.goods_receipt_message));
		assertEquals("1", text(main, R.id.distribution_message));
		assertEquals("1", text(main, R.id.evaluate_message));
		assertEquals(View.VISIBLE, visibility(main, R.id.recharge_rl));
		assertEquals(View.VISIBLE, visibility(main, R.id.push_rl));
		// Logging in leaves the phone number under "tel" in the "isLogin" preferences.
		assertEquals(CENTER_USER, pref("tel"));
		// Clearing queued intents leaves the settings icon's intent as the only one the next line
		// can read.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.set_up_iv).performClick();
		assertEquals(SetUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userCenterReloadsAfterOrdersPasswordPhoneAndLogin() throws Exception {
		// A brand-new account shows its phone in place of a name and has no unpaid orders, so the
		// payment counter is hidden.
		String phone = loginNewUser();
		MainActivity main = openUserCenter();
		assertEquals(phone, text(main, R.id.set_name));
		assertEquals(View.GONE, visibility(main, R.id.payment_message));
		String[] actions = { "com.loveHome.orders_ok", "com.loveHome.modify_password", "com.loveHome.modify_phone_number" };
		for (String action : actions) {
			// the account's name follows its phone number, changed behind the screen's back
			final String tel = "18" + (100000000 + new Random().nextInt(900000000));
			// The regex keeps only the digits of the "nzm" field. If the reply has no such field,
			// replaceAll leaves the whole reply unchanged.
			String nzm = post("member&act=postnzm", "tel=" + tel + "&type=1").replaceAll(".*\"nzm\":\"(\\d+)\".*", "$1");
			post("member&act=updataTel", "token=" + token() + "&newTel=" + tel + "&newNzm=" + nzm);
			// Each of the three actions must on its own make the centre reload. The reload shows
			// up as the name turning into the new number.
			main.sendOrderedBroadcast(new Intent(action), null);
			final TextView name = (TextView) main.findViewById(R.id.set_name);
			waitFor(() -> name.getText().toString().equals(tel));
		}
		// No broadcast is sent here, so the login alone must make the open screen reload to the
		// fixed account.
		AppTestSupport.login(CENTER_USER, AppTestSupport.PASSWORD);
		final TextView name = (TextView) main.findViewById(R.id.set_name);
		waitFor(() -> name.getText().toString().equals("用户中心小周"));
		assertEquals("1", text(main, R.id.payment_message));
	}

	@Test
	public void vipHidesCouponsAndRecommendation() throws Exception {
		AppTestSupport.login(AppTestSupport.VIP_USER, AppTestSupport.PASSWORD);
		MainActivity main = openUserCenter();
		assertEquals(View.GONE, visibility(main, R.id.recharge_rl));
		assertEquals(View.GONE, visibility(main, R.id.push_rl));
	}

	@Test
	public void loginElsewhereSendsToTheLoginScreen() throws Exception {
		String phone = loginNewUser();
		// This login from another uuid makes the session held by the app stale on the server.
		post("member&act=login", "user_name=" + phone + "&password=" + AppTestSupport.PASSWORD + "&uuid=other-device");
		// the reply, landing after a main screen has closed, is dropped
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		left.get().findViewById(R.id.main_tab_user).performClick();
		left.get().getSupportFragmentManager().executePendingTransactions();
		// The screen must be destroyed before settle, so that its reply arrives after it is gone.
		left.pause().stop().destroy();
		AppTestSupport.settle();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_user).performClick();
		// The second screen gets the reply and finishes. The toast, the login intent and an
		// emptied token are what it must leave behind.
		waitFor(() -> main.isFinishing());
		assertEquals("在其他设备上登录，请从新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", token());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
	public void pickedPictureBecomesTheAvatar() throws Exception {
		loginNewUser();
		// A 300 by 200 PNG, orange on its left half and blue on its right, placed where the picker
		// lists pictures.
		File picture = writePicture("holiday.png", 300, 200);
		MainActivity main = openUserCenter();
		final ImageView avatar = (ImageView) main.findViewById(R.id.circular_image);
		// The old drawable is kept so that a change can later be detected by identity.
		final Drawable before = avatar.getDrawable();
		avatar.performClick();
		assertEquals("温馨提示！", dialogText(R.id.exitdialog_title11).getText().toString());
		assertEquals("点击确定将设置头像!", dialogText(R.id.exitdialog_tv11).getText().toString());
		// Confirming the dialog must start the picker for a result.
		clickInDialog(R.id.exitdialog_ll22);
		assertEquals(ImageSelectorActivity.class.getName(),
				shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		ArrayList<String> chosen = pick(main, picture);
		// The path handed back must differ from the written file's own path.
		assertNotEquals(picture.getAbsolutePath(), chosen.get(0));
		// The upload runs asynchronously, so the test polls until the "portrait" preference is
		// filled.
		waitFor(() -> !pref("portrait").equals(""));
		String portrait = pref("portrait");
		assertTrue(portrait, portrait.startsWith("http://www.store.example/upload/"));
		// The server's member record must carry the same URL the app stored.
		assertTrue(post("member", "token=" + token()).contains(portrait));
		// The new image also loads asynchronously. It counts only as a BitmapDrawable that is not
		// the instance held before.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() != before);
	}

	@Test
	public void avatarFromAnAppPrivatePathIsRefused() throws Exception {
		loginNewUser();
		MainActivity main = openUserCenter();
		File secret = new File(main.getFilesDir(), "secret.jpg");
		// The path lies under the app's own files folder, and no file is ever written there.
		main.sendOrderedBroadcast(new Intent("com.loveHome.updata_head").putExtra("cropImagePath", secret.getPath()), null);
		waitFor(() -> "未获取到图片地址!".equals(ShadowToast.getTextOfLatestToast()));
		// The refused path must leave "portrait" empty.
		assertEquals("", pref("portrait"));
	}

	@Test
	public void recommendAFriendTellsTheCampaignIsOver() throws Exception {
		loginNewUser();
		MainActivity main = openUserCenter();
		// push_rl shows only for accounts that are not VIP (see vipHidesCouponsAndRecommendation),
		// hence a new account is used.
		main.findViewById(R.id.push_rl).performClick();
		assertEquals("谢谢您的关注，本轮有奖推荐活动已结束！", dialogText(R.id.determinedialog_title).getText().toString());
		clickInDialog(R.id.determine_tv);
		// Confirming must dismiss the dialog rather than open anything else.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
