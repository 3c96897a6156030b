/*
 * These Robolectric tests drive the delivery-address screens: the list, add, edit and delete. Each
 * test logs in a fresh user, so it sees only the addresses it creates. Setup and final checks talk
 * to the store directly through AppTestSupport.post, while the steps under test go through the
 * screens. The helpers open each next screen from the intent the previous one started and wait for
 * the loading dialog to close. They pick regions on the wheel dialogs in order and run the map
 * screen, handing its result back by hand, as the system would on return.
 */
package com.example.LHsupermarket.activity;

import static com.minonia.lifemarket.AppTestSupport.post;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.custom.SetWheelView;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.minonia.lifemarket.AppTestSupport;
import com.minonia.lifemarket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** F8 list, F9 add (regions, map pick), F10 edit, F11 delete delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

	/**
	 * Phone number of the user created for the current test, used as the consignee phone and
	 * expected in the list rows.
	 */
	private String phone;

	@Before
	public void loginFreshUser() throws Exception {
		// A new account per test keeps addresses from one test out of another's list.
		phone = AppTestSupport.newUser();
		AppTestSupport.login(phone, AppTestSupport.PASSWORD);
	}

	private static String token() {
		return UserUtil.getToken(RuntimeEnvironment.getApplication());
	}

	/**
	 * The store's raw JSON reply for the current user's addresses, used to check what was really
	 * saved, beyond what the screens show.
	 */
	private static String addresses() throws Exception {
		return post("my_address", "token=" + token());
	}

	/** Saves an address straight with the store (setup) and returns its addr_id. */
	private String addAddress(String consignee, String location) throws Exception {
		// The region name joins province, city and district with tabs and is URL-encoded like the
		// other free-text fields; the list later shows it exactly as stored.
		post("my_address&act=insert", "token=" + token() + "&consignee=" + URLEncoder.encode(consignee, "UTF-8")
				+ "&phone_tel=" + phone + "&region_id=10101&region_name=" + URLEncoder.encode("广东省\t深圳市\t南山区", "UTF-8")
				+ "&address=" + URLEncoder.encode("科技园路2号", "UTF-8") + "&location=" + URLEncoder.encode(location, "UTF-8")
				+ "&lng=113.95&lat=22.54");
		// The greedy leading .* makes the regex keep the digits of the last "addr_id" in the
		// reply. In a reply holding addr_id 5 and then 7 it returns "7". The tests call this only
		// when one address exists, so the result is that address's id.
		return addresses().replaceAll(".*\"addr_id\":\"(\\d+)\".*", "$1");
	}

	private static void waitForLoading() throws Exception {
		// Waits until the latest dialog, the loading box opened by the screen, is no longer
		// showing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static ManagementAddressActivity openList() throws Exception {
		// setup() runs create, start and resume, which is what starts the list's load.
		ManagementAddressActivity list = Robolectric.buildActivity(ManagementAddressActivity.class).setup().get();
		waitForLoading();
		return list;
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.management_list);
	}

	private static View row(Activity list, int position) {
		// Binds a fresh view at the position with no view to reuse, so the row reflects the
		// adapter's current data, not a view already on screen.
		return rows(list).getAdapter().getView(position, null, rows(list));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static <T extends Activity> T openNext(Activity from, Class<T> type) throws Exception {
		// The next started intent is taken from the shadow's queue. Checking its class first makes
		// a test fail at once if another screen was opened.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the new screen from that same intent so it receives the extras the previous
		// screen put in.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		waitForLoading();
		return activity;
	}

	/** Province and city: each picker's first entry (广东省, 深圳市); the district the user scrolls to (row 0 南山区, 1 福田区). */
	private static void pickRegions(Activity activity, int districtRow) {
		// The order matters: each picker refuses to open before its parent is chosen, as
		// addAddressChecksItsFieldsInOrder shows.
		pick(activity, R.id.province_btn, 0);
		pick(activity, R.id.city_btn, 0);
		pick(activity, R.id.area_btn, districtRow);
		assertEquals(districtRow == 0 ? "南山区" : "福田区", text(activity.getWindow().getDecorView(), R.id.area_btn));
	}

	/** Opens a region picker, scrolls its wheel to the row and confirms. */
	private static void pick(Activity activity, int picker, int row) {
		activity.findViewById(picker).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("选择片区", ((TextView) dialog.findViewById(R.id.wheelview_titele)).getText());
		// Row 0 needs no scrolling, since the wheel starts on its first entry.
		if (row > 0) {
			// Running the main looper lets the dialog lay out, so the wheel has a real height
			// before it is scrolled.
			shadowOf(Looper.getMainLooper()).idle();
			SetWheelView wheel = (SetWheelView) dialog.findViewById(R.id.wheel_view_wv);
			// A row is taken as a third of the wheel's height: a 300-pixel wheel scrolls 100
			// pixels for row 1.
			wheel.scrollTo(0, row * wheel.getHeight() / 3);
			// The up event ends the gesture so the wheel settles on the row it was scrolled to.
			// The 100 ms idle lets its scheduled work run before the choice is confirmed.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		dialog.findViewById(R.id.wheel_ok_le).performClick();
	}

	/** Taps the map link, takes the first nearby place (or found place, when searching) on the map screen and hands it back; returns its name. */
	private static String pickOnMap(Activity host, int mapLink, String search) throws Exception {
		host.findViewById(mapLink).performClick();
		// The map screen is started for a result. Its "city" extra carries the chosen province and
		// its "street" extra the district shown on the area button.
		ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("广东省", open.intent.getStringExtra("city"));
		assertEquals(text(host.getWindow().getDecorView(), R.id.area_btn), open.intent.getStringExtra("street"));
		MoreAddressActivityS map = Robolectric.buildActivity(MoreAddressActivityS.class, open.intent).setup().get();
		final ListView near = (ListView) map.findViewById(R.id.lv_near_address);
		// Waits until the nearby-places list has filled before searching or tapping.
		waitFor(() -> near.getAdapter() != null && near.getAdapter().getCount() > 0);
		if (search != null) {
			((EditText) map.findViewById(R.id.et_searchss)).setText(search);
			// Typing the search text narrows the list to the single place found.
			waitFor(() -> near.getAdapter().getCount() == 1);
		}
		View first = near.getAdapter().getView(0, null, near);
		// Tapping the row makes the map screen set its result.
		near.performItemClick(first, 0, 0);
		// The map screen's result code and intent go to the host's onActivityResult, as the system
		// would deliver them on return.
		shadowOf(host).receiveResult(open.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		return text(first, R.id.poi_name_tv);
	}

	@Test
	public void listShowsTheAddressesFirstOneGreen() throws Exception {
		addAddress("李四", "科技园");
		addAddress("王五", "科技园");
		ManagementAddressActivity list = openList();
		assertEquals("收货地址", text(list.getWindow().getDecorView(), R.id.determine_content));
		assertEquals(2, rows(list).getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("李四(" + phone + ")", text(first, R.id.consignee_tv));
		assertEquals("广东省\t深圳市\t南山区科技园路2号", text(first, R.id.address_tv));
		// Only the first row's consignee is drawn in the green colour; the second row's is grey.
		assertEquals(Color.parseColor("#8FC127"), ((TextView) first.findViewById(R.id.consignee_tv)).getCurrentTextColor());
		assertEquals(Color.parseColor("#7E7E7E"), ((TextView) row(list, 1).findViewById(R.id.consignee_tv)).getCurrentTextColor());
		// Confirming closes the list with RESULT_OK.
		list.findViewById(R.id.finish_determine).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
	}

	@Test
	public void addAddressWithRegionsAndMapPick() throws Exception {
		final ManagementAddressActivity list = openList();
		list.findViewById(R.id.determine).performClick();
		final AddAddressActivity add = openNext(list, AddAddressActivity.class);
		type(add, R.id.add_address_name, "孙八");
		type(add, R.id.add_address_nubmer, phone);
		type(add, R.id.address_detail, "科技园路5号");
		// District row 1 is chosen so that the repick below can show the wheels no longer on their
		// first rows.
		pickRegions(add, 1);
		// another province drops the city and district picked under the old one
		pick(add, R.id.province_btn, 1);
		assertEquals("北京市", text(add.getWindow().getDecorView(), R.id.province_btn));
		assertEquals("选择区", text(add.getWindow().getDecorView(), R.id.area_btn));
		// With the province changed, the city and district are unset, so saving is refused.
		add.findViewById(R.id.determine).performClick();
		assertEquals("请选择完全地址", ShadowToast.getTextOfLatestToast());
		// picking again after a scrolled pick gets what the wheels show
		pickRegions(add, 0);
		// The place name picked on the map becomes the text of the map link.
		String place = pickOnMap(add, R.id.gps_tvs, null);
		assertEquals(place, text(add.getWindow().getDecorView(), R.id.gps_tvs));
		add.findViewById(R.id.determine).performClick();
		// Saving is asynchronous, so the test waits for the add screen to close instead of
		// checking at once.
		waitFor(() -> add.isFinishing());
		assertEquals("地址保存中...", ShadowToast.getTextOfLatestToast());
		// The list screen, still open under the add screen, reloads and shows the new address.
		waitFor(() -> rows(list).getAdapter().getCount() == 1);
		assertEquals("广东省\t深圳市\t南山区科技园路5号", text(row(list, 0), R.id.address_tv));
		// The map place is saved as the address's location.
		assertTrue(addresses().contains("\"location\":\"" + place + "\""));
	}

	@Test
	public void addAddressChecksItsFieldsInOrder() throws Exception {
		// Opened on its own, with no list screen behind it.
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		waitForLoading();
		int[] buttons = { R.id.city_btn, R.id.area_btn, R.id.street_btn, R.id.gps_tvs };
		// Each button is pressed with nothing chosen. The area and street buttons give the same
		// prompt to choose a city first.
		String[] toasts = { "请先选择省", "请先选择市", "请先选择市", "请先选择市区" };
		for (int i = 0; i < buttons.length; i++) {
			add.findViewById(buttons[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Each step fills in one more field validly, so the refusal moves on to the next check.
		// "01380013800" is an 11-digit number that begins with 0, and it is refused as a phone
		// number. The last step has every field filled but no region chosen.
		String[][] steps = { { "", "", "" }, { "孙八", "01380013800", "" }, { "孙八", phone, "" }, { "孙八", phone, "科技园路5号" } };
		String[] refusals = { "请先输入正确的姓名", "请先输入正确的手机号码", "请先输入详细内容", "请选择完全地址" };
		for (int i = 0; i < steps.length; i++) {
			type(add, R.id.add_address_name, steps[i][0]);
			type(add, R.id.add_address_nubmer, steps[i][1]);
			type(add, R.id.address_detail, steps[i][2]);
			add.findViewById(R.id.determine).performClick();
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts reached the store.
		assertTrue(addresses().contains("\"addresses\":[]"));
	}

	@Test
	public void editAddressSavesTheChangedFields() throws Exception {
		String id = addAddress("赵六", "科技园");
		final ManagementAddressActivity list = openList();
		row(list, 0).findViewById(R.id.edit_btn).performClick();
		final EditAddressActivity edit = openNext(list, EditAddressActivity.class);
		// The "commodityid" extra carries the address's addr_id.
		assertEquals(id, edit.getIntent().getStringExtra("commodityid"));
		assertEquals("赵六", text(edit.getWindow().getDecorView(), R.id.add_address_name));
		// The stored region name is shown with its tabs.
		assertEquals("广东省\t深圳市\t南山区", text(edit.getWindow().getDecorView(), R.id.address_tv));
		type(edit, R.id.address_detail, "高新南一道9号");
		edit.findViewById(R.id.determine).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Once the edit screen closes, the list row is refreshed with the new detail text.
		waitFor(() -> text(row(list, 0), R.id.address_tv).endsWith("高新南一道9号"));
	}

	@Test
	public void editAddressWithNewRegionNeedsRegionAndMapPick() throws Exception {
		String id = addAddress("钱七", "科技园");
		final EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra("commodityid", id)).setup().get();
		waitForLoading();
		// The edit button reveals the region editor, and from then on saving needs a new region
		// and a map place.
		edit.findViewById(R.id.edit_btn).performClick();
		assertEquals(View.VISIBLE, edit.findViewById(R.id.address_edli).getVisibility());
		edit.findViewById(R.id.determine).performClick();
		assertEquals("请选择完全地址", ShadowToast.getTextOfLatestToast());
		// The map link stays refused until a district has been chosen.
		edit.findViewById(R.id.gps_ed_tv).performClick();
		assertEquals("请先选择市区", ShadowToast.getTextOfLatestToast());
		pickRegions(edit, 1);
		edit.findViewById(R.id.determine).performClick();
		// Regions without a map place give a different refusal from missing regions.
		assertEquals("请选择完地址", ShadowToast.getTextOfLatestToast());
		// Picking a province again clears the city and district, so the full-region refusal
		// returns.
		pick(edit, R.id.province_btn, 0);
		edit.findViewById(R.id.determine).performClick();
		assertEquals("请选择完全地址", ShadowToast.getTextOfLatestToast());
		pickRegions(edit, 1);
		// The search narrows the nearby list to the one place found, and that place is the one
		// handed back.
		String place = pickOnMap(edit, R.id.gps_ed_tv, "江北图书馆");
		assertEquals("江北图书馆", place);
		edit.findViewById(R.id.determine).performClick();
		waitFor(() -> edit.isFinishing());
		String saved = addresses();
		// The edited region is saved with its parts run together, with no tabs, unlike the
		// tab-separated setup value.
		assertTrue(saved, saved.contains("\"region_name\":\"广东省深圳市福田区\"") && saved.contains("\"location\":\"" + place + "\""));
	}

	@Test
	public void deleteAddressAfterConfirming() throws Exception {
		addAddress("周九", "科技园");
		final ManagementAddressActivity list = openList();
		// Delete first asks in a dialog, and exitdialog_ll111 closes it with the address kept.
		row(list, 0).findViewById(R.id.delete_btn).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("温馨提示", text(dialog, R.id.exitdialog_title11));
		assertEquals("是否删除该地址", text(dialog, R.id.exitdialog_tv11));
		dialog.findViewById(R.id.exitdialog_ll111).performClick();
		assertTrue(addresses().contains("周九"));
		row(list, 0).findViewById(R.id.delete_btn).performClick();
		// exitdialog_ll22 confirms the deletion, and the list then empties.
		ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_ll22).performClick();
		waitFor(() -> rows(list).getAdapter().getCount() == 0);
		assertTrue(addresses().contains("\"addresses\":[]"));
	}
}
