/*
 * Robolectric tests of the all-goods tab in MainActivity. openAllGoods switches to that tab, finds
 * its fragment by tag "1" and stores the goods XListView, the category list and the tag row in
 * fields that every test reads afterwards. The tests act as a user would, with item clicks, a
 * footer click for the next page, a touch drag for refresh and the search dialog, while until
 * polls the adapters for the store's reply. Expected names are fixed lists or storeGoods for the
 * same query.
 */
package com.minonia.lifemarket;

import static com.minonia.lifemarket.BrowseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xlist.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** B5 and B6: the all-goods tab, by category and by search. */
@RunWith(RobolectricTestRunner.class)
public class AllGoodsJobsTest {

	/**
	 * These are filled by openAllGoods, so each test must call it before touching them.
	 */
	private MainActivity main;
	private View view;
	private XListView goods;
	private ListView categories;
	private ViewGroup tags;

	@Test
	public void browseByCategoryAndSubCategoryWithRefreshAndLoadMore() throws Exception {
		openAllGoods();
		// The category adapter holds 11 entries, and entry 0 is the all-categories item. Until a
		// category is picked, the tag row holds only the single no-limit tag.
		assertEquals(11, categories.getAdapter().getCount());
		until(() -> categories.getChildCount() > 1);
		assertEquals("全部类别", text(categories.getChildAt(0), R.id.id_tv_list_item));
		assertEquals(Arrays.asList("不限"), tagTitles());
		assertEquals(10, rows(goods).getCount());
		View apple = row(goods, 0);
		assertEquals("红富士苹果", text(apple, R.id.name_tv));
		assertEquals("￥12.80", text(apple, R.id.price_tv));
		// For a normal user, all_tv1 shows the higher original price next to the selling price.
		assertEquals("￥15.80", text(apple, R.id.all_tv1));
		assertEquals(View.VISIBLE, apple.findViewById(R.id.all_tv1).getVisibility());
		// The footer loads page 2, which brings the list from 10 rows to 18. The footer then hides
		// because there is nothing more.
		footer().performClick();
		until(() -> rows(goods).getCount() == 18);
		assertEquals(View.GONE, footer().getVisibility());
		// A refresh goes back to page 1, so the list has 10 rows again and the footer returns.
		pull();
		until(() -> rows(goods).getCount() == 10);
		assertEquals(View.VISIBLE, footer().getVisibility());
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		until(() -> tagTitles().size() == 3);
		// The picked category is marked by the lh_yellow text color.
		int marked = ((TextView) categories.getChildAt(1).findViewById(R.id.id_tv_list_item)).getCurrentTextColor();
		assertEquals(main.getResources().getColor(R.color.lh_yellow), marked);
		assertEquals(Arrays.asList("不限", "进口水果", "国产水果"), tagTitles());
		assertEquals(storeGoods("cate_id=1340&page=1"), rowTexts(goods, R.id.name_tv));
		// Tag 1 narrows category 1340 to its single matching row.
		tags.getChildAt(1).performClick();
		until(() -> rows(goods).getCount() == 1);
		assertEquals(Arrays.asList("进口香蕉"), rowTexts(goods, R.id.name_tv));
		// a refresh keeps the tag; each full reply builds a new goods adapter
		Object shown = rows(goods);
		pull();
		// The row text does not change after the refresh, so only a new adapter object shows that
		// the reply has arrived.
		until(() -> rows(goods) != shown);
		assertEquals(Arrays.asList("进口香蕉"), rowTexts(goods, R.id.name_tv));
		tags.getChildAt(0).performClick();
		until(() -> rows(goods).getCount() > 1);
		assertEquals(storeGoods("cate_id=1340&page=1"), rowTexts(goods, R.id.name_tv));
	}

	@Test
	public void vipSeesVipPricesAndSoldOutGoodsAreMarked() throws Exception {
		AppTestSupport.login(AppTestSupport.VIP_USER, AppTestSupport.PASSWORD);
		openAllGoods();
		View apple = row(goods, 0);
		// The VIP price replaces the normal one, and the original price is hidden.
		assertEquals("￥11.50", text(apple, R.id.price_tv));
		assertEquals(View.GONE, apple.findViewById(R.id.all_tv1).getVisibility());
		footer().performClick();
		until(() -> rows(goods).getCount() == 18);
		// The sold-out row is found by name, because its position on page 2 is not fixed.
		int biscuits = rowTexts(goods, R.id.name_tv).indexOf("苏打饼干");
		assertEquals(View.VISIBLE, row(goods, biscuits).findViewById(R.id.iamge_ysq).getVisibility());
		assertEquals(View.GONE, apple.findViewById(R.id.iamge_ysq).getVisibility());
	}

