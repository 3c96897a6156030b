/*
 * Robolectric tests of the main screen's home tab: its menu grid, goods rows, banners,
 * scroll-driven header, banner loop thread and search box. openHome starts MainActivity, takes the
 * home fragment's view and waits for the menu, so each test begins with these fields set. Taps
 * that leave the tab are checked through the next started intent, and the all-goods tab (tag "1")
 * is read through results, which waits for a new instance of that tab with goods. bannerLoops and
 * slide find banner threads by stack frame and slides by image tag.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.BrowseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.HomePageActivity;
import com.example.LHsupermarket.activity.OrderCenterActivity;
import com.example.LHsupermarket.activity.PanicBuyingActivity;
import com.example.LHsupermarket.activity.SaleAreaActivity;
import com.example.LHsupermarket.activity.SavingMoneyActivity;
import com.example.LHsupermarket.activity.SericePackageActivity;
import com.example.LHsupermarket.activity.ThePreSaleActivity;
import com.example.LHsupermarket.activity.adapter.MainListBaseAdapter;
import com.example.lovehomesupermarket.fragment.HomePageFragment;
import com.example.xlist.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** B1 to B4: the home tab, its banner, its menu and its search box. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private MainActivity main;
	private View home;
	private GridView menu;

	@Before
	public void openHome() throws Exception {
		main = open(MainActivity.class, null);
		home = ((HomePageFragment) tab(main, "0")).getView();
		menu = (GridView) home.findViewById(R.id.micro_homeland_gridView);
		// The menu fills after setup, so its rows are read only once the adapter has entries.
		until(() -> menu.getAdapter().getCount() > 0);
	}

	@Test
	public void homePageShowsTopImageMenuBannerAndGoodsRows() throws Exception {
		// 17 entries, with the sale area first and the order centre last.
		assertEquals(17, menu.getAdapter().getCount());
		assertEquals("特价专区", text(row(menu, 0), R.id.home_grid_tv));
		assertEquals("订单中心", text(row(menu, 16), R.id.home_grid_tv));
		ListView widgets = (ListView) home.findViewById(R.id.home_listview);
		assertEquals(2, widgets.getAdapter().getCount());
		View fruit = row(widgets, 0);
		assertEquals("红富士苹果", text(fruit, R.id.big_nametv));
		assertEquals("￥12.80", text(fruit, R.id.big_pricetv));
		assertEquals("￥15.80", text(fruit, R.id.small_price_0));
		// The fruit row fills the first struck-price slot and hides the third.
		assertEquals(View.GONE, fruit.findViewById(R.id.small_price_2).getVisibility());
		assertEquals("精品五花肉", text(row(widgets, 1), R.id.big_nametv));
		// a row view reused for the fruit row shows the struck prices that the meat row hid
		View reused = rows(widgets).getView(0, row(widgets, 1), widgets);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.small_price_0).getVisibility());
		assertEquals("￥22.00", text(reused, R.id.small_price_4));
		assertEquals(View.VISIBLE, reused.findViewById(R.id.small_price_4).getVisibility());
		ViewPager banner = (ViewPager) home.findViewById(R.id.home_viewpager);
		// Slides appear as the banner images load; each is found by the file name at the end of
		// its tag.
		until(() -> slide(banner, "banner_promo") != null && slide(banner, "banner_rice") != null);
		ImageView top = (ImageView) home.findViewById(R.id.homepage_iv);
		// The top image counts as loaded once it holds a bitmap.
		until(() -> top.getDrawable() instanceof BitmapDrawable);
		// the header turns opaque once the page is scrolled past the banner
		home.findViewById(R.id.home_scrollview).scrollTo(0, 5000);
		until(() -> ((ColorDrawable) home.findViewById(R.id.view_head).getBackground()).getAlpha() == 255);
	}

	@Test
	public void bannersOpenTheirPageOrTheirGoods() throws Exception {
		ViewPager banner = (ViewPager) home.findViewById(R.id.home_viewpager);
		until(() -> slide(banner, "banner_rice") != null);
		// The promo slide opens the web page activity on the promo URL; the rice slide and the
		// all-goods banner's top slide are checked with assertDetails for 108 and 112.
		slide(banner, "banner_promo").performClick();
		Intent page = started();
		assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
		WebView web = (WebView) open(HomePageActivity.class, page).findViewById(R.id.web_page_webview);
		assertEquals("http://www.store.example/page/promo.html", shadowOf(web).getLastLoadedUrl());
		slide(banner, "banner_rice").performClick();
		assertDetails(started(), "108");
		// the all-goods tab's banner
		main.findViewById(R.id.main_tab_all).performClick();
		// The all-goods tab is made on its first tap, so both the fragment and its view are
		// awaited.
		until(() -> tab(main, "1") != null && tab(main, "1").getView() != null);
		ViewPager goodsBanner = (ViewPager) tab(main, "1").getView().findViewById(R.id.all_viewpager);
		until(() -> slide(goodsBanner, "cate_top") != null);
		slide(goodsBanner, "cate_top").performClick();
		assertDetails(started(), "112");
	}

	@Test
	public void closingTheMainScreenEndsItsBannerLoop() throws Exception {
		// Loop threads from earlier activities may still be running, so only threads new since
		// this snapshot are counted; exactly one must start with the second main screen.
		Set<Thread> before = bannerLoops();
		ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
		GridView otherMenu = (GridView) tab(other.get(), "0").getView().findViewById(R.id.micro_homeland_gridView);
		until(() -> otherMenu.getAdapter().getCount() > 0);
		Set<Thread> started = bannerLoops();
		started.removeAll(before);
		assertEquals(1, started.size());
		// Taking the activity through pause, stop and destroy must let that thread's run method
		// return; until then waits for the thread to die.
		other.pause().stop().destroy();
		Thread loop = started.iterator().next();
		until(() -> !loop.isAlive());
	}

	@Test
	public void menuEntriesOpenTheirScreensTheNoticeAndTheCategories() throws Exception {
		// the grid takes the height of all its rows, so scrolling the page brings each entry on screen
		until(() -> menu.getChildCount() == 17);
		View page = home.findViewById(R.id.home_scrollview);
		// Each entry is scrolled onto the screen and must lie within the grid's height before any
		// entry is tapped.
		for (int i = 0; i < 17; i++) {
			View entry = menu.getChildAt(i);
			page.scrollTo(0, menu.getTop() + entry.getTop());
			until(() -> entry.getGlobalVisibleRect(new Rect()) && entry.getBottom() <= menu.getHeight());
		}
		// Positions are 1-based, hence the - 1 for tapRow; entry 5 is tested on its own below
		// because it opens a dialog, not a screen.
		Object[][] screens = { { 1, SaleAreaActivity.class }, { 2, PanicBuyingActivity.class },
				{ 3, ThePreSaleActivity.class }, { 4, SericePackageActivity.class }, { 6, SavingMoneyActivity.class },
				{ 17, OrderCenterActivity.class } };
		Intent intent = null;
		for (Object[] screen : screens) {
			tapRow(menu, (Integer) screen[0] - 1);
			intent = started();
			assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
		}
		// intent holds the last screen opened, the order centre, which is started with type "0".
		assertEquals("0", intent.getStringExtra("type"));
		tapRow(menu, 4);
		// Entry 5 only shows a notice that the promotion has ended and starts nothing.
		assertEquals("谢谢您的关注，本轮有奖推荐活动已结束！", text(dialog().getWindow().getDecorView(), R.id.determinedialog_title));
		assertNull(started());
		// Entries 7 to 16 open the all-goods tab on a category: the first with no category id, the
		// rest on cate_id. index gives the category row that must be selected, and it skips row 5.
		String[] cateIds = { "", "1340", "1341", "1346", "1343", "1344", "1495", "1496", "1507", "1512" };
		int[] index = { 0, 1, 2, 3, 4, 6, 7, 8, 9, 10 };
		for (int i = 0; i < cateIds.length; i++) {
			// The tab from before the tap is kept, so results waits for the tab that the tap made
			// and not the old one.
			Fragment before = tab(main, "1");
			tapRow(menu, 6 + i);
			XListView goods = results(before);
			ListView categories = (ListView) tab(main, "1").getView().findViewById(R.id.classify_mainlist);
			assertEquals(index[i], ((MainListBaseAdapter) categories.getAdapter()).getNowSelectedIndex());
			if (i > 0) {
				// For a real category, the menu entry's label matches the selected category row.
				assertEquals(text(row(menu, 6 + i), R.id.home_grid_tv), text(row(categories, index[i]), R.id.id_tv_list_item));
			}
			// The listed names must equal the store's goods for the same query, e.g.
			// cate_id=1340&page=1 for the second entry and page=1 alone for the first.
			assertEquals(storeGoods((i == 0 ? "" : "cate_id=" + cateIds[i] + "&") + "page=1"), rowTexts(goods, R.id.name_tv));
		}
	}

	@Test
	public void searchBoxOpensAllGoodsOnTheResults() throws Exception {
		EditText box = (EditText) home.findViewById(R.id.home_ed);
		box.setText("苹果");
		home.findViewById(R.id.search_btn).performClick();
		assertEquals(Arrays.asList("红富士苹果"), rowTexts(results(null), R.id.name_tv));
		// After the search the box is cleared and the all-goods tab label takes the tab colour
		// that is checked.
		assertEquals("", box.getText().toString());
		assertEquals(Color.parseColor("#5B8A1E"), ((TextView) main.findViewById(R.id.main_tab_all)).getCurrentTextColor());
	}

	@Test
	public void emptySearchIsRefusedAndTheKeyboardSearchKeySearches() throws Exception {
		EditText box = (EditText) home.findViewById(R.id.home_ed);
		home.findViewById(R.id.search_btn).performClick();
		assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
		// The keyboard search key with an empty box must not open the all-goods tab.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(tab(main, "1"));
		box.setText("大米");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("东北大米"), rowTexts(results(null), R.id.name_tv));
		assertEquals("", box.getText().toString());
	}

	/** The goods list of the all-goods tab once a new tab (not before) has loaded it. */
	private XListView results(Fragment before) throws Exception {
		// Polls until tab "1" exists, differs from before, has a view and its unwrapped goods
		// adapter has rows; a null before accepts any tab.
		until(() -> {
			Fragment all = tab(main, "1");
			return all != null && all != before && all.getView() != null
					&& rows((XListView) all.getView().findViewById(R.id.classify_morelist)).getCount() > 0;
		});
		return (XListView) tab(main, "1").getView().findViewById(R.id.classify_morelist);
	}

	/** The threads now running a home banner's loop. */
	private static Set<Thread> bannerLoops() {
		Set<Thread> loops = new HashSet<Thread>();
		// Scans every thread's stack for a run frame in a nested class of HomePageFragment; the
		// set keeps each thread once even when several frames match.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith(HomePageFragment.class.getName() + "$") && frame.getMethodName().equals("run")) {
					loops.add(thread.getKey());
				}
			}
		}
		return loops;
	}

	private static View slide(ViewGroup pager, String image) {
		// Returns the pager child whose tag ends with /image.png, or null; a missing tag becomes
		// "null" through String.valueOf and so never matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (String.valueOf(pager.getChildAt(i).getTag()).endsWith("/" + image + ".png")) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
