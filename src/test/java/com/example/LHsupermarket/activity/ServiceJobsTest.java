/*
 * Robolectric tests for requesting a product, the customer-service articles and the hotline
 * dialog. Screens reached from the user center go through fromUserCenter. It opens MainActivity,
 * switches to the user tab and waits for the fragment tagged "3" to have a view. It then clears
 * earlier starts, taps the entry and checks which activity the intent names. Each test then opens
 * that screen with the returned intent, so it sees the same extras as a real start.
 */
package com.example.LHsupermarket.activity;

import static com.minonia.lifemarket.BrowseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.minonia.lifemarket.AppTestSupport;
import com.minonia.lifemarket.MainActivity;
import com.minonia.lifemarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** B16 to B18: request a product, read the customer-service articles, call the hotline. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

	@Test
	public void requestAProductTheShopLacks() throws Exception {
		// A new user logs in before the screen opens, so the request can be accepted.
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		NewProductActivity screen = open(NewProductActivity.class, fromUserCenter(R.id.new_product_lt, NewProductActivity.class));
		((EditText) screen.findViewById(R.id.product_ed)).setText("希望上架有机燕麦");
		screen.findViewById(R.id.determine).performClick();
		until(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful request closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyRequestIsRefusedAndOneWithoutLoginIsNotTaken() throws Exception {
		NewProductActivity screen = open(NewProductActivity.class, null);
		screen.findViewById(R.id.determine).performClick();
		assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.product_ed)).setText("希望上架有机燕麦");
		screen.findViewById(R.id.determine).performClick();
		// The second tap is without login: once the dialog closes, the screen stays open and the
		// latest toast is still the earlier empty-input one, so no success toast came.
		until(() -> !dialog().isShowing());
		assertFalse(screen.isFinishing());
		assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerServiceArticlesOpenInTheirOwnPage() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		CustomerServiceActivity screen = open(CustomerServiceActivity.class,
				fromUserCenter(R.id.user_center_lt, CustomerServiceActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.dlistview);
		until(() -> list.getAdapter().getCount() > 0);
		assertEquals("客服中心", text(screen, R.id.title_content));
		assertEquals(Arrays.asList("配送范围与时间", "退换货说明", "联系客服"), rowTexts(list, R.id.distribution_tv));
		// Row 1 is the second article; its title and page address must reach the article screen.
		tapRow(list, 1);
		Intent intent = started();
		assertEquals(DistributionAreaActivity.class.getName(), intent.getComponent().getClassName());
		DistributionAreaActivity article = open(DistributionAreaActivity.class, intent);
		assertEquals("退换货说明", text(article, R.id.title_content));
		assertEquals("http://www.store.example/service/2.html",
				shadowOf((WebView) article.findViewById(R.id.web_page_webview)).getLastLoadedUrl());
	}

	@Test
	public void hotlineOpensTheDialerWithTheNumber() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		OrderCenterActivity screen = open(OrderCenterActivity.class, new Intent().putExtra("type", "0"));
		// Opening the order center may itself start activities; clearing them first lets started()
		// below see only what the dialog buttons cause.
		clearStarted();
		screen.findViewById(R.id.determine).performClick();
		assertEquals("是否拨打客服电话", dialogText(R.id.exitdialog_title11));
		assertEquals("客服电话：0100-5550100", dialogText(R.id.exitdialog_tv11));
		clickInDialog(R.id.exitdialog_ll111);
		assertFalse(dialog().isShowing());
		// The cancel button closes the dialog and starts nothing.
		assertNull(started());
		screen.findViewById(R.id.determine).performClick();
		clickInDialog(R.id.exitdialog_ll22);
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number is dialed without its dash: "0100-5550100" becomes "tel:01005550100".
		assertEquals("tel:01005550100", dial.getDataString());
	}

	/** Taps entry on the user-center tab and returns the screen it starts, which must be screen. */
	private static Intent fromUserCenter(int entry, Class<?> screen) throws Exception {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.main_tab_user).performClick();
		until(() -> tab(main, "3") != null && tab(main, "3").getView() != null);
		// Earlier starts are cleared so started() returns the intent from this entry tap.
		clearStarted();
		tab(main, "3").getView().findViewById(entry).performClick();
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