	@Test
	public void searchWithSuggestionsAndHistory() throws Exception {
		openAllGoods();
		Dialog search = openSearch();
		ListView suggestions = (ListView) search.findViewById(R.id.search_list);
		((EditText) search.findViewById(R.id.search_ed)).setText("香");
		until(() -> suggestions.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("进口香蕉"), rowTexts(suggestions, R.id.all_search_tv));
		// A suggestion opens the details of goods 102 and closes the dialog.
		tapRow(suggestions, 0);
		assertDetails(started(), "102");
		assertFalse(search.isShowing());

		search = openSearch();
		assertEquals(Arrays.asList("进口香蕉"), rowTexts((ListView) search.findViewById(R.id.search_list2), R.id.history_search_tv));
		((EditText) search.findViewById(R.id.search_ed)).setText("苹果");
		search.findViewById(R.id.search_tv).performClick();
		assertFalse(search.isShowing());
		until(() -> rows(goods).getCount() == 1);
		assertEquals(Arrays.asList("红富士苹果"), rowTexts(goods, R.id.name_tv));

		search = openSearch();
		ListView history = (ListView) search.findViewById(R.id.search_list2);
		List<String> kept = rowTexts(history, R.id.history_search_tv);
		// The history is compared as a set, because its order is not fixed.
		assertEquals(new HashSet<String>(Arrays.asList("进口香蕉", "苹果")), new HashSet<String>(kept));
		// Tapping a history entry runs that search again.
		tapRow(history, kept.indexOf("进口香蕉"));
		until(() -> rowTexts(goods, R.id.name_tv).equals(Arrays.asList("进口香蕉")));
	}

	@Test
	public void emptySearchIsRefusedAndTheKeyboardSearchKeySearches() throws Exception {
		openAllGoods();
		Dialog search = openSearch();
		search.findViewById(R.id.search_tv).performClick();
		assertEquals("请先输入搜索内容！", ShadowToast.getTextOfLatestToast());
		// An empty search is refused with a toast and keeps the dialog open.
		assertTrue(search.isShowing());
		EditText box = (EditText) search.findViewById(R.id.search_ed);
		box.setText("大米");
		// The keyboard search action works like search_tv: it closes the dialog and searches.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(search.isShowing());
		until(() -> rowTexts(goods, R.id.name_tv).equals(Arrays.asList("东北大米")));
	}

	private void openAllGoods() throws Exception {
		main = open(MainActivity.class, null);
		main.findViewById(R.id.main_tab_all).performClick();
		// The fragment and its view appear only after the tab switch has been processed, so both
		// are polled.
		until(() -> tab(main, "1") != null && tab(main, "1").getView() != null);
		view = tab(main, "1").getView();
		goods = (XListView) view.findViewById(R.id.classify_morelist);
		categories = (ListView) view.findViewById(R.id.classify_mainlist);
		tags = (ViewGroup) view.findViewById(R.id.tagview);
		// The goods adapter has rows only once page 1 has arrived.
		until(() -> rows(goods).getCount() > 0);
	}

	private Dialog openSearch() {
		view.findViewById(R.id.head_rightIv).performClick();
		// dialog() returns the search dialog that head_rightIv has just opened.
		return dialog();
	}

	private List<String> tagTitles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tags.getChildCount(); i++) {
			titles.add(((TextView) tags.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/** "查看更多" under the goods. */
	private View footer() {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) goods.getAdapter();
		// The footer is the last adapter position.
		return adapter.getView(adapter.getCount() - 1, null, goods).findViewById(R.id.xlistview_footer_content);
	}

	/** Drags the goods list down from its top and lets go. */
	private void pull() {
		long t = SystemClock.uptimeMillis();
		// The pointer goes down at y=10 and moves in steps of 50 from 60 to 960, 19 moves in all,
		// then lifts at 1000. Each event's time grows with y.
		goods.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 60; y <= 1000; y += 50) {
			goods.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		goods.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, 1000, 0));
	}
}
