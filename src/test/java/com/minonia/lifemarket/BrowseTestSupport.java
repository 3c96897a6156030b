package com.minonia.lifemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.example.LHsupermarket.activity.DetailsPageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the browsing tests (issue 8): screens, list rows, dialogs, started screens. */
public final class BrowseTestSupport {

	private BrowseTestSupport() {
	}

	/** Waits for the condition, letting layout passes run between checks. */
	public static void until(final Callable<Boolean> condition) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				return condition.call();
			}
		});
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		AppTestSupport.startStore();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static Fragment tab(FragmentActivity main, String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits for a dialog with view id to show. */
	public static void awaitDialog(int id) throws Exception {
		until(() -> dialog() != null && dialog().isShowing() && dialog().getWindow().getDecorView().findViewById(id) != null);
	}

	/** The text of view id in the latest dialog. */
	public static String dialogText(int id) {
		return text(dialog().getWindow().getDecorView(), id);
	}

	/** The list's own adapter, without the header and footer of an XListView. */
	public static Adapter rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of view id in each row of the list. */
	public static List<String> rowTexts(AdapterView<?> list, int id) {
		Adapter adapter = rows(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(text(adapter.getView(i, null, list), id));
		}
		return texts;
	}

	/** The row view at position, as the list draws it. */
	public static View row(AdapterView<?> list, int position) {
		return rows(list).getView(position, null, list);
	}

	/** Taps row position of the list (an XListView counts its header first). */
	public static void tapRow(AdapterView<?> list, int position) {
		int offset = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() : 0;
		list.performItemClick(row(list, position), position + offset, position + offset);
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void clickInDialog(int id) {
		dialog().findViewById(id).performClick();
	}

	/** The screen started last by any part of the app (null: none), taken off the list. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Names of the goods the store lists on the first page of app=goodlist for the form. */
	public static List<String> storeGoods(String form) throws Exception {
		List<String> names = new ArrayList<String>();
		JsonObject data = JsonParser.parseString(AppTestSupport.post("goodlist", form)).getAsJsonObject().getAsJsonObject("data");
		for (JsonElement goods : data.getAsJsonArray("goods_list")) {
			names.add(goods.getAsJsonObject().get("goods_name").getAsString());
		}
		return names;
	}

	/** Forgets the screens started so far. */
	public static void clearStarted() {
		while (started() != null) {
		}
	}

	/** Keeps every request the app hands to WeChat (then passes it on to the stand-in). */
	public static List<BaseReq> recordWeChat() {
		final IWXAPI wechat = LoveHomeApplication.api;
		final List<BaseReq> sent = new ArrayList<BaseReq>();
		LoveHomeApplication.api = new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return wechat.registerApp(appId);
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sent.add(req);
				return wechat.sendReq(req);
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return wechat.handleIntent(intent, handler);
			}
		};
		return sent;
	}

	public static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Shares the screen's page to a WeChat friend, then copies its link; sent keeps what WeChat got. */
	public static void assertShares(Activity screen, List<BaseReq> sent, String title, String link) throws Exception {
		screen.findViewById(R.id.picture).performClick();
		Dialog share = dialog();
		share.findViewById(R.id.weixin_haoyu).performClick();
		assertFalse(share.isShowing());
		until(() -> sent.size() == 1);
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(title, req.message.title);
		assertEquals(link + "&fromapp=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertTrue(req.message.thumbData.length > 0);
		screen.findViewById(R.id.picture).performClick();
		clickInDialog(R.id.weixin_copy);
		assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
		assertEquals(link, clipboard());
	}

	/** The screen started opens the details of an ordinary goods item. */
	public static void assertDetails(Intent intent, String goodsId) {
		assertEquals(DetailsPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(goodsId, intent.getStringExtra("goods_id"));
		assertEquals("1", intent.getStringExtra("type"));
	}

	public static String startedClass() {
		Intent intent = started();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
