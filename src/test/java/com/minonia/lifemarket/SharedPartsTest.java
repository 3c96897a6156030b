/*
 * Robolectric tests of components shared by several screens, each driven through a real screen.
 * They cover the paged goods list, the cart row's quantity stepper, the HTTP handler's failure on
 * a reply that is not JSON, phone masking, verification code requests and the image picker. Most
 * tests start the store or log a new user in through AppTestSupport. They then seed or read the
 * store with raw posts and poll asynchronous replies with waitFor.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.PASSWORD;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.ListTestSupport.rows;
import static com.minonia.lifemarket.ListTestSupport.rowsAre;
import static com.minonia.lifemarket.ListTestSupport.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.LHsupermarket.activity.ForgetActivity;
import com.example.LHsupermarket.activity.ModifyNubmerActivity;
import com.example.LHsupermarket.activity.MyOpinionActivity;
import com.example.LHsupermarket.activity.ResetPasswordActivity;
import com.example.LHsupermarket.activity.VerificationCodeActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.imageseselector.ImageSelector;
import com.example.imageseselector.ImageSelectorActivity;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The shared parts' own rules, as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

	/**
	 * Builds a new main screen on each call; the idle step commits the fragment switch so
	 * findViewById can reach the tab's list.
	 */
	private static MainActivity mainOnTab(int tabId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** XListView: a tap on the footer loads the next page until all are shown and the footer hides; a pull reloads page 1. */
	@Test
	public void goodsListPagesThroughItsFooterAndPull() throws Exception {
		AppTestSupport.startStore();
		// The goods total comes from the store itself: the regex keeps only the digits of
		// "item_count", so a reply containing "item_count":"23" gives 23. If the key is missing,
		// replaceAll returns the whole reply and parseInt throws.
		int total = Integer.parseInt(AppTestSupport.post("goodlist", "page=1").replaceAll(".*\"item_count\":\"(\\d+)\".*", "$1"));
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger, so the list's top row is its header
		XListView list = (XListView) mainOnTab(R.id.main_tab_all).findViewById(R.id.classify_morelist);
		waitFor(rowsAre(list, 10));
		// The footer is the adapter's last view, so it is taken from the last position, past the
		// rows.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
		// Pages hold 10 goods; with 23 goods the loop expects 20 and then 23 rows, and the footer
		// must be visible before every tap.
		for (int shown = 10; shown < total; ) {
			assertEquals(View.VISIBLE, footer.getVisibility());
			footer.performClick();
			shown = Math.min(total, shown + 10);
			waitFor(rowsAre(list, shown));
		}
		// Once every good is shown, the footer hides.
		assertEquals(View.GONE, footer.getVisibility());

		long t = SystemClock.uptimeMillis();
		// A finger drag of 800 pixels down from near the top of the list; all three events share
		// one down time so they form a single gesture.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
		// The pull reloads page 1, so the rows fall back to 10 and the footer shows again.
		waitFor(rowsAre(list, 10));
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	/** AddAndSubView in a cart row: − stops at 1; + raises the quantity the store keeps. */
	@Test
	public void cartQuantityStepperStopsAtOne() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), PASSWORD);
		// The token saved by the login is reused for the raw store calls.
		String token = "token=" + UserUtil.getToken(RuntimeEnvironment.getApplication());
		// Spec 5001 goes into the cart directly at the store with quantity 1, so the stepper
		// starts at its floor.
		AppTestSupport.post("cart&act=add", token + "&spec_id=5001&quantity=1");
		XListView list = (XListView) mainOnTab(R.id.main_tab_cart).findViewById(R.id.shopping_cart_xlist);
		waitFor(rowsAre(list, 1));
		// The first child of linearLayout1 is the stepper, whose children are minus, number and
		// plus in that order.
		LinearLayout stepper = (LinearLayout) ((LinearLayout) rows(list).getView(0, null, list)
				.findViewById(R.id.linearLayout1)).getChildAt(0);
		TextView number = (TextView) stepper.getChildAt(1);
		// Minus at quantity 1 leaves the number at 1.
		stepper.getChildAt(0).performClick();
		assertEquals("1", number.getText().toString());
		stepper.getChildAt(2).performClick();
		assertEquals("2", number.getText().toString());
		// The store is updated asynchronously, so the cart is polled until it reports quantity 2.
		waitFor(() -> AppTestSupport.post("cart", token).contains("\"quantity\":\"2\""));
	}

	/** JsonUtil: a reply that is not JSON (here an HTML page) ends in the handler's fail(), not in its callback. */
	@Test
	public void replyThatIsNotJsonEndsInFail() throws Exception {
		AppTestSupport.startStore();
		// A one-element array lets the anonymous handler record which of its methods ran.
		String[] outcome = { null };
		Context context = RuntimeEnvironment.getApplication();
		// The store's article page is HTML, so the handler cannot parse it into BaseBean.
		MFCoreRestClient.post(context, "http://www.store.example/article/22.html", new RequestParams(),
				new MFAsyncHttpResponseHandler(context, BaseBean.class,
						new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
							@Override
							public void callback(Object obj) {
								outcome[0] = "callback";
							}

							@Override
							public void fail() {
								outcome[0] = "fail";
							}
						}));
		// Waits for either outcome, then requires it to be fail.
		waitFor(() -> outcome[0] != null);
		assertEquals("fail", outcome[0]);
	}

	/** HoldAll.ReplaceNubmer: the stored phone shows with its middle four digits hidden. */
	@Test
	public void storedPhoneShowsMasked() throws Exception {
		String phone = AppTestSupport.newUser();
		AppTestSupport.login(phone, PASSWORD);
		Activity screen = Robolectric.buildActivity(ModifyNubmerActivity.class).setup().get();
		// The first three and the last four digits stay visible, so 13800138000 shows as
		// 138****8000.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
				((TextView) screen.findViewById(R.id.nubmer_tv)).getText().toString());
	}

	/** HoldAll.getCode: a refusal toasts the store's reason and keeps no code; a sent code is kept in nzm and the store takes it. */
	@Test
	public void codeRequestKeepsTheStoresCodeAndToastsItsReason() throws Exception {
		String phone = AppTestSupport.newUser();
		// nzm is cleared first so that the null check after the refusal proves no code was kept.
		HoldAll.nzm = null;
		// The registration screen reads the phone under "nubmer".
		Intent register = new Intent().putExtra("nubmer", phone).putExtra("password", PASSWORD);
		Robolectric.buildActivity(VerificationCodeActivity.class, register).setup().get()
				.findViewById(R.id.obtain_tv).performClick();
		// newUser has already registered the phone, so the registration screen's code request is
		// refused.
		waitFor(toastIs("该手机号已注册"));
		assertNull(HoldAll.nzm);

		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.nubmer_ed)).setText(phone);
		forget.findViewById(R.id.obtain_forget).performClick();
		// The forgotten-password screen accepts a registered phone, so a code is sent and kept in
		// HoldAll.nzm.
		waitFor(toastIs("验证码已发送"));
		((EditText) forget.findViewById(R.id.SMS_code)).setText(HoldAll.nzm);
		forget.findViewById(R.id.forget_determine).performClick();
		waitFor(toastIs("验证成功"));
		assertEquals(ResetPasswordActivity.class.getName(),
				shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
	}

	/** The picker: feedback's picture slot lists the device's pictures; a picked one comes back cropped square under select_result. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void pickerReturnsThePickedPictureCroppedSquare() throws Exception {
		// A one-color 300x200 PNG is written to the public pictures folder, which the picker then
		// lists.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		File photo = new File(pictures, "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		MyOpinionActivity feedback = Robolectric.buildActivity(MyOpinionActivity.class).setup().get();
		GridView slots = (GridView) feedback.findViewById(R.id.send_mail_gridView);
		// While no picture is chosen, slot 0 is the add slot; tapping it opens the picker for a
		// result.
		slots.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(feedback).getNextStartedActivityForResult();
		// The picker is built from the intent that feedback started, so it receives the same
		// options.
		ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, open.intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.image_selector_grid);
		assertEquals(photo.getAbsolutePath(), grid.getAdapter().getItem(1)); // after the camera tile
		// Chooses the first picture after the camera tile, then submits, which sets the picker's
		// result.
		grid.performItemClick(null, 1, 1);
		picker.findViewById(R.id.image_selector_submit).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		ArrayList<String> paths = result.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
		assertEquals(1, paths.size());
		// The returned path is a new file, not the original photo.
		assertNotEquals(photo.getAbsolutePath(), paths.get(0));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths.get(0), size);
		// Only the bounds are decoded; cropping 300x200 to a square of its shorter side gives
		// 200x200.
		assertEquals(200, size.outWidth);
		assertEquals(200, size.outHeight);

		// Handing the result back to feedback adds the picture as a slot.
		shadowOf(feedback).receiveResult(open.intent, Activity.RESULT_OK, result);
		assertEquals(2, slots.getAdapter().getCount()); // the picture, then the add slot
	}
}
