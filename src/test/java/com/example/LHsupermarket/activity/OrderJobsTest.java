/*
 * Robolectric tests for the order centre, an order's details and actions, and the order QR scan.
 * Fixed accounts from the store data are used by phone. LISTER's orders are only read, while
 * BUYER's and SCANNED's are changed by the tests. The helpers open the order centre on a tab type
 * and read rows through the XListView adapter with its header skipped. Orders are found by their
 * first goods item. show() feeds the capture screen's camera a frame holding a QR code. Store
 * lookups that use token() must happen before the app login, since that token's login ends the app
 * session.
 */
package com.example.LHsupermarket.activity;

import static com.example.LHsupermarket.activity.JobTestSupport.dialog;
import static com.example.LHsupermarket.activity.JobTestSupport.dialogWith;
import static com.example.LHsupermarket.activity.JobTestSupport.row;
import static com.example.LHsupermarket.activity.JobTestSupport.rows;
import static com.example.LHsupermarket.activity.JobTestSupport.started;
import static com.example.LHsupermarket.activity.JobTestSupport.store;
import static com.example.LHsupermarket.activity.JobTestSupport.text;
import static com.example.LHsupermarket.activity.JobTestSupport.toastOf;
import static com.example.LHsupermarket.activity.JobTestSupport.token;
import static com.minonia.lifemarket.AppTestSupport.PASSWORD;
import static com.minonia.lifemarket.AppTestSupport.login;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.example.lovehomesupermarket.bean.OrdersData;
import com.example.xlist.view.XListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minonia.lifemarket.MainActivity;
import com.minonia.lifemarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs E1 to E9: the order centre, an order's details and actions, the order QR scan. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/** 12 orders that no test changes (stubs/store-data.json). */
	private static final String LISTER = "13600001002";
	/** Orders these tests act on: pending 113 and 112, delivered 113, finished 108+113, paid 114. */
	private static final String BUYER = "13600001001";
	/** One order delivered to the estate with its basket still out. */
	private static final String SCANNED = "13600001005";
	private static final String COURIER = "13700137000";

	/**
	 * Logs in, then opens the order centre on the tab given by "type". Filled tabs are the sign
	 * that the screen has loaded.
	 */
	private static OrderCenterActivity orders(String phone, String type) throws Exception {
		login(phone, PASSWORD);
		OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		waitFor(() -> tabs(activity).getAdapter().getCount() > 0);
		return activity;
	}

	private static GridView tabs(Activity activity) {
		return (GridView) activity.findViewById(R.id.order_gridView);
	}

	private static XListView list(Activity activity) {
		return (XListView) activity.findViewById(R.id.order_listview);
	}

	private static OrdersData order(Activity activity, int i) {
		// Adds one to skip the XListView header at adapter position 0, matching row(), which
		// offsets by the header count.
		return (OrdersData) list(activity).getAdapter().getItem(i + 1);
	}

	/** The row of the order whose first goods item is goodsId, or -1. */
	private static int rowOf(Activity activity, String goodsId) {
		// Only the first goods item of each order is compared; -1 means no loaded row matched.
		for (int i = 0; i < rows(list(activity)); i++) {
			if (order(activity, i).getOrder_goods().get(0).getGoods_id().equals(goodsId)) {
				return i;
			}
		}
		return -1;
	}

	private static View footer(ListView list) {
		// The last adapter position holds the XListView footer, and its content view is the
		// control that loads more.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
	}

	/** A finger pulls the list down from its top. */
	private static void pull(ListView list) {
		// All three events share one time. The finger goes down at y 50 and lifts at y 650, a
		// 600-pixel drag downward from the list's top, which refreshes it.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 650, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 650, 0));
	}

	/** The order number of the account's first order on its way (setup, outside the app). */
	private static String deliveredSn(String phone) throws Exception {
		// token() logs in outside the app, so this must run before the app login in a test.
		return store("buyer_order", "token=" + token(phone) + "&type=peisong").getAsJsonObject("data")
				.getAsJsonArray("orders").get(0).getAsJsonObject().get("order_sn").getAsString();
	}

	/** The camera's next preview frame (NV21) shows a QR code of the text. */
	private static void show(MipcaActivityCapture capture, String text) throws Exception {
		// Reads the activity's private "camera" field, since the test has to reach its preview
		// callback.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The QR code is drawn as a square that fits the shorter side of the preview.
		int side = Math.min(size.width, size.height);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// An NV21 frame is width × height luminance bytes followed by half as many chroma bytes: a
		// 640 × 480 preview needs 460800 bytes. Only the luminance plane is filled here.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A dark QR module becomes luminance 0 and everything else 255, so the code
				// appears black on white in the frame's top-left corner.
				frame[y * size.width + x] = (byte) (x < side && y < side && qr.get(x, y) ? 0 : 255);
			}
		}
		// Hands the frame to the camera's registered preview callback, as a real camera frame
		// would arrive.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void ordersByStatusWithTabsRefreshAndMore() throws Exception { // E1
		login(LISTER, PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_user).performClick();
		// The user centre's view is created after the tab click, so the test waits for it.
		waitFor(() -> main.findViewById(R.id.discount_rl) != null);
		main.findViewById(R.id.discount_rl).performClick();
		OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class,
				started(main, OrderCenterActivity.class)).setup().get();
		XListView list = list(activity);
		// The first page shows 10 of LISTER's 12 orders.
		waitFor(() -> rows(list) == 10);
		GridView tabs = tabs(activity);
		assertEquals(5, tabs.getAdapter().getCount());
		assertEquals("待付款", text(tabs.getAdapter().getView(1, null, tabs), R.id.mygroid_item));
		assertEquals("已发货", text(row(list, 0), R.id.xlist_state));
		assertEquals("待付款", text(row(list, 2), R.id.xlist_state));

		View more = footer(list);
		// Loading more fetches the remaining 2 and hides the footer, since nothing is left to
		// load.
		more.performClick();
		waitFor(() -> rows(list) == 12);
		assertEquals(View.GONE, more.getVisibility());
		// A pull refresh reloads only the first page, so there are 10 rows again and the footer
		// returns.
		pull(list);
		waitFor(() -> rows(list) == 10);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> rows(list) == 12);
		// Tab 1 filters the list to the single pending order.
		tabs.performItemClick(null, 1, 1);
		waitFor(() -> rows(list) == 1);
		assertEquals("待付款", text(row(list, 0), R.id.xlist_state));

		// opened by an Alipay result (isboolean), closing it goes back to the user centre tab
		main.findViewById(R.id.main_tab_home).performClick();
		OrderCenterActivity afterPay = Robolectric.buildActivity(OrderCenterActivity.class,
				new Intent().putExtra("type", "0").putExtra("isboolean", true)).setup().get();
		afterPay.findViewById(R.id.finish_determine).performClick();
		assertTrue(afterPay.isFinishing());
		waitFor(() -> main.findViewById(R.id.discount_rl).isShown());
	}

	@Test
	public void orderDetails() throws Exception { // E2
		// Tab "3" is used for the order whose details are checked.
		OrderCenterActivity activity = orders(LISTER, "3");
		OrdersData order = order(activity, 1);
		row(list(activity), 1).findViewById(R.id.view_order_lt).performClick();
		ViewOrdersActivity details = Robolectric.buildActivity(ViewOrdersActivity.class,
				started(activity, ViewOrdersActivity.class)).setup().get();
		assertEquals("送达小区", text(details, R.id.content_tv));
		assertEquals(order.getOrder_sn(), text(details, R.id.content_tv1));
		assertEquals(order.getPay_time(), text(details, R.id.content_tv3));
		assertEquals(order.getShip_time(), text(details, R.id.content_tv4));
		assertEquals("广东省\t深圳市\t福田区深南大道9号", text(details, R.id.content_tv5));
		assertEquals("王五", text(details, R.id.content_tv6));
		// No discount applies, and it shows as minus zero.
		assertEquals("-￥0.00", text(details, R.id.discount_tv));
		assertEquals("￥8.00", text(details, R.id.total_tv));
		assertEquals(1, rows((ListView) details.findViewById(R.id.listview)));

		// after a balance payment the same screen loads the order by its id
		ViewOrdersActivity byId = Robolectric.buildActivity(ViewOrdersActivity.class,
				new Intent().putExtra("tey", "1").putExtra("order_id", order.getOrder_id())).setup().get();
		// Loading by id is asynchronous, so the test waits for the order number.
		waitFor(() -> text(byId, R.id.content_tv1).equals(order.getOrder_sn()));
		assertEquals(order.getPay_time(), text(byId, R.id.content_tv3));
		assertEquals("￥8.00", text(byId, R.id.total_tv));
	}

	@Test
	public void cancelOrderWithReason() throws Exception { // E3
		// Tab "1" holds BUYER's two pending orders, 113 and 112.
		OrderCenterActivity activity = orders(BUYER, "1");
		int i = rowOf(activity, "113");
		View row = row(list(activity), i);
		assertEquals("取消订单", text(row, R.id.confirm_receipt));
		row.findViewById(R.id.confirm_receipt).performClick();
		assertEquals(order(activity, i).getOrder_sn(), text(dialog(), R.id.Order_number));
		// With radio_btn4 checked, confirming needs typed text: it is refused and the dialog stays
		// open.
		dialog().findViewById(R.id.radio_btn4).performClick();
		assertEquals("请先输入内容", toastOf(() -> dialog().findViewById(R.id.btn_common_bottom_ok).performClick()));
		assertTrue(dialog().isShowing());
		// The bottom de button closes the dialog without cancelling.
		dialog().findViewById(R.id.btn_common_bottom_de).performClick();
		// the next dialog sends the reason it shows checked, not the last dialog's
		row.findViewById(R.id.confirm_receipt).performClick();
		assertEquals("订单已取消", toastOf(() -> dialog().findViewById(R.id.btn_common_bottom_ok).performClick()));
		// After the cancel, only order 112 is left pending.
		waitFor(() -> rows(list(activity)) == 1);
		assertEquals(-1, rowOf(activity, "113"));
	}

	@Test
	public void confirmReceipt() throws Exception { // E4
		OrderCenterActivity activity = orders(BUYER, "3");
		View row = row(list(activity), 0);
		assertEquals("确定收货", text(row, R.id.confirm_receipt));
		row.findViewById(R.id.confirm_receipt).performClick();
		assertEquals(order(activity, 0).getOrder_sn(), text(dialog(), R.id.confirm_order));
		// The dialog shows the order number before the receipt is confirmed.
		assertEquals("确认收货成功", toastOf(() -> dialog().findViewById(R.id.receiptdialog_ok).performClick()));
		waitFor(() -> rows(list(activity)) == 0);
		// Besides emptying the tab, confirming broadcasts "com.loveHome.orders_ok".
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(b -> "com.loveHome.orders_ok".equals(b.getAction())));
	}

	@Test
	public void evaluateOrder() throws Exception { // E5
		// Tab "4" holds the finished orders; the order whose first goods is 108 also holds 113,
		// hence the two item rows.
		OrderCenterActivity activity = orders(BUYER, "4");
		View row = row(list(activity), rowOf(activity, "108"));
		assertEquals("我要评价", text(row, R.id.confirm_receipt));
		row.findViewById(R.id.confirm_receipt).performClick();
		// The evaluate screen is started for a result.
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, next.intent).setup().get();
		ListView items = (ListView) evaluate.findViewById(R.id.evaluate_list);
		waitFor(() -> items.getChildCount() == 2);
		// evradio_btn1 on goods 108 is the rating that later shows in chaping_tv on that goods'
		// page.
		items.getChildAt(0).findViewById(R.id.evradio_btn1).performClick();
		// the first item keeps its rating, given without a comment, when the next one is rated
		items.getChildAt(1).findViewById(R.id.evradio_btn2).performClick();
		// Choosing evradio_btn2 on the second item shows its comment field.
		EditText comment = (EditText) items.getChildAt(1).findViewById(R.id.evaluate_ed);
		waitFor(() -> comment.getVisibility() == View.VISIBLE);
		comment.setText("很好用");
		assertEquals("评价成功", toastOf(() -> evaluate.findViewById(R.id.determine).performClick()));
		assertTrue(evaluate.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
		// Delivers RESULT_OK by hand. The order centre then reloads, and the evaluated order drops
		// out of the tab.
		shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
		waitFor(() -> rowOf(activity, "108") == -1);

		// the goods' page counts the poor rating
		DetailsPageActivity goods = Robolectric.buildActivity(DetailsPageActivity.class,
				new Intent().putExtra("type", "1").putExtra("goods_id", "108")).setup().get();
		waitFor(() -> text(goods, R.id.commodity_name).equals("东北大米"));
		goods.findViewById(R.id.comment_tv).performClick();
		waitFor(() -> goods.findViewById(R.id.chaping_tv) != null);
		assertEquals("1", text(goods, R.id.chaping_tv));
	}

	@Test
	public void orderAgainIntoCart() throws Exception { // E6
		OrderCenterActivity activity = orders(BUYER, "0");
		// The main screen is built first so the cart can be shown when the order centre closes.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		row(list(activity), rowOf(activity, "112")).findViewById(R.id.one_more_one).performClick();
		// The question dialog appears only after the app's checks, so dialogWith waits for it.
		assertEquals("是否跳转到购物车结算", text(dialogWith(R.id.exitdialog_tv11), R.id.exitdialog_tv11));
		// Confirming closes the order centre and switches the main screen to its cart, which must
		// then hold the order's goods.
		dialog().findViewById(R.id.exitdialog_ll22).performClick();
		assertTrue(activity.isFinishing());
		waitFor(() -> main.findViewById(R.id.shopping_cart_xlist) != null
				&& main.findViewById(R.id.shopping_cart_xlist).isShown()
				&& cartHolds((ListView) main.findViewById(R.id.shopping_cart_xlist), "矿泉水"));
	}

	/**
	 * Looks at each bound cart row in turn and compares goods names.
	 */
	private static boolean cartHolds(ListView cart, String name) {
		for (int i = 0; i < rows(cart); i++) {
			if (text(row(cart, i), R.id.commodity_name_tv).equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void orderAgainRefusedWhenStockRunsShort() throws Exception { // E6
		// setup: the cart already holds all the stock of the paid order's 洗洁精
		String token = token(BUYER);
		// Reads the stock of the first spec of goods 114 from the store.
		String stock = store("cart&act=getgoodsspec", "token=" + token + "&goods_id=114").getAsJsonObject("data")
				.getAsJsonArray("specInfo").get(0).getAsJsonObject().get("stock").getAsString();
		// Fills the cart with that whole stock, so ordering 114 again would go over it.
		store("cart&act=add", "token=" + token + "&spec_id=5016&quantity=" + stock);
		OrderCenterActivity activity = orders(BUYER, "0");
		row(list(activity), rowOf(activity, "114")).findViewById(R.id.one_more_one).performClick();
		// The refusal comes in a dialog, not a toast.
		assertEquals("该商品已经被下架，暂不能添加！", text(dialogWith(R.id.exitdialog_tv11), R.id.exitdialog_tv11));
	}

	@Test
	public void goodsItemFromOrder() throws Exception { // E7
		OrderCenterActivity activity = orders(BUYER, "0");
		XListView list = list(activity);
		View[] rows = new View[rows(list)];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = row(list, i); // every row bound in turn, as the list binds them
		}
		GridView goods = (GridView) rows[rowOf(activity, "112")].findViewById(R.id.order_xlist_item_iv);
		// Tapping a goods cell opens its details with type "1" and that goods' id.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.girdview_item).performClick();
		Intent intent = started(activity, DetailsPageActivity.class);
		assertEquals("1", intent.getStringExtra("type"));
		assertEquals("112", intent.getStringExtra("goods_id"));
		// a cell reused for goods with no picture shows none of the goods it showed before
		GridView two = (GridView) rows[rowOf(activity, "108")].findViewById(R.id.order_xlist_item_iv);
		View cell = two.getAdapter().getView(0, null, two);
		ImageView picture = (ImageView) cell.findViewById(R.id.girdview_item);
		// The cell must first show a loaded bitmap for the later check to mean anything.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		((OrderGoodsData) two.getAdapter().getItem(1)).setGoods_image("");
		two.getAdapter().getView(1, cell, two);
		// After that rebind, the cell no longer shows the bitmap it held before.
		assertFalse(picture.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void payPendingOrderLater() throws Exception { // E8
		// The pay button of pending order 112 starts the payment screen with the order's id.
		OrderCenterActivity activity = orders(BUYER, "1");
		int i = rowOf(activity, "112");
		View row = row(list(activity), i);
		assertEquals("立即支付", text(row, R.id.pay_immediately));
		row.findViewById(R.id.pay_immediately).performClick();
		Intent intent = started(activity, PaymentActivity.class);
		assertEquals(order(activity, i).getOrder_id(), intent.getStringExtra("order_id"));
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		// The payment screen loads the order by id, so the test waits for its number to show.
		waitFor(() -> text(pay, R.id.order_number).equals(order(activity, i).getOrder_sn()));
		assertEquals("￥24.80", text(pay, R.id.total));
	}

	@Test
	public void scanOrderAndTakeItsBasketBack() throws Exception { // E9
		// The order number is fetched before the courier logs in, because token() ends the app
		// session.
		String sn = deliveredSn(SCANNED);
		login(COURIER, PASSWORD);
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class,
				new Intent().putExtra("type", "1")).setup().get();
		show(capture, sn);
		Intent intent = started(capture, ScanningActivity.class);
		assertEquals(sn, intent.getStringExtra("results"));
		// Once it has decoded a code, the capture screen closes.
		assertTrue(capture.isFinishing());
		ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, intent).setup().get();
		waitFor(() -> text(scanning, R.id.content_tv1).equals(sn));
		assertEquals("送达小区", text(scanning, R.id.content_tv));
		assertEquals("赵六", text(scanning, R.id.content_tv6));
		// The scanned order shows the order's deposit.
		assertEquals("￥10.00", text(scanning, R.id.deposit_tv));
		assertEquals(1, rows((ListView) scanning.findViewById(R.id.listview)));
		// The screen offers the gender_man option in a dialog. Confirming it leads to a question
		// about taking the basket back, and confirming that gives the toast.
		dialogWith(R.id.gender_man).findViewById(R.id.gender_man).performClick();
		dialog().findViewById(R.id.btn_gender_bottom_ok).performClick();
		assertEquals("你选择回收配送篮子？", text(dialog(), R.id.tv_message1));
		assertEquals("已回收菜篮", toastOf(() -> dialog().findViewById(R.id.btn_ok1).performClick()));
	}

	@Test
	public void scanOfAnotherShopsOrderIsRefusedRescanAndSignedOut() throws Exception { // E9
		// Both numbers are fetched before the app login, since each token() call ends the app
		// session.
		String other = deliveredSn(SCANNED), own = deliveredSn(LISTER);
		login(LISTER, PASSWORD);
		ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
				new Intent().putExtra("results", other)).setup().get();
		// An order from another shop is refused with a toast.
		waitFor(() -> "示例商城专用扫描".equals(ShadowToast.getTextOfLatestToast()));

		scanning.findViewById(R.id.button1).performClick();
		// button1 starts a rescan for a result, with type "0".
		ShadowActivity.IntentForResult rescan = shadowOf(scanning).getNextStartedActivityForResult();
		assertEquals("0", rescan.intent.getStringExtra("type"));
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, rescan.intent).setup().get();
		show(capture, own);
		// With type "0", the capture screen closes with its result instead of opening the scanning
		// screen.
		assertTrue(capture.isFinishing());
		// Handing back the capture result makes the open scanning screen load the account's own
		// order.
		shadowOf(scanning).receiveResult(rescan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		waitFor(() -> text(scanning, R.id.content_tv1).equals(own));
		assertEquals("王五", text(scanning, R.id.content_tv6));

		// Replaces the stored token with "expired", so the next load is refused as not logged in.
		RuntimeEnvironment.getApplication().getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit()
				.putString("token", "expired").commit();
		ScanningActivity signedOut = Robolectric.buildActivity(ScanningActivity.class,
				new Intent().putExtra("results", own)).setup().get();
		assertEquals("您还未登录，请先登录！", text(dialogWith(R.id.determinedialog_title), R.id.determinedialog_title));
		// Confirming the not-logged-in dialog opens IntroductionPageActivity.
		dialog().findViewById(R.id.determine_tv).performClick();
		started(signedOut, IntroductionPageActivity.class);
	}
}
