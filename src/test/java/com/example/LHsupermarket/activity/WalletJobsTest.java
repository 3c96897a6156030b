/*
 * Robolectric tests that drive the wallet screens the way a user would. Each test logs in a phone
 * account and builds SavingMoneyActivity, or a screen reached from it, then clicks views, fills
 * EditTexts and uses waitFor to poll until the store's replies change the screen. Screens the app
 * starts are caught with started and then built from that same intent, so the extras carry over
 * from one screen to the next. State shared across steps sits in the "isLogin" preferences, whose
 * "token" entry some tests overwrite to fake an expired session, and in the fixed balances of the
 * three named accounts.
 */
package com.example.LHsupermarket.activity;

import static com.example.LHsupermarket.activity.JobTestSupport.bindWeixin;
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
import static com.minonia.lifemarket.AppTestSupport.newUser;
import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.minonia.lifemarket.AppTestSupport;
import com.minonia.lifemarket.R;
import com.minonia.lifemarket.wxapi.WXEntryActivity;
import com.minonia.lifemarket.zfb.ZFBPayentryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs G1 to G7: the wallet, recharges, withdrawals, the bill and the coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/** Balance 0.00, which no test changes (stubs/store-data.json). */
	private static final String LISTER = "13600001002";
	/** Balance 300.00; withdraws. */
	private static final String SAVER = "13600001003";
	/** Balance 100.00; withdraws in small sums for a long bill. */
	private static final String SPENDER = "13600001004";

	/**
	 * These are the preferences the tests read for the app's session token and its payment flags
	 * ZFisBoolean and WXBoolean, and the ones they write when they swap the token.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
	}

	/** The wallet screen (tab 3's collection_rl) once its amounts are shown. */
	private static SavingMoneyActivity wallet() throws Exception {
		// setup() takes the activity through create, start and resume, so the wallet's requests
		// are already sent when waitFor begins polling.
		SavingMoneyActivity wallet = Robolectric.buildActivity(SavingMoneyActivity.class).setup().get();
		// Four grid entries show that the wallet's reply has been applied, and the balance and
		// name fields are filled by then. Callers read set_balance right away, so they depend on
		// this wait.
		waitFor(() -> amounts(wallet) != null && amounts(wallet).getAdapter().getCount() == 4);
		return wallet;
	}

	/**
	 * Logging in first means the wallet loads this account's balance and name rather than whatever
	 * session was last stored.
	 */
	private static SavingMoneyActivity wallet(String phone) throws Exception {
		login(phone, PASSWORD);
		return wallet();
	}

	private static GridView amounts(Activity wallet) {
		return (GridView) wallet.findViewById(R.id.online_recharge_gridView);
	}

	/** Opens a tab of the wallet and waits for its view with the id. */
	private static void tab(Activity wallet, int tab, int id) throws Exception {
		wallet.findViewById(tab).performClick();
		// A view on a hidden tab can already be found, so isShown rather than a null check is what
		// shows the tab has really switched.
		waitFor(() -> wallet.findViewById(id) != null && wallet.findViewById(id).isShown());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void walletShowsBalanceNameAndAmounts() throws Exception { // G1
		// LISTER keeps 0.00, so the balance assertion holds in any test order.
		SavingMoneyActivity wallet = wallet(LISTER);
		assertEquals("￥0.00", text(wallet, R.id.set_balance));
		assertEquals("订单测试乙", text(wallet, R.id.set_name));
		// getView(1, …) builds row 1 straight from the adapter, so the check does not depend on
		// layout. Row 1 is the 100 entry that the recharge test selects.
		assertEquals("100元", text(amounts(wallet).getAdapter().getView(1, null, amounts(wallet)), R.id.online_item));
	}

	@Test
	public void onlineRechargeMakesAnOrderThatThePaymentStandInsLeaveUnpaid() throws Exception { // G2
		SavingMoneyActivity wallet = wallet(LISTER);
		// A null view with position 1 and id 1 selects the 100 entry without a laid-out child.
		// Recharge_btn then passes that amount on as the cz_money extra.
		amounts(wallet).performItemClick(null, 1, 1);
		wallet.findViewById(R.id.Recharge_btn).performClick();
		Intent intent = started(wallet, RechargeActivity.class);
		assertEquals("100", intent.getStringExtra("cz_money"));
		// The screen is built from the captured intent so it receives cz_money "100" exactly as
		// the wallet sent it.
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
		// The amount is formatted only after the order reply arrives. An order number beginning
		// with "CZ" shows that an order was made.
		waitFor(() -> text(recharge, R.id.recharge).equals("￥100.00"));
		assertTrue(text(recharge, R.id.recharge_number).startsWith("CZ"));

		// WeChat Pay, the first row, is handed the prepay order; no answer comes back
		assertEquals("正常调起支付,正在跳转....", toastOf(() -> recharge.findViewById(R.id.recharge_tvs).performClick()));
		// The flag is set when the app hands the order to WeChat. No reply comes back, so nothing
		// else marks that step.
		assertTrue(prefs().getBoolean("ZFisBoolean", false));
		// Alipay's stand-in answers as a user who left its cashier
		ListView ways = (ListView) recharge.findViewById(R.id.recharge_list);
		// Row 1 of the payment list is the second way, Alipay. Its Ok_iv check mark must be
		// visible before paying, or the click would still use WeChat.
		ways.performItemClick(null, 1, 1);
		waitFor(() -> ways.getChildAt(1).findViewById(R.id.Ok_iv).getVisibility() == View.VISIBLE);
		assertEquals("支付失败", toastOf(() -> recharge.findViewById(R.id.recharge_tvs).performClick()));
		// The result screen gets code "2", which is the answer the cashier gives when the user
		// leaves it, and this comes with the failure toast.
		assertEquals("2", started(recharge, ZFBPayentryActivity.class).getStringExtra("code"));
		// A fresh wallet for the same session still shows 0.00, so an unpaid order credits
		// nothing.
		assertEquals("￥0.00", text(wallet(), R.id.set_balance));
	}

	@Test
	public void prepaidCardTopsUpTheBalance() throws Exception { // G3
		// A new account starts with no balance, so card 8800000001 must bring it from 0.00 to
		// exactly ￥100.00.
		SavingMoneyActivity wallet = wallet(newUser());
		tab(wallet, R.id.record_tv, R.id.recharge_ok);
		type(wallet, R.id.recharge_number, "8800000001");
		type(wallet, R.id.recharge_pas, "123456");
		wallet.findViewById(R.id.recharge_ok).performClick();
		assertEquals("充值成功", text(dialogWith(R.id.determinedialog_title), R.id.determinedialog_title));
		// After a success the card number field is cleared, so the form can be used again.
		assertEquals("", text(wallet, R.id.recharge_number));
		// The balance is refreshed by a separate reply after the dialog, so it is polled rather
		// than asserted at once.
		waitFor(() -> text(wallet, R.id.set_balance).equals("￥100.00"));
	}

	@Test
	public void recreatedWalletShowsOneTab() throws Exception { // G1
		login(LISTER, PASSWORD);
		ActivityController<SavingMoneyActivity> screen = Robolectric.buildActivity(SavingMoneyActivity.class).setup();
		// settle lets the first load finish before recreate, and again afterwards, so the count
		// sees the restored state.
		AppTestSupport.settle();
		screen.recreate();
		AppTestSupport.settle();
		// Exactly one visible fragment must remain. A restored tab plus a newly added one would
		// count 2.
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
	}

	/** Sends a wallet form and closes the wallet before the store's reply lands. */
	private static void leaveBeforeTheReply(int tab, int ok, int number, String numberText, int password, String passwordText) throws Exception {
		ActivityController<SavingMoneyActivity> screen = Robolectric.buildActivity(SavingMoneyActivity.class).setup();
		tab(screen.get(), tab, ok);
		type(screen.get(), number, numberText);
		type(screen.get(), password, passwordText);
		screen.get().findViewById(ok).performClick();
		// The activity is destroyed right after the click, so the store's reply reaches a closed
		// screen. The test passes only if settle runs that reply without throwing.
		screen.pause().stop().destroy();
		AppTestSupport.settle();
	}

	@Test
	public void repliesAfterTheWalletClosesAreDropped() throws Exception { // G3, G4
		login(newUser(), PASSWORD);
		// The card pair 8800000002/000000 is one the store refuses, and the withdrawal of 10 is
		// for a new account with no money. Either way, each reply arrives after its screen is
		// gone.
		leaveBeforeTheReply(R.id.record_tv, R.id.recharge_ok, R.id.recharge_number, "8800000002", R.id.recharge_pas, "000000");
		leaveBeforeTheReply(R.id.reflect_tv, R.id.reflect_ok, R.id.reflect_number, "10", R.id.reflect_pas, PASSWORD);
	}

	@Test
	public void prepaidCardChecks() throws Exception { // G3
		SavingMoneyActivity wallet = wallet(newUser());
		tab(wallet, R.id.record_tv, R.id.recharge_ok);
		View ok = wallet.findViewById(R.id.recharge_ok);
		// Empty fields are checked before any request: first the number, then the password. Only a
		// filled pair reaches the store, which refuses this one.
		assertEquals("请先输入充值卡号", toastOf(ok::performClick));
		type(wallet, R.id.recharge_number, "8800000002");
		assertEquals("请先输入充值卡密码", toastOf(ok::performClick));
		type(wallet, R.id.recharge_pas, "000000");
		assertEquals("卡号或密码错误", toastOf(ok::performClick));
	}

	@Test
	public void withdrawFromTheBalance() throws Exception { // G4
		// The account must be bound to WeChat first. An unbound account is sent to authorisation
		// instead, as the binding test shows.
		bindWeixin(SAVER);
		SavingMoneyActivity wallet = wallet(SAVER);
		tab(wallet, R.id.reflect_tv, R.id.reflect_ok);
		type(wallet, R.id.reflect_number, "30");
		type(wallet, R.id.reflect_pas, "000000");
		View ok = wallet.findViewById(R.id.reflect_ok);
		// A wrong payment password is refused with a toast, and the balance is not touched.
		assertEquals("账号密码错误", toastOf(ok::performClick));
		type(wallet, R.id.reflect_pas, PASSWORD);
		ok.performClick();
		assertEquals("充值成功", text(dialogWith(R.id.determinedialog_title), R.id.determinedialog_title));
		// 300.00 minus the 30 withdrawn leaves ￥270.00, which appears once the wallet reloads.
		waitFor(() -> text(wallet, R.id.set_balance).equals("￥270.00"));
	}

	@Test
	public void withdrawalChecksAndWeChatBinding() throws Exception { // G4
		SavingMoneyActivity wallet = wallet(newUser());
		tab(wallet, R.id.reflect_tv, R.id.reflect_ok);
		View ok = wallet.findViewById(R.id.reflect_ok);
		// The amount is checked before the password, and both are checked before the binding.
		assertEquals("请先输入提现金额！", toastOf(ok::performClick));
		type(wallet, R.id.reflect_number, "10");
		assertEquals("请先输入账号密码！", toastOf(ok::performClick));
		type(wallet, R.id.reflect_pas, PASSWORD);
		// not bound to WeChat yet: the app asks WeChat for an authorisation
		assertEquals("正在微信授权中...", toastOf(ok::performClick));
		assertTrue(prefs().getBoolean("WXBoolean", false));
		// getNextStartedActivity takes the oldest intent from the application's queue. Here that
		// is the authorisation screen.
		Intent weixin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), weixin.getComponent().getClassName());
	}

	@Test
	public void withdrawalAgreement() throws Exception { // G5
		SavingMoneyActivity wallet = wallet(LISTER);
		// The agreement link lives on the withdrawal tab, so that tab has to be shown before the
		// link can be clicked.
		tab(wallet, R.id.reflect_tv, R.id.withdrawals_tv);
		wallet.findViewById(R.id.withdrawals_tv).performClick();
		WithdrawalsActivity agreement = Robolectric.buildActivity(WithdrawalsActivity.class,
				started(wallet, WithdrawalsActivity.class)).setup().get();
		assertEquals("提现协议", text(agreement, R.id.title_content));
		WebView page = (WebView) agreement.findViewById(R.id.webview);
		// The page is loaded after setup, so the test polls for the last loaded URL and then
		// checks only its path.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/article/28.html"));
	}

	@Test
	public void billIsPaged() throws Exception { // G6
		bindWeixin(SPENDER);
		String token = token(SPENDER);
		// Eleven 1-yuan withdrawals, sent straight to the store, give 10 rows for the first page
		// and 1 row left over for the second. SPENDER's 100.00 covers them.
		for (int i = 0; i < 11; i++) { // setup: 11 withdrawals of 1 yuan
			store("my_money&act=txsq", "token=" + token + "&tx_money=1&zf_pass=" + PASSWORD);
		}
		SavingMoneyActivity wallet = wallet(SPENDER);
		wallet.findViewById(R.id.determine).performClick();
		ReflectActivity bill = Robolectric.buildActivity(ReflectActivity.class, started(wallet, ReflectActivity.class)).setup().get();
		ListView list = (ListView) bill.findViewById(R.id.recharge_xlist);
		waitFor(() -> rows(list) == 10);
		assertEquals("提现", text(row(list, 0), R.id.payment_tv));
		// The last adapter position is the list footer. Its content being visible means the bill
		// offers another page.
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		// a page refused on an expired session is asked for again
		String session = prefs().getString("token", "");
		// With the token set to "expired", the next page is refused and a login dialog opens.
		// Restoring the saved session afterwards lets the same click fetch the page.
		prefs().edit().putString("token", "expired").commit();
		more.performClick();
		dialogWith(R.id.determine_tv);
		prefs().edit().putString("token", session).commit();
		more.performClick();
		waitFor(() -> rows(list) == 11);
		// After the eleventh row there is nothing more to load, so the footer hides.
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void freshAccountHasAnEmptyBillAndNoCoupons() throws Exception { // G6, G7
		login(newUser(), PASSWORD);
		ReflectActivity bill = Robolectric.buildActivity(ReflectActivity.class).setup().get();
		// A fresh account shows the empty-bill view in place of the list.
		waitFor(() -> bill.findViewById(R.id.recharge_record_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bill.findViewById(R.id.recharge_xlist).getVisibility());
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
		waitFor(() -> coupons.findViewById(R.id.coupon_null).getVisibility() == View.VISIBLE);
		assertEquals("您还没有任何优惠券哦~", text(coupons, R.id.set_prompt_language));
	}

	@Test
	public void myCoupons() throws Exception { // G7
		login(AppTestSupport.USER, PASSWORD);
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.coupon_listview);
		// The fixed test USER has three coupons. Row 0 is the first offer and row 2 is marked as
		// expired.
		waitFor(() -> rows(list) == 3);
		assertEquals("下单满100元立减10元", text(row(list, 0), R.id.coupon_tv));
		assertEquals("已过期", text(row(list, 2), R.id.explain_tv));
	}

	@Test
	public void expiredSessionOnWalletScreens() throws Exception { // G1, G2, G3, G6
		// The store is started without a login, so the only session is the forged "expired" token
		// set next.
		AppTestSupport.startStore();
		prefs().edit().putString("token", "expired").commit();
		SavingMoneyActivity wallet = Robolectric.buildActivity(SavingMoneyActivity.class).setup().get();
		assertEquals("您还未登录，请先登录！", text(dialogWith(R.id.determinedialog_title), R.id.determinedialog_title));
		// Confirming the dialog sends the user to IntroductionPageActivity. The wallet object
		// stays usable for the next steps in this test.
		dialogWith(R.id.determine_tv).findViewById(R.id.determine_tv).performClick();
		started(wallet, IntroductionPageActivity.class);

		// The card form is still sent with the expired token, and its refusal opens the same
		// dialog and intro page.
		tab(wallet, R.id.record_tv, R.id.recharge_ok);
		type(wallet, R.id.recharge_number, "8800000003");
		type(wallet, R.id.recharge_pas, "888888");
		wallet.findViewById(R.id.recharge_ok).performClick();
		dialogWith(R.id.determine_tv).findViewById(R.id.determine_tv).performClick();
		started(wallet, IntroductionPageActivity.class);

		ReflectActivity bill = Robolectric.buildActivity(ReflectActivity.class).setup().get();
		dialogWith(R.id.determine_tv).findViewById(R.id.determine_tv).performClick();
		started(bill, IntroductionPageActivity.class);

		// The order request fails on the expired session with a toast. Paying with no order id is
		// then refused by its own toast.
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
				new Intent().putExtra("cz_money", "50")).setup().get();
		waitFor(() -> "登录已失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未获取到订单id", toastOf(() -> recharge.findViewById(R.id.recharge_tvs).performClick()));
	}
}
