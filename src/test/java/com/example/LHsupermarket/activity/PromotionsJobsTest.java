/*
 * Robolectric tests for four promotion screens: special offers, service packages, flash sale and
 * presale. Each test opens its screen, waits for the grid or list to fill, and checks the title
 * and the row names. It then taps a card and checks the details intent it starts. The flash sale
 * and presale tests go on into DetailsPageActivity through the private details helper, which taps
 * a card part, checks the intent's "type" extra and passes the intent to
 * GoodsDetailsJobsTest.details. The picture helper tells whether a card's ImageView still holds a
 * bitmap.
 */
package com.example.LHsupermarket.activity;

import static com.minonia.lifemarket.BrowseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.lovehomesupermarket.bean.QiangGouGoodsList;
import com.example.lovehomesupermarket.bean.YushouListData;
import com.minonia.lifemarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** B12 to B15: special offers, service packages, flash sale, presale (with their details pages). */
@RunWith(RobolectricTestRunner.class)
public class PromotionsJobsTest {

	@Test
	public void specialOffersListTheirGoodsOpenDetailsAndShare() throws Exception {
		SaleAreaActivity screen = open(SaleAreaActivity.class, null);
		GridView grid = (GridView) screen.findViewById(R.id.sale_area_gridView);
		// The title and row names are read only after the adapter reports at least one item.
		until(() -> grid.getAdapter().getCount() > 0);
		assertEquals("特价专区", text(screen, R.id.dpicture_content));
		assertEquals(Arrays.asList("进口香蕉", "土鸡蛋", "矿泉水"), rowTexts(grid, R.id.sale_tv));
		// The page's ViewPager must also have an adapter before a card is tapped and the share
		// check runs.
		until(() -> ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter() != null);
		// Index 1 is the second card, so the details must open for "105", not for the first goods.
		row(grid, 1).findViewById(R.id.sale_product_details_rl).performClick();
		assertDetails(started(), "105");
		assertShares(screen, recordWeChat(), "领鲜一步 宅配到家 爱回家生活", "http://www.shop.example/index.php?app=search&act=tejia");
	}

	@Test
	public void servicePackagesListTheirGoodsAndOpenDetails() throws Exception {
		SericePackageActivity screen = open(SericePackageActivity.class, null);
		GridView grid = (GridView) screen.findViewById(R.id.service_gridView);
		until(() -> grid.getAdapter().getCount() > 0);
		assertEquals("服务包", text(screen, R.id.title_content));
		assertEquals(Arrays.asList("家庭保洁", "空调清洗"), rowTexts(grid, R.id.serice_sale_tv));
		until(() -> ((ViewPager) screen.findViewById(R.id.servie_viewpager)).getAdapter() != null);
		row(grid, 0).findViewById(R.id.sale_product_details_rl).performClick();
		assertDetails(started(), "117");
	}

