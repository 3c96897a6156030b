/*
 * Robolectric tests of the cashier screen for a one-item order. newOrder buys a fixed item for the
 * logged-in user and submits it to an address, cashier opens PaymentActivity on that order and
 * waits until three payment methods are listed, and choose taps a method by name. Outcomes are
 * read back through the order view's status line, which stays unpaid after the Alipay and WeChat
 * flows and turns paid after a balance payment.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.LHsupermarket.activity.PaymentActivity;
import com.example.LHsupermarket.activity.ViewOrdersActivity;
import com.minonia.lifemarket.zfb.ZFBPayentryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** D1 to D4: the cashier of an order and paying it with the balance, Alipay or WeChat Pay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

	/**
	 * Preset account whose balance covers the order and which pays with AppTestSupport.PASSWORD.
	 */
	private static final String PRESET = "13600000901";

	/** An order of the logged-in user, bought at once (上海青 × 1 = 3.50 + 5.00 delivery); returns its id. */
	private static String newOrder() throws Exception {
		// A buy-now request for spec 5005, quantity 1, followed by a submit with a fixed address.
		call("order&act=buynow", "spec_id=5005&quantity=1");
		String reply = call("order&act=gosubmit", "consignee=" + URLEncoder.encode("郑一", "UTF-8")
				+ "&phone_tel=13600000999&region_id=10101&region_name=" + URLEncoder.encode("广东省\t深圳市\t南山区", "UTF-8")
				+ "&address=" + URLEncoder.encode("学府路1号", "UTF-8"));
		// Pulls the digits of "order_id":"..." out of the reply; the greedy match keeps the last
		// such field, and a reply without one is returned whole.
		return reply.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
	}

	private static ListView methods(PaymentActivity cashier) {
		return (ListView) cashier.findViewById(R.id.parment_list);
	}

	/** Opens the cashier of the order and waits for its payment methods. */
	private static PaymentActivity cashier(String orderId) throws Exception {
		Intent intent = new Intent(app(), PaymentActivity.class).putExtra("order_id", orderId);
		PaymentActivity cashier = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		// The methods load after setup; d1 checks the order of the three rows.
		waitFor(() -> rows(methods(cashier)) == 3);
		return cashier;
	}

	/** Taps the payment method row with that name. */
	private static void choose(PaymentActivity cashier, String method) {
		ListView list = methods(cashier);
		int i = rowWith(list, R.id.zhifu_tv, method);
		// Position and id are both the row index; idling the main looper lets the click's posted
		// work finish before anything is asserted.
		list.performItemClick(row(list, i), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String status(String orderId) throws Exception {
		return text(orderView(orderId), R.id.content_tv);
	}

	@Test
	public void d1OpenCashier() throws Exception {
		userWithCart();
		String order = newOrder();
		PaymentActivity cashier = cashier(order);
		assertEquals("选择付款方式", text(cashier, R.id.title_content));
		assertTrue(text(cashier, R.id.order_number).endsWith(order));
		assertEquals("￥8.50", text(cashier, R.id.total));
		assertEquals("支付宝支付", text(row(methods(cashier), 1), R.id.zhifu_tv));
		assertEquals("余额支付", text(row(methods(cashier), 2), R.id.zhifu_tv));
		assertEquals(View.VISIBLE, row(methods(cashier), 2).findViewById(R.id.payment_ztv).getVisibility());
	}

	@Test
	public void d1MethodRefusals() throws Exception {
		userWithCart();
		String order = newOrder();
		Intent intent = new Intent(app(), PaymentActivity.class).putExtra("order_id", order);
		// create() alone, without start and resume, leaves no method chosen, so paying is refused
		// at once.
		PaymentActivity early = Robolectric.buildActivity(PaymentActivity.class, intent).create().get();
		assertEquals("未选择正确的支付方式", clickForToast(early.findViewById(R.id.payment_tvs)));

		PaymentActivity cashier = cashier(order);
		// Clears earlier toasts so the latest one comes from choosing the balance, which this new
		// user cannot cover.
		ShadowToast.reset();
		choose(cashier, "余额支付");
		assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void d2PayWithBalance() throws Exception {
		loginWithCart(PRESET);
		String order = newOrder();
		PaymentActivity cashier = cashier(order);
		String before = text(row(methods(cashier), 2), R.id.payment_mtv);
		choose(cashier, "余额支付");
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.balance_payment_ed).getVisibility());
		((EditText) cashier.findViewById(R.id.balance_payment_ed)).setText(AppTestSupport.PASSWORD);
		// With the right password the balance payment succeeds, opens the order view and finishes
		// the cashier.
		assertEquals("支付成功", clickForToast(cashier.findViewById(R.id.payment_tvs)));
		Intent next = nextIntent(cashier);
		assertEquals(ViewOrdersActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(cashier.isFinishing());
		assertEquals("已付款", status(next.getStringExtra("order_id")));

		String after = text(row(methods(cashier(newOrder())), 2), R.id.payment_mtv);
		// Each balance starts with a currency sign, which substring(1) drops; a second order's
		// cashier must show exactly 8.50 less, to within 0.001.
		assertEquals(Double.parseDouble(before.substring(1)) - 8.50, Double.parseDouble(after.substring(1)), 0.001);
	}

	@Test
	public void d2PasswordChecks() throws Exception {
		loginWithCart(PRESET);
		String order = newOrder();
		PaymentActivity cashier = cashier(order);
		choose(cashier, "余额支付");
		assertEquals("请先输入支付密码", clickForToast(cashier.findViewById(R.id.payment_tvs)));
		((EditText) cashier.findViewById(R.id.balance_payment_ed)).setText("000000");
		assertEquals("支付密码错误", clickForToast(cashier.findViewById(R.id.payment_tvs)));
		assertEquals("待付款", status(order));
	}

	@Test
	public void d3PayWithAlipayEndsUnpaid() throws Exception {
		userWithCart();
		String order = newOrder();
		PaymentActivity cashier = cashier(order);
		choose(cashier, "支付宝支付");
		cashier.findViewById(R.id.payment_tvs).performClick();
		Intent result = nextIntent(cashier);
		assertEquals(ZFBPayentryActivity.class.getName(), result.getComponent().getClassName());
		// The Alipay flow ends on the result page with code "2" and a failure toast, and the order
		// stays unpaid.
		assertEquals("2", result.getStringExtra("code"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		ZFBPayentryActivity page = Robolectric.buildActivity(ZFBPayentryActivity.class, result).setup().get();
		assertEquals("支付失败", text(page, R.id.zfb_result_tv));
		assertEquals("待付款", status(order));
	}

	@Test
	public void d4PayWithWeChatEndsUnpaid() throws Exception {
		userWithCart();
		String order = newOrder();
		PaymentActivity cashier = cashier(order);
		choose(cashier, "微信支付");
		// WeChat shows only a toast that payment is starting; the order is still unpaid
		// afterwards.
		assertEquals("正常调起支付,正在跳转....", clickForToast(cashier.findViewById(R.id.payment_tvs)));
		assertEquals("待付款", status(order));
	}
}
