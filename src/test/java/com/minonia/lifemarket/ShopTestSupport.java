package com.minonia.lifemarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.ToSettleAccountsActivity;
import com.example.LHsupermarket.activity.ViewOrdersActivity;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.widget.ProgressHUD;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared steps of the cart, checkout and payment tests. */
final class ShopTestSupport {

	private ShopTestSupport() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A raw call to the store as the logged-in user (setup only). */
	static String call(String query, String form) throws Exception {
		return AppTestSupport.post(query, "token=" + UserUtil.getToken(app()) + "&uuid=" + UserUtil.getOnly_data(app())
				+ "&" + form);
	}

	/** Logs in a fresh account through the app and puts the given spec ids (quantity 1) into its cart. */
	static String userWithCart(int... specIds) throws Exception {
		return loginWithCart(AppTestSupport.newUser(), specIds);
	}

	/** Logs the account in through the app and puts the given spec ids (quantity 1) into its cart. */
	static String loginWithCart(String phone, int... specIds) throws Exception {
		AppTestSupport.login(phone, AppTestSupport.PASSWORD);
		for (int spec : specIds) {
			call("cart&act=add", "spec_id=" + spec + "&quantity=1");
		}
		forgetStarted();
		return phone;
	}

	/** The account logs in elsewhere, which ends the app's session. */
	static void endSession(String phone) throws Exception {
		AppTestSupport.post("member&act=login", "user_name=" + phone + "&password=" + AppTestSupport.PASSWORD + "&uuid=other");
	}

	/** Forgets the screens started so far (the login's main screen...). */
	static void forgetStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The app holds no login. */
	static void loggedOut() {
		AppTestSupport.startStore();
		app().getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit().remove("token").commit();
	}

	/** The title of a DetermineDialog; its button is then pressed. */
	static String confirm(Dialog dialog) {
		String title = ((TextView) dialog.findViewById(R.id.determinedialog_title)).getText().toString();
		dialog.findViewById(R.id.determine_tv).performClick();
		return title;
	}

	/** Opens the main screen on the given tab (its tab view id). */
	static MainActivity openTab(int tabId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static int headers(AdapterView<?> list) {
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** The number of rows of a list (headers and footers left out). */
	static int rows(AdapterView<?> list) {
		int count = list.getAdapter().getCount() - headers(list);
		return list instanceof ListView ? count - ((ListView) list).getFooterViewsCount() : count;
	}

	static ListView cart(MainActivity main) {
		return (ListView) main.findViewById(R.id.shopping_cart_xlist);
	}

	/** Opens the cart tab and waits for the cart's reply. */
	static MainActivity openCart() throws Exception {
		app().getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit().putString("Kinds", "?").commit();
		MainActivity main = openTab(R.id.main_tab_cart);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !UserUtil.getKinds(app()).equals("?");
			}
		});
		return main;
	}

	/** The main screen of the last checkout. */
	static MainActivity shop;

	/** Goes from the cart tab (every row chosen) to checkout and opens the checkout screen. */
	static ToSettleAccountsActivity checkout() throws Exception {
		final MainActivity main = shop = openCart();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(cart(main)) > 0;
			}
		});
		main.findViewById(R.id.settlement_tv).performClick();
		return Robolectric.buildActivity(ToSettleAccountsActivity.class, nextIntent(main)).setup().get();
	}

	/** Opens the order's details screen (as the cashier does after paying) and waits for the order. */
	static ViewOrdersActivity orderView(String orderId) throws Exception {
		Intent intent = new Intent(app(), ViewOrdersActivity.class).putExtra("tey", "1").putExtra("order_id", orderId);
		final ViewOrdersActivity order = Robolectric.buildActivity(ViewOrdersActivity.class, intent).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(order, R.id.total_tv).startsWith("￥");
			}
		});
		return order;
	}

	/** The bound view of a list's row (headers skipped). */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position + headers(list), null, list);
	}

	/** The position of the first row whose view textId shows text, or -1. */
	static int rowWith(AdapterView<?> list, int textId, String text) {
		for (int i = 0; i < rows(list); i++) {
			if (text(row(list, i), textId).equals(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits for the row whose view textId shows text, and returns its bound view. */
	static View waitForRow(final AdapterView<?> list, final int textId, final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rowWith(list, textId, text) >= 0;
			}
		});
		return row(list, rowWith(list, textId, text));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks v and waits for a new dialog, which it returns. */
	static Dialog clickForDialog(View v) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		v.performClick();
		return waitForDialog(before);
	}

	/** Waits until a dialog other than before (and not the loading HUD) shows, and returns it. */
	static Dialog waitForDialog(final Dialog before) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d != before && d.isShowing() && !(d instanceof ProgressHUD);
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks v and waits for a toast, whose text it returns. */
	static String clickForToast(View v) throws Exception {
		ShadowToast.reset();
		v.performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the activity starts another screen and returns its intent. */
	static Intent nextIntent(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Waits until the activity starts another screen and returns its class name. */
	static String waitForNext(Activity activity) throws Exception {
		return nextIntent(activity).getComponent().getClassName();
	}
}
