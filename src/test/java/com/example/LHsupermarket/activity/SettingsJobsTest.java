/*
 * Robolectric tests for the settings screen and the pages it opens: cache clearing, version
 * update, about us, terms, feedback with pictures, and sharing. Before each test the fixed user
 * logs in and a fresh SetUpActivity is built. Its started-activity queue is then emptied, so each
 * test's first getNextStartedActivity is one it caused. The open helper taps a settings item,
 * checks which activity the intent names and builds that activity with the same intent.
 * shareAndCopy runs the share sheet three times: once for each WeChat row, then once to copy the
 * link. Asynchronous results are awaited with waitFor.
 */
package com.example.LHsupermarket.activity;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.UserCenterTestSupport.pick;
import static com.minonia.lifemarket.UserCenterTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.utils.FileUtil;
import com.example.LHsupermarket.activity.utils.ImageUtils;
import com.minonia.lifemarket.AppTestSupport;
import com.minonia.lifemarket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** H1 settings, H2 update, H3 about us, H4 terms, H5 feedback, H6 clear cache, H7 share the app, H8 share a promotion page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Link expected on the clipboard after sharing the app.
	 */
	private static final String APP_LINK = "http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER";

	/**
	 * Rebuilt by the cache test once a file is in place, since the cache size is shown from the
	 * built screen.
	 */
	private SetUpActivity settings;

	@Before
	public void openSettings() throws Exception {
		AppTestSupport.login(AppTestSupport.USER, AppTestSupport.PASSWORD);
		settings = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		shadowOf(settings).clearNextStartedActivities();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Throws NullPointerException if the tap started nothing, and fails if it started another
	 * class.
	 */
	private <T extends Activity> T open(int item, Class<T> type) {
		settings.findViewById(item).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns null rather than failing when the clipboard holds no text.
		return clipboard.getText() == null ? null : clipboard.getText().toString();
	}

	/** Opens the share sheet with the view, shares to a WeChat friend and to moments (the stand-in takes them), then copies the link. */
	private static void shareAndCopy(Activity activity, int shareButton, String link) {
		// After each WeChat row the sheet must be closed and no activity started.
		for (int row : new int[] { R.id.weixin_haoyu, R.id.weixin_pengyu }) {
			activity.findViewById(shareButton).performClick();
			clickInDialog(row);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// Each row closes the sheet, so it is opened once more for the copy row.
		activity.findViewById(shareButton).performClick();
		clickInDialog(R.id.weixin_copy);
		assertEquals(link, clipboard());
		assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowTheCacheSizeAndClearIt() throws Exception {
		// 2048 zero bytes in a cache subfolder must show as 2.00KB (2048 / 1024); the screen is
		// rebuilt so it measures the new file.
		File cached = new File(settings.getCacheDir(), "images/a.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		settings = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		assertEquals("设置", text(settings, R.id.title_content));
		assertEquals("清除缓存（2.00KB）", text(settings, R.id.clear_cache));
		settings.findViewById(R.id.clear_cache).performClick();
		assertEquals("清除提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_title11)).getText());
		assertEquals("是否清除此缓存", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_tv11)).getText());
		clickInDialog(R.id.exitdialog_ll22);
		// After confirming, the label reads 0K and the file is gone.
		assertEquals("清除缓存（0K）", text(settings, R.id.clear_cache));
		assertFalse(cached.exists());
	}

	@Test
	public void updateOffersAndDownloadsTheNewVersion() throws Exception {
		settings.findViewById(R.id.version_update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(offer).getTitle().toString());
		// Idling the main looper after the positive button lets the download's progress dialog
		// appear before it is checked.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The downloaded package is expected under the app's files folder, in update/.
		final File apk = new File(settings.getFilesDir(), "update/lifemarket-1.1.0.apk");
		// peekNextStartedActivity leaves the intent queued; getNextStartedActivity below then
		// takes it once the file has bytes.
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertTrue(apk.length() > 0);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at a content URI for the file, not a file path.
		assertEquals("content://com.minonia.lifemarket.fileprovider/update/lifemarket-1.1.0.apk", install.getData().toString());
	}

	@Test
	public void updateCheckOnTheNewestVersionSaysSo() throws Exception {
		// Raising the installed versionCode to 2 makes the check find nothing newer, so only a
		// toast comes and no offer dialog.
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		settings.findViewById(R.id.version_update).performClick();
		waitFor(() -> "该版本已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutUsAndServiceTermsOpen() throws Exception {
		assertEquals("关于我们", text(open(R.id.about_us, AboutUsActivity.class), R.id.title_content));
		ServiceAgreementActivity terms = open(R.id.service_agreement, ServiceAgreementActivity.class);
		// The terms screen is started with type "2", and its web view then loads the terms page.
		assertEquals("2", terms.getIntent().getStringExtra("type"));
		assertEquals("服务条款", text(terms, R.id.title_content));
		final WebView page = (WebView) terms.findViewById(R.id.service_webview);
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals("http://www.store.example/article/22.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void feedbackWithAPictureIsSent() throws Exception {
		// A 200 by 300 picture is written for the pick.
		File picture = writePicture("broken-egg.png", 200, 300);
		MyOpinionActivity opinion = open(R.id.my_opinion, MyOpinionActivity.class);
		assertEquals("我的意见", text(opinion, R.id.determine_content));
		GridView images = (GridView) opinion.findViewById(R.id.send_mail_gridView);
		// Tapping position 0 of an empty image grid opens the picture selector and sets the
		// "iamgeselector" preference.
		images.performItemClick(null, 0, 0);
		assertTrue(opinion.getSharedPreferences("isLogin", 0).getBoolean("iamgeselector", false));
		String chosen = pick(opinion, picture).get(0);
		// The grid always holds one more entry than there are pictures: 2 with one picked, 1 with
		// none.
		assertEquals(2, images.getAdapter().getCount());
		((EditText) opinion.findViewById(R.id.opinion_ed)).setText("鸡蛋碎了一个");
		((EditText) opinion.findViewById(R.id.opinion_ednubmer)).setText(AppTestSupport.USER);
		opinion.findViewById(R.id.determine).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// the photo went as the thumbnail made for the upload
		assertTrue(new File(ImageUtils.getCamerPath() + FileUtil.getFileName(chosen)).length() > 0);
		// After sending, the text box is emptied and the grid drops back to its single entry.
		assertEquals("", text(opinion, R.id.opinion_ed));
		assertEquals(1, images.getAdapter().getCount());
		// the sent photo isn't preselected again
		images.performItemClick(null, 0, 0);
		pick(opinion, writePicture("c.png", 50, 50));
		// Only the new pick is added: 2 entries, not 3.
		assertEquals(2, images.getAdapter().getCount());
	}

	@Test
	public void feedbackNeedsTextAndDropsATappedPicture() throws Exception {
		File picture = writePicture("a.png", 50, 50);
		MyOpinionActivity opinion = open(R.id.my_opinion, MyOpinionActivity.class);
		// An empty submit is refused with a toast before any picture is added.
		opinion.findViewById(R.id.determine).performClick();
		assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
		GridView images = (GridView) opinion.findViewById(R.id.send_mail_gridView);
		images.performItemClick(null, 0, 0);
		pick(opinion, picture);
		assertEquals(2, images.getAdapter().getCount());
		// With a picture in place, tapping position 0 removes it, so the count goes from 2 back to
		// 1.
		images.performItemClick(null, 0, 0);
		assertEquals(1, images.getAdapter().getCount());
		// the dropped picture isn't preselected again, so the next pick returns only the new one
		images.performItemClick(null, 0, 0);
		pick(opinion, writePicture("b.png", 50, 50));
		assertEquals(2, images.getAdapter().getCount());
	}

	@Test
	public void shareTheAppGoesToWeChatOrTheClipboard() {
		shareAndCopy(settings, R.id.about_share, APP_LINK);
	}

	@Test
	public void sharePromotionPagesGoesToWeChatOrTheClipboard() {
		// pages and acts are parallel arrays; index i pairs each page with the act value its
		// shared link must end with.
		Class<?>[] pages = { SaleAreaActivity.class, ThePreSaleActivity.class, PanicBuyingActivity.class };
		String[] acts = { "tejia", "qianggou", "yushou" };
		for (int i = 0; i < pages.length; i++) {
			// asSubclass fits the Class<?> to buildActivity's Activity bound and throws
			// ClassCastException for any other class.
			Activity page = (Activity) Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
			// On these pages the share button is the view with id picture.
			shareAndCopy(page, R.id.picture, "http://www.shop.example/index.php?app=search&act=" + acts[i]);
		}
	}
}
