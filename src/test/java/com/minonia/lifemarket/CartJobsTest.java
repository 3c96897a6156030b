/*
 * Tests run under Robolectric, tapping the app's real screens and asserting on what they show. The
 * shared helpers from ShopTestSupport set up each case: a signed-in user with a cart, a logged-out
 * session, or a session ended on the store's side. The cases then wait on the main looper for the
 * store's replies before checking texts, the cart badge, the kinds count kept by UserUtil, toasts,
 * dialogs and the next started Intent. Several cases reuse a row view for another position, so
 * that a list bound to the wrong item would show up as a wrong picture or quantity.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static com.minonia.lifemarket.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.AccountSettingsActivity;
import com.example.LHsupermarket.activity.DetailsPageActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.PanicBuyingActivity;
import com.example.LHsupermarket.activity.ThePreSaleActivity;
import com.example.LHsupermarket.activity.ToSettleAccountsActivity;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.lovehomesupermarket.bean.ItemsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** C1 to C10: the spec sheet, buying now, flash sales and presales, the cart tab and going to checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

	/** Taps the cart icon of a goods row of the all-goods tab and returns the dialog that opens. */
	private Dialog sheetOf(MainActivity main, String goods) throws Exception {
		// The row is found by its name_tv text, so the case does not depend on where the goods
		// item sits in the list; the sheet opens from the row's seed_item_iv icon.
		ListView list = (ListView) main.findViewById(R.id.classify_morelist);
		return clickForDialog(waitForRow(list, R.id.name_tv, goods).findViewById(R.id.seed_item_iv));
	}

	/** The quantity stepper (−, number, +) of a sheet or a cart row. */
	private static ViewGroup stepper(View root) {
		// Both the spec sheet and a cart row hold the stepper as the last child of linearLayout1,
		// so one lookup serves both.
		ViewGroup box = (ViewGroup) root.findViewById(R.id.linearLayout1);
		return (ViewGroup) box.getChildAt(box.getChildCount() - 1);
	}

	/**
	 * Child 2 is the plus button; the cases read the number from child 1.
	 */
	private static View plus(View root) {
		return stepper(root).getChildAt(2);
	}

	@SuppressWarnings("unchecked")
	private static String checkoutItems(Intent checkout) {
		// The checks fail here first if the tap started some other screen than checkout.
		assertEquals(ToSettleAccountsActivity.class.getName(), checkout.getComponent().getClassName());
		String names = "";
		// itemsDatas is read back as the serialized ArrayList of ItemsData that the checkout
		// screen receives.
		for (ItemsData item : (ArrayList<ItemsData>) checkout.getSerializableExtra("itemsDatas")) {
			// Two rows of apples ×2 and greens ×1 become "红富士苹果×2 上海青×1 " before the trim.
			names += item.getGoods_name() + "×" + item.getQuantity() + " ";
		}
		// The trim drops the trailing space, and an empty item list gives "".
		return names.trim();
	}

	@Test
	public void c1AddFromListRowThroughSpecSheet() throws Exception {
		userWithCart();
		MainActivity main = openTab(R.id.main_tab_all);
		Dialog sheet = sheetOf(main, "红富士苹果");
		assertEquals("12.80", text(sheet.getWindow().getDecorView(), R.id.sp_cart_price));
		((ViewGroup) sheet.findViewById(R.id.tagviews)).getChildAt(1).performClick();
		assertEquals("58.00", text(sheet.getWindow().getDecorView(), R.id.sp_cart_price));
		plus(sheet.getWindow().getDecorView()).performClick();
		sheet.findViewById(R.id.plus_cart_bt).performClick();
		// A kinds count of "1" means the add has been stored before the badge is checked.
		waitFor(() -> UserUtil.getKinds(app()).equals("1"));
		// the badge follows before the cart tab is ever opened
		waitFor(() -> main.findViewById(R.id.main_cart_badge).isShown());

		main.findViewById(R.id.main_tab_cart).performClick();
		// Idling lets the tab switch run before the cart list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> rows(cart(main)) == 1);
		View row = row(cart(main), 0);
		assertEquals("红富士苹果", text(row, R.id.commodity_name_tv));
		assertEquals("￥58.00", text(row, R.id.commodity_price));
		assertEquals("2.5kg箱", text(row, R.id.Specifications));
		assertEquals("116.00", text(main, R.id.shopping_cart_momey));
		assertEquals("1", text(main, R.id.main_cart_badge));
	}

	@Test
	public void c1c2ListRowWithoutLogin() throws Exception {
		loggedOut();
		MainActivity main = openTab(R.id.main_tab_all);
		assertEquals("您未登录，请先登录！", confirm(sheetOf(main, "红富士苹果")));
		// The login prompt is shown first, and confirming it leads to the login screen.
		assertEquals(LoginActivity.class.getName(), waitForNext(main));

		String phone = userWithCart();
		main = openTab(R.id.main_tab_all);
		Dialog add = sheetOf(main, "红富士苹果");
		Dialog buy = sheetOf(main, "上海青");
		// Both sheets were opened while signed in; the session ends afterwards, so the refusal
		// must come from the store's reply and not from a local check.
		endSession(phone);
		add.findViewById(R.id.plus_cart_bt).performClick();
		// The prompt is awaited as one that follows the buy sheet, the dialog that was latest
		// before the add was tapped.
		assertEquals("您未登录，请先登录！", confirm(waitForDialog(buy)));
		assertEquals(IntroductionPageActivity.class.getName(), waitForNext(main));
		// The refusal just confirmed becomes the dialog that the next prompt has to follow.
		Dialog refused = ShadowDialog.getLatestDialog();
		buy.findViewById(R.id.settlement_bt).performClick();
		assertEquals("您未登录，请先登录！", confirm(waitForDialog(refused)));
		assertEquals(LoginActivity.class.getName(), waitForNext(main));
	}

	@Test
	public void c2BuyNowFromListRow() throws Exception {
		userWithCart();
		MainActivity main = openTab(R.id.main_tab_all);
		sheetOf(main, "赣南脐橙").findViewById(R.id.settlement_bt).performClick();
		// Buying now switches the main screen to the fragment tagged "2". The case waits for that
		// fragment to exist and then idles so that it becomes visible.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
		waitFor(() -> rows(cart(main)) == 1);
		assertEquals("赣南脐橙", text(row(cart(main), 0), R.id.commodity_name_tv));
	}

	private static DetailsPageActivity details(String goodsId) {
		Intent intent = new Intent(app(), DetailsPageActivity.class).putExtra("goods_id", goodsId).putExtra("type", "1");
		return Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
	}

	@Test
	public void c3AddAndBuyFromDetailsPage() throws Exception {
		userWithCart();
		MainActivity main = openTab(R.id.main_tab_home);
		DetailsPageActivity page = details("104");
		Dialog sheet = clickForDialog(page.findViewById(R.id.details_lt));
		sheet.findViewById(R.id.plus_cart_bt).performClick();
		// Adding from the details page moves the badge of the main screen opened before it.
		waitFor(() -> text(main, R.id.main_cart_badge).equals("1"));

		page = details("108");
		clickForDialog(page.findViewById(R.id.details_lt)).findViewById(R.id.settlement_bt).performClick();
		final Activity buying = page;
		// Buying now closes the details page. Only after that does the main screen show the cart,
		// now holding the two items.
		waitFor(() -> buying.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> cart(main) != null && rows(cart(main)) == 2);
		assertEquals("2", text(main, R.id.main_cart_badge));
	}

	@Test
	public void c3DetailsPageAfterSessionEnded() throws Exception {
		String phone = userWithCart();
		DetailsPageActivity page = details("104");
		Dialog sheet = clickForDialog(page.findViewById(R.id.details_lt));
		endSession(phone);
		sheet.findViewById(R.id.plus_cart_bt).performClick();
		assertEquals("您未登录，请先登录！", confirm(waitForDialog(sheet)));
		// A refused add on the details page shows the prompt but opens no screen.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void c4BuyFlashSaleItem() throws Exception {
		userWithCart();
		ThePreSaleActivity sale = Robolectric.buildActivity(ThePreSaleActivity.class).setup().get();
		GridView grid = (GridView) sale.findViewById(R.id.the_gridView);
		Dialog sheet = clickForDialog(waitForRow(grid, R.id.the_presale_tv, "智利车厘子").findViewById(R.id.the_shopping_cart));
		// Flash sale sheets offer only buying now, so the add-to-cart button is hidden.
		assertEquals(View.GONE, sheet.findViewById(R.id.plus_cart_bt).getVisibility());
		plus(sheet.getWindow().getDecorView()).performClick();
		sheet.findViewById(R.id.settlement_bt).performClick();
		// One tap on plus raises the preset quantity of 1 to 2.
		assertEquals("智利车厘子×2", checkoutItems(nextIntent(sale)));
	}

	@Test
	public void c4FlashSaleNotStartedOrSoldOut() throws Exception {
		userWithCart();
		ThePreSaleActivity sale = Robolectric.buildActivity(ThePreSaleActivity.class).setup().get();
		GridView grid = (GridView) sale.findViewById(R.id.the_gridView);
		// The not-started row is kept so that its page can be opened from it further down.
		View later = waitForRow(grid, R.id.the_presale_tv, "泰国榴莲");
		assertEquals("还没到开抢时间，请等待...", clickForToast(later.findViewById(R.id.the_shopping_cart)));
		assertEquals("该商品已被抢完！", clickForToast(waitForRow(grid, R.id.the_presale_tv, "大闸蟹").findViewById(R.id.the_shopping_cart)));

		later.findViewById(R.id.the_presale_rl).performClick();
		// The details page is built from the Intent the row tap started, so it gets the same
		// extras the sale screen sent.
		DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, nextIntent(sale)).setup().get();
		assertEquals("还没到开抢时间，请等待...", clickForToast(page.findViewById(R.id.details_lt)));
	}

	@Test
	public void c5BuyPresaleItemWhileOpen() throws Exception {
		userWithCart();
		PanicBuyingActivity presale = Robolectric.buildActivity(PanicBuyingActivity.class).setup().get();
		ListView list = (ListView) presale.findViewById(R.id.panic_buying_list);
		// A presale that is not open hides its cart icon.
		assertEquals(View.GONE, waitForRow(list, R.id.panic_name_tv, "明前新茶").findViewById(R.id.panic_shopping_cart).getVisibility());
		View open = waitForRow(list, R.id.panic_name_tv, "中秋月饼礼盒").findViewById(R.id.panic_shopping_cart);
		clickForDialog(open).findViewById(R.id.settlement_bt).performClick();
		assertEquals("中秋月饼礼盒×1", checkoutItems(nextIntent(presale)));
	}

	@Test
	public void c6ViewCart() throws Exception {
		userWithCart(5001, 5005);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 2);
		assertEquals("红富士苹果", text(row(cart(main), 0), R.id.commodity_name_tv));
		// Prices show a ￥ sign in rows but not in the total: 12.80 + 3.50 = 16.30.
		assertEquals("￥3.50", text(row(cart(main), 1), R.id.commodity_price));
		assertEquals("已选择2种商品", text(main, R.id.commodity_number));
		assertEquals("16.30", text(main, R.id.shopping_cart_momey));
		assertEquals("2", text(main, R.id.main_cart_badge));
	}

	@Test
	public void c6EmptyCartAndNoLogin() throws Exception {
		userWithCart();
		MainActivity main = openCart();
		assertEquals(View.VISIBLE, main.findViewById(R.id.shopping_cart_null).getVisibility());
		assertEquals("已选择0种商品", text(main, R.id.commodity_number));
		assertEquals("0.00", text(main, R.id.shopping_cart_momey));

		loggedOut();
		main = openCart();
		// The cart tab words its prompt as 您还未登录, which differs from the list sheet's 您未登录.
		assertEquals("您还未登录，请先登录！", confirm(ShadowDialog.getLatestDialog()));
		assertEquals(LoginActivity.class.getName(), waitForNext(main));
	}

	@Test
	public void c6CartFollowsSignOutAndLogin() throws Exception {
		String phone = userWithCart(5001);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 1);
		Robolectric.buildActivity(AccountSettingsActivity.class).setup().get().findViewById(R.id.sign_out_btn).performClick();
		// Signing out on the settings screen hides the badge of the main screen that is already
		// open.
		waitFor(() -> main.findViewById(R.id.main_cart_badge).getVisibility() == View.GONE);
		// The latest dialog has no determinedialog_title, so signing out put no login prompt up.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.determinedialog_title));

		AppTestSupport.login(phone, AppTestSupport.PASSWORD);
		waitFor(() -> main.findViewById(R.id.main_cart_badge).getVisibility() == View.VISIBLE);
		assertEquals("1", text(main, R.id.main_cart_badge));

		// a main screen on the cart tab takes the login broadcast and is closed before the cart's reply lands
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		closed.get().findViewById(R.id.main_tab_cart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The login broadcast is sent in order by hand to the screen that was just built.
		app().sendOrderedBroadcast(new Intent("com.loveHome.login"), null);
		shadowOf(Looper.getMainLooper()).idle();
		closed.pause().stop().destroy();
		// The screen is already destroyed, and settling lets the cart reply it asked for arrive
		// late. The app must still show the right cart on a fresh screen.
		AppTestSupport.settle();
		MainActivity again = openCart();
		waitFor(() -> rows(cart(again)) == 1);
		assertEquals("1", text(again, R.id.main_cart_badge));
	}

	@Test
	public void c7SelectAndDeselectRows() throws Exception {
		userWithCart(5001, 5005);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 2);
		View first = row(cart(main), 0);
		ImageView image = (ImageView) first.findViewById(R.id.shopping_item_iv);
		// The picture loads after the row is drawn, so the case waits for a bitmap before keeping
		// it for comparison.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		BitmapDrawable apple = (BitmapDrawable) image.getDrawable();
		first.findViewById(R.id.shopping_checkbox).performClick();
		assertEquals("已选择1种商品", text(main, R.id.commodity_number));
		// Unticking the apple (12.80) leaves only the greens: 16.30 − 12.80 = 3.50.
		assertEquals("3.50", text(main, R.id.shopping_cart_momey));
		// after the tap, a row view reused for the next item shows that item's picture
		cart(main).getAdapter().getView(1 + cart(main).getHeaderViewsCount(), first, cart(main));
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap() != apple.getBitmap());
		// The footer checkbox clears every tick, and a second tap ticks both rows again.
		main.findViewById(R.id.shopping_cart_checkbox).performClick();
		assertEquals("已选择0种商品", text(main, R.id.commodity_number));
		assertEquals("0.00", text(main, R.id.shopping_cart_momey));
		main.findViewById(R.id.shopping_cart_checkbox).performClick();
		assertEquals("已选择2种商品", text(main, R.id.commodity_number));
		assertEquals("16.30", text(main, R.id.shopping_cart_momey));
	}

	@Test
	public void c8ChangeQuantity() throws Exception {
		userWithCart(5001, 5005);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 2);
		// With the greens unticked, plus on the apples gives 2 × 12.80 = 25.60 as the selected
		// total.
		row(cart(main), 1).findViewById(R.id.shopping_checkbox).performClick();
		plus(row(cart(main), 0)).performClick();
		waitFor(() -> text(main, R.id.shopping_cart_momey).equals("25.60"));
		assertEquals("已选择1种商品", text(main, R.id.commodity_number));
		assertEquals("2", ((TextView) stepper(row(cart(main), 0)).getChildAt(1)).getText().toString());
		// the unticked row stays out of the order after the reload
		main.findViewById(R.id.settlement_tv).performClick();
		assertEquals("红富士苹果×2", checkoutItems(nextIntent(main)));
		// a row view reused for the other item shows and steps that item
		View reused = cart(main).getAdapter().getView(1 + cart(main).getHeaderViewsCount(), row(cart(main), 0), cart(main));
		assertEquals("1", ((TextView) stepper(reused).getChildAt(1)).getText().toString());
		plus(reused).performClick();
		// The plus tap on the reused view must step the greens, shown at position 1, and leave the
		// apples alone. The total stays 25.60 because the greens are still unticked.
		waitFor(() -> ((TextView) stepper(row(cart(main), 1)).getChildAt(1)).getText().toString().equals("2"));
		assertEquals("25.60", text(main, R.id.shopping_cart_momey));
	}

	@Test
	public void c8QuantityOverStock() throws Exception {
		userWithCart();
		// The stock of goods 116 is taken from the spec reply's "stock" field, and exactly that
		// many are added to the cart. Any further plus tap is then over stock.
		String spec = call("cart&act=getgoodsspec", "goods_id=116");
		call("cart&act=add", "spec_id=5018&quantity=" + spec.replaceAll(".*\"stock\":\"(\\d+)\".*", "$1"));
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 1);
		assertEquals("库存不足", clickForToast(plus(row(cart(main), 0))));
	}

	@Test
	public void c9DeleteRows() throws Exception {
		userWithCart(5001, 5005);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 2);
		row(cart(main), 0).findViewById(R.id.shopping_delete).performClick();
		// The apples were deleted first, so the greens move up to row 0 and the badge drops to 1.
		waitFor(() -> rows(cart(main)) == 1);
		assertEquals("上海青", text(row(cart(main), 0), R.id.commodity_name_tv));
		assertEquals("1", text(main, R.id.main_cart_badge));
		row(cart(main), 0).findViewById(R.id.shopping_delete).performClick();
		waitFor(() -> main.findViewById(R.id.shopping_cart_null).getVisibility() == View.VISIBLE);
		// Once the cart is empty the kinds count is "" rather than "0", and the badge hides.
		assertEquals("", UserUtil.getKinds(app()));
		assertEquals(View.GONE, main.findViewById(R.id.main_cart_badge).getVisibility());
	}

	@Test
	public void c10CheckoutSelectedRows() throws Exception {
		userWithCart(5001, 5005);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 2);
		row(cart(main), 0).findViewById(R.id.shopping_checkbox).performClick();
		main.findViewById(R.id.settlement_tv).performClick();
		Intent checkout = nextIntent(main);
		assertEquals("上海青×1", checkoutItems(checkout));
		// The amount extra carries only the ticked row's price, 3.50.
		assertEquals("3.50", checkout.getStringExtra("amount"));
	}

	@Test
	public void c10CheckoutRefusals() throws Exception {
		String phone = userWithCart(5001);
		MainActivity main = openCart();
		waitFor(() -> rows(cart(main)) == 1);
		main.findViewById(R.id.shopping_cart_checkbox).performClick();
		// With nothing ticked, checkout shows a toast instead of starting a screen.
		assertEquals("您未选择商品！", clickForToast(main.findViewById(R.id.settlement_tv)));
		main.findViewById(R.id.shopping_cart_checkbox).performClick();
		// The rows are ticked again before the session ends, so the login prompt comes from the
		// store refusing the checkout and not from an empty selection.
		endSession(phone);
		assertEquals("您还未登录，请先登录！", confirm(clickForDialog(main.findViewById(R.id.settlement_tv))));
		assertEquals(LoginActivity.class.getName(), waitForNext(main));
	}
}