	@Test
	public void flashSaleShowsCountdownStartedAndSoldOut() throws Exception {
		ThePreSaleActivity screen = open(ThePreSaleActivity.class, null);
		GridView grid = (GridView) screen.findViewById(R.id.the_gridView);
		// Later steps read on-screen children by getChildAt(0..2), so the wait is on three
		// laid-out children, not on the adapter count.
		until(() -> grid.getChildCount() == 3);
		assertEquals("抢购", text(screen, R.id.dpicture_content));
		assertEquals(Arrays.asList("智利车厘子", "泰国榴莲", "大闸蟹"), rowTexts(grid, R.id.the_presale_tv));
		// The first card has already started selling, so its countdown block is hidden.
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.the_lt).getVisibility());
		View soon = grid.getChildAt(1);
		assertEquals("开抢倒计时", text(soon, R.id.the_name_tv));
		String countdown = text(soon, R.id.the_data_tv);
		// The second card has not started yet; the countdown must read hours 01 or 02 with
		// two-digit minutes and seconds, e.g. "01时59分58秒".
		assertTrue(countdown, countdown.matches("0[12]时\\d\\d分\\d\\d秒"));
		assertEquals("抢完了", text(grid.getChildAt(2), R.id.the_name_tv));
		// Sleeping just over a second lets the per-second redraw run, and the poll then requires a
		// countdown text that differs from the captured one.
		Thread.sleep(1100);
		until(() -> !text(grid.getChildAt(1), R.id.the_data_tv).equals(countdown));

		// The cart button's toast depends on the card's state: not yet started for card 1, sold
		// out for card 2.
		grid.getChildAt(1).findViewById(R.id.the_shopping_cart).performClick();
		assertEquals("还没到开抢时间，请等待...", ShadowToast.getTextOfLatestToast());
		grid.getChildAt(2).findViewById(R.id.the_shopping_cart).performClick();
		assertEquals("该商品已被抢完！", ShadowToast.getTextOfLatestToast());

		// All three flash-sale cards open details with type "2"; a started card shows a stock
		// count and an enabled buy bar, with collecting hidden.
		DetailsPageActivity started = details(grid, 0, R.id.the_presale_rl, "2");
		assertEquals("抢购详情", text(started, R.id.dpicture_content));
		assertEquals("剩余50件", text(started, R.id.surplus_tv));
		assertEquals("立即购买", text(started, R.id.purchase_tv));
		assertEquals(View.GONE, started.findViewById(R.id.collection).getVisibility());
		assertTrue(started.findViewById(R.id.details_lt).isEnabled());
		// Before the start time the buy bar still accepts taps, but only answers with the
		// not-yet-started toast.
		DetailsPageActivity notYet = details(grid, 1, R.id.the_presale_rl, "2");
		notYet.findViewById(R.id.details_lt).performClick();
		assertEquals("还没到开抢时间，请等待...", ShadowToast.getTextOfLatestToast());
		// A sold-out card shows zero left and a disabled buy bar.
		DetailsPageActivity soldOut = details(grid, 2, R.id.the_presale_rl, "2");
		assertEquals("剩余0件", text(soldOut, R.id.surplus_tv));
		assertFalse(soldOut.findViewById(R.id.details_lt).isEnabled());
		assertShares(screen, recordWeChat(), "领鲜一步 宅配到家 爱回家生活", "http://www.shop.example/index.php?app=search&act=qianggou");

		// goods with no picture and no old price: the next second's redraw clears the card's picture and hides the price
		until(() -> picture(grid.getChildAt(0), R.id.the_presale_iv) instanceof BitmapDrawable);
		// The adapter's item is changed in place with no new data load, so only the next timed
		// redraw can clear the bitmap seen above.
		QiangGouGoodsList cherries = (QiangGouGoodsList) grid.getAdapter().getItem(0);
		cherries.setDefault_image(null);
		cherries.setPrice2(null);
		until(() -> !(picture(grid.getChildAt(0), R.id.the_presale_iv) instanceof BitmapDrawable));
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.small_price1).getVisibility());
	}

	@Test
	public void presaleListsItsGoodsAndOpensPresaleDetails() throws Exception {
		PanicBuyingActivity screen = open(PanicBuyingActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.panic_buying_list);
		// In the presale list the first row keeps its cart button and the second hides it.
		until(() -> list.getAdapter().getCount() > 0);
		assertEquals("预售", text(screen, R.id.dpicture_content));
		assertEquals(Arrays.asList("中秋月饼礼盒", "明前新茶"), rowTexts(list, R.id.panic_name_tv));
		assertEquals("预售中，付款后7天内发货", text(row(list, 0), R.id.panic_data_tv));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.panic_shopping_cart).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.panic_shopping_cart).getVisibility());

		// Presale details are opened by tapping the row's picture and carry type "3".
		DetailsPageActivity open = details(list, 0, R.id.panic_iv, "3");
		assertEquals("预售详情", text(open, R.id.dpicture_content));
		assertEquals("立即购买", text(open, R.id.purchase_tv));
		assertTrue(open.findViewById(R.id.details_lt).isEnabled());
		assertFalse(details(list, 1, R.id.panic_iv, "3").findViewById(R.id.details_lt).isEnabled());
		assertShares(screen, recordWeChat(), "领鲜一步 宅配到家 爱回家生活", "http://www.shop.example/index.php?app=search&act=yushou");

		// a row reused for goods with no picture shows none of the goods it showed before
		View reused = row(list, 0);
		until(() -> picture(reused, R.id.panic_iv) instanceof BitmapDrawable);
		((YushouListData) rows(list).getItem(1)).setDefault_image_new(null);
		rows(list).getView(1, reused, list);
		assertFalse(picture(reused, R.id.panic_iv) instanceof BitmapDrawable);
	}

	/**
	 * Throws ClassCastException if the id does not name an ImageView.
	 */
	private static Drawable picture(View card, int id) {
		return ((ImageView) card.findViewById(id)).getDrawable();
	}

	/** Taps the part of card position that opens the details, and opens the details page it asks for. */
	private static DetailsPageActivity details(AdapterView<?> cards, int position, int part, String type) throws Exception {
		// A GridView with enough laid-out children gives the on-screen card; a list, or a grid
		// with fewer children than position + 1, falls back to row().
		View card = cards instanceof GridView && cards.getChildCount() > position ? cards.getChildAt(position) : row(cards, position);
		card.findViewById(part).performClick();
		Intent intent = started();
		assertEquals(type, intent.getStringExtra("type"));
		return GoodsDetailsJobsTest.details(intent);
	}
}
