/*
 * Robolectric tests that drive the checkout screen from a cart to a placed order, then read the
 * order back to check what was stored. Each test sets up a user and cart, saves any addresses
 * before calling checkout(), and then works the screen's address list, new-address form,
 * delivery-time dialog, coupon dialog, map picker or address-book link. placeOrder is the shared
 * last step: it taps pay, checks the hand-off to the cashier, waits for the shop tab's cart to
 * show empty, and opens the new order's view so its fields can be asserted.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.LHsupermarket.activity.ManagementAddressActivity;
import com.example.LHsupermarket.activity.MoreAddressActivityS;
import com.example.LHsupermarket.activity.PaymentActivity;
import com.example.LHsupermarket.activity.ToSettleAccountsActivity;
import com.example.LHsupermarket.activity.ViewOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** C11 to C16: placing an order at checkout, its address, delivery time, coupon, map place and address book. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

	/**
	 * Preset accounts for loginWithCart: PRESET is offered one coupon at checkout, and checkout
	 * for PRESET_VIP hides the coupon button.
	 */
	private static final String PRESET = "13600000901";
	private static final String PRESET_VIP = "13600000902";

	/**
	 * Sends the my_address insert action with a fixed phone; each text field is URL-encoded as
	 * UTF-8 because names and regions are Chinese and the region name holds tab separators.
	 */
	private static void saveAddress(String name, String regionId, String regionName, String address) throws Exception {
		call("my_address&act=insert", "consignee=" + URLEncoder.encode(name, "UTF-8") + "&phone_tel=13600000999&region_id="
				+ regionId + "&region_name=" + URLEncoder.encode(regionName, "UTF-8") + "&address=" + URLEncoder.encode(address, "UTF-8"));
	}

	/** Places the order and opens the order it made, as the cashier's order view shows it. */
	private static ViewOrdersActivity placeOrder(ToSettleAccountsActivity page) throws Exception {
		// Paying must start PaymentActivity and finish the checkout page; the new order's id is
		// read from that intent's extras.
		page.findViewById(R.id.Immediate_payment).performClick();
		Intent pay = nextIntent(page);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(page.isFinishing());
		// the cart reloads on the order; its reply has to land within this test
		waitFor(() -> shop.findViewById(R.id.shopping_cart_null).getVisibility() == View.VISIBLE);
		return orderView(pay.getStringExtra("order_id"));
	}

	/** Opens the new-address form and fills it; the three region pickers take their first entries. */
	private static void fillNewAddress(ToSettleAccountsActivity page, String name, String phone, String detail) throws Exception {
		page.findViewById(R.id.receipt_address_btn).performClick();
		((EditText) page.findViewById(R.id.receipt_name_ed)).setText(name);
		((EditText) page.findViewById(R.id.phone_number_ed)).setText(phone);
		((EditText) page.findViewById(R.id.address_detail_ed)).setText(detail);
		// Each picker opens a wheel dialog with the same title; pressing OK straight away keeps
		// the wheel's first entry, so the three levels end on the first province, city and street
		// (南山区 in this data).
		for (int picker : new int[] { R.id.city_btn, R.id.area_btn, R.id.street_btn }) {
			Dialog wheel = clickForDialog(page.findViewById(picker));
			assertEquals("选择片区", text(wheel.getWindow().getDecorView(), R.id.wheelview_titele));
			wheel.findViewById(R.id.wheel_ok_le).performClick();
		}
	}

	@Test
	public void c11OrderToSavedAddress() throws Exception {
		// Spec 5001 is the 12.80 apple; with 5.00 delivery the order totals 12.80 + 5.00 = 17.80.
		userWithCart(5001);
		saveAddress("郑一", "10101", "广东省\t深圳市\t南山区", "学府路1号");
		saveAddress("吴二", "10102", "广东省\t深圳市\t福田区", "福华路2号");
		ToSettleAccountsActivity page = checkout();
		ListView addresses = (ListView) page.findViewById(R.id.accounts_list);
		assertEquals(2, rows(addresses));
		// Row 1 is the second saved address, shown as consignee followed by the fixed phone in
		// brackets.
		assertEquals("吴二(13600000999)", text(row(addresses, 1), R.id.name_tvs));
		assertEquals("红富士苹果", text(row((ListView) page.findViewById(R.id.settle_accounts_lists), 0), R.id.view_orders_nametvs));
		assertEquals(View.GONE, page.findViewById(R.id.drop_down_iv).getVisibility());
		assertEquals("12.80", text(page, R.id.unit_price_tv));
		assertEquals("5.00", text(page, R.id.price_tv));
		// performItemClick takes view, position and id; choosing row 1 makes 吴二 the order's
		// consignee.
		addresses.performItemClick(row(addresses, 1), 1, 1);
		ViewOrdersActivity order = placeOrder(page);
		assertEquals("吴二", text(order, R.id.content_tv6));
		assertEquals("￥17.80", text(order, R.id.total_tv));
	}

	@Test
	public void c11NoSavedAddress() throws Exception {
		userWithCart(5001);
		ToSettleAccountsActivity page = checkout();
		// With no saved address and no new one filled in, paying opens a dialog instead of placing
		// the order.
		assertEquals("您暂时还未添加地址！请点击使用新地址！", confirm(clickForDialog(page.findViewById(R.id.Immediate_payment))));
	}

	@Test
	public void c12OrderToNewAddress() throws Exception {
		userWithCart(5005);
		ToSettleAccountsActivity page = checkout();
		fillNewAddress(page, "王三", "13600000998", "学府路8号");
		// The street button's label shows the first entry taken in fillNewAddress.
		assertEquals("南山区", text(page, R.id.street_btn));
		// a province picked again drops the area and street picked under it
		clickForDialog(page.findViewById(R.id.city_btn)).findViewById(R.id.wheel_ok_le).performClick();
		assertEquals("选择街道", text(page, R.id.street_btn));
		// With the street cleared the address is incomplete, so paying is refused with a toast;
		// filling the form again restores all three levels.
		assertEquals("请选择完全地址", clickForToast(page.findViewById(R.id.Immediate_payment)));
		fillNewAddress(page, "王三", "13600000998", "学府路8号");
		ViewOrdersActivity order = placeOrder(page);
		assertEquals("王三", text(order, R.id.content_tv6));
		// The stored address is the tab-separated region name followed directly by the detail.
		assertEquals("广东省\t深圳市\t南山区学府路8号", text(order, R.id.content_tv5));
	}

	@Test
	public void c12NewAddressChecks() throws Exception {
		userWithCart(5005);
		ToSettleAccountsActivity page = checkout();
		page.findViewById(R.id.receipt_address_btn).performClick();
		// Each picker needs the level above it: the area needs a province, the street a city, and
		// the map link a district.
		assertEquals("请先选择省", clickForToast(page.findViewById(R.id.area_btn)));
		assertEquals("请先选择市", clickForToast(page.findViewById(R.id.street_btn)));
		assertEquals("请先选择市区", clickForToast(page.findViewById(R.id.gps_add_tv)));
		View submit = page.findViewById(R.id.Immediate_payment);
		// Submit checks run in order: name, then phone (the 7-digit 1360000 is refused), then
		// detail, then a complete region; each fix moves the refusal on to the next check.
		assertEquals("请先输入正确的姓名", clickForToast(submit));
		((EditText) page.findViewById(R.id.receipt_name_ed)).setText("王三");
		((EditText) page.findViewById(R.id.phone_number_ed)).setText("1360000");
		assertEquals("请先输入正确的手机号码", clickForToast(submit));
		((EditText) page.findViewById(R.id.phone_number_ed)).setText("13600000998");
		assertEquals("请先输入详细内容", clickForToast(submit));
		((EditText) page.findViewById(R.id.address_detail_ed)).setText("学府路8号");
		assertEquals("请选择完全地址", clickForToast(submit));
	}

	@Test
	public void c13ChooseDeliveryTime() throws Exception {
		userWithCart(5005);
		saveAddress("郑一", "10101", "广东省\t深圳市\t南山区", "学府路1号");
		ToSettleAccountsActivity page = checkout();
		// Row 3 of the delivery-time dialog is 14:00; choosing it shows an approximate time on the
		// page and an arrival time on the order.
		Dialog times = clickForDialog(page.findViewById(R.id.service_time_lt));
		ListView hours = (ListView) times.findViewById(R.id.service_time_rlist);
		assertEquals("14:00", text(row(hours, 3), R.id.servie_time_left_tv));
		hours.performItemClick(row(hours, 3), 3, 3);
		assertEquals("约14:00", text(page, R.id.service_time_tv));
		assertEquals("到货时间：14:00 ()", text(placeOrder(page), R.id.content_tvf));
	}

	@Test
	public void c14ApplyCoupon() throws Exception {
		// The coupon applied here takes 3.00 off, so the stored total of 41.90 means the order
		// came to 44.90 before the discount.
		loginWithCart(PRESET, 5010);
		ToSettleAccountsActivity page = checkout();
		Dialog coupons = clickForDialog(page.findViewById(R.id.coupon_btn));
		assertEquals("选择优惠券", text(coupons.getWindow().getDecorView(), R.id.listdialog_title));
		ListView list = (ListView) coupons.findViewById(R.id.listview_dialog);
		// Exactly one coupon is offered to this account; tapping it puts the coupon's name on the
		// button.
		assertEquals(1, rows(list));
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("满30元立减3元代金券", text(page, R.id.coupon_btn));
		ViewOrdersActivity order = placeOrder(page);
		assertEquals("-￥3.00", text(order, R.id.discount_tv));
		assertEquals("￥41.90", text(order, R.id.total_tv));
	}

	@Test
	public void c14NoCouponsForMembers() throws Exception {
		loginWithCart(PRESET_VIP, 5005);
		assertEquals(View.GONE, checkout().findViewById(R.id.coupon_btn).getVisibility());
	}

	@Test
	public void c15PickPlaceOnMap() throws Exception {
		userWithCart(5005);
		ToSettleAccountsActivity page = checkout();
		fillNewAddress(page, "王三", "13600000998", "福中三路8号");
		// The map picker is opened only after all three region levels are filled, and it receives
		// the chosen street as an extra.
		page.findViewById(R.id.gps_add_tv).performClick();
		Intent pick = nextIntent(page);
		assertEquals(MoreAddressActivityS.class.getName(), pick.getComponent().getClassName());
		assertEquals("南山区", pick.getStringExtra("street"));

		MoreAddressActivityS map = Robolectric.buildActivity(MoreAddressActivityS.class, pick).setup().get();
		ListView places = (ListView) map.findViewById(R.id.lv_near_address);
		// The nearby places arrive later, so the filter text is typed only once the list has rows.
		waitFor(() -> places.getAdapter() != null && rows(places) > 0);
		((EditText) map.findViewById(R.id.et_searchss)).setText("福中");
		View place = waitForRow(places, R.id.poi_name_tv, "中心书城");
		// The click position comes from rowWith so it matches the tapped row; picking a place
		// finishes the map with RESULT_OK and coordinates given as strings.
		places.performItemClick(place, rowWith(places, R.id.poi_name_tv, "中心书城"), 0);
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals("114.0621", result.getStringExtra("longitude"));

		// The map's result is delivered to checkout as the answer to the pick intent; the place
		// name then replaces the map link's text and the order still goes through.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, result);
		assertEquals("中心书城", text(page, R.id.gps_add_tv));
		placeOrder(page);
	}

	@Test
	public void c16ManageAddressesFromCheckout() throws Exception {
		userWithCart(5005);
		saveAddress("郑一", "10101", "广东省\t深圳市\t南山区", "学府路1号");
		ToSettleAccountsActivity page = checkout();
		page.findViewById(R.id.administration_tv).performClick();
		Intent manage = nextIntent(page);
		assertEquals(ManagementAddressActivity.class.getName(), manage.getComponent().getClassName());
		// The address book is built from the intent that checkout sent and fills its list later,
		// hence waitForRow.
		ManagementAddressActivity book = Robolectric.buildActivity(ManagementAddressActivity.class, manage).setup().get();
		ListView list = (ListView) book.findViewById(R.id.management_list);
		assertEquals("郑一(13600000999)", text(waitForRow(list, R.id.consignee_tv, "郑一(13600000999)"), R.id.consignee_tv));
	}
}
