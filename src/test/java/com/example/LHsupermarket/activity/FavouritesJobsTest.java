/*
 * Robolectric tests for favourites: adding one from a goods details page, listing them from the
 * user centre or opening the favourites screen directly, and removing one by long press. They use
 * the shared browse helpers for opening screens, waiting and dialogs, and the details helpers of
 * GoodsDetailsJobsTest. Favourites used as fixtures are added through the store with the user's
 * token, so only the steps under test go through the screens.
 */
package com.example.LHsupermarket.activity;

import static com.example.LHsupermarket.activity.GoodsDetailsJobsTest.details;
import static com.example.LHsupermarket.activity.GoodsDetailsJobsTest.detailsOf;
import static com.minonia.lifemarket.BrowseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.xlist.view.XListView;
import com.minonia.lifemarket.AppTestSupport;
import com.minonia.lifemarket.MainActivity;
import com.minonia.lifemarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** B8 to B10: add a goods item to the favourites, list them, remove one. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

	@Test
	public void addAGoodsItemToTheFavourites() throws Exception {
		// A new account starts with no favourites, so the list below holds only this goods item.
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		DetailsPageActivity page = details(detailsOf("103"));
		page.findViewById(R.id.collection).performClick();
		awaitDialog(R.id.determinedialog_title);
		assertEquals("收藏成功", dialogText(R.id.determinedialog_title));
		clickInDialog(R.id.determine_tv);
		assertFalse(dialog().isShowing());
		// A second tap on the same goods is refused with a toast, not a dialog.
		page.findViewById(R.id.collection).performClick();
		until(() -> "您已收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));
		// A freshly opened favourites screen shows goods 103 once.
		assertEquals(Arrays.asList("赣南脐橙"), rowTexts(favourites(), R.id.collection_name_tv));
	}

	@Test
	public void favouritesNeedALoginAndAGoodsId() throws Exception {
		// With no login, the tap brings up a login dialog, and confirming it starts no screen.
		DetailsPageActivity page = details(detailsOf("103"));
		page.findViewById(R.id.collection).performClick();
		awaitDialog(R.id.determinedialog_title);
		assertEquals("您未登录，请先登录！", dialogText(R.id.determinedialog_title));
		clickInDialog(R.id.determine_tv);
		assertNull(started());
		// Opened without waiting for the goods to load, since an empty goods_id is refused on tap
		// with a toast.
		DetailsPageActivity noId = open(DetailsPageActivity.class, detailsOf(""));
		noId.findViewById(R.id.collection).performClick();
		assertEquals("未获取到id", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesListTheirGoodsAndOpenTheirDetails() throws Exception {
		// The fixture adds goods 101 and 108 to a new account's favourites.
		newUserWithFavourites();
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.main_tab_user).performClick();
		// Waits until the user-centre fragment tagged "3" exists and has its view.
		until(() -> tab(main, "3") != null && tab(main, "3").getView() != null);
		// Clears earlier starts so that started() returns the screen opened by this tap.
		clearStarted();
		tab(main, "3").getView().findViewById(R.id.address_rl).performClick();
		Intent intent = started();
		assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
		CollectionActivity screen = open(CollectionActivity.class, intent);
		XListView list = (XListView) screen.findViewById(R.id.collection_xlist);
		until(() -> rows(list).getCount() == 2);
		assertEquals("收藏", text(screen, R.id.title_content));
		// Rows appear in the order the goods were added, 101 then 108.
		assertEquals(Arrays.asList("红富士苹果", "东北大米"), rowTexts(list, R.id.collection_name_tv));
		assertEquals("￥12.80", text(row(list, 0), R.id.collection_price_tv));
		// Tapping the second row opens the details of goods 108.
		tapRow(list, 1);
		assertDetails(started(), "108");
	}

	@Test
	public void noFavouritesShowTheEmptyPage() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		CollectionActivity screen = open(CollectionActivity.class, null);
		// With no favourites, the empty page shows and the list is hidden.
		until(() -> screen.findViewById(R.id.collection_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.collection_xlist).getVisibility());
	}

	@Test
	public void longPressRemovesAFavourite() throws Exception {
		newUserWithFavourites();
		XListView list = favourites();
		longPress(list, 0);
		// The first long press is cancelled with my_favorite_qx and leaves both rows in place.
		clickInDialog(R.id.my_favorite_qx);
		longPress(list, 0);
		clickInDialog(R.id.my_favorite_delete);
		until(() -> rows(list).getCount() == 1);
		assertEquals(Arrays.asList("东北大米"), rowTexts(list, R.id.collection_name_tv));
		// A newly opened screen also shows one row, so the removal reached the store and not only
		// this list.
		assertEquals(Arrays.asList("东北大米"), rowTexts(favourites(), R.id.collection_name_tv));
	}

	private static void newUserWithFavourites() throws Exception {
		AppTestSupport.login(AppTestSupport.newUser(), AppTestSupport.PASSWORD);
		String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
		AppTestSupport.post("my_favorite&act=add", "token=" + token + "&goods_id=101");
		AppTestSupport.post("my_favorite&act=add", "token=" + token + "&goods_id=108");
	}

	/** A new favourites screen once its list has loaded. */
	private static XListView favourites() throws Exception {
		CollectionActivity screen = open(CollectionActivity.class, null);
		XListView list = (XListView) screen.findViewById(R.id.collection_xlist);
		until(() -> rows(list).getCount() > 0);
		return list;
	}

	private static void longPress(XListView list, int position) {
		// Calls the long-press listener directly. It passes position + 1 because the XListView's
		// header takes adapter position 0.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position + 1, position + 1);
	}
}
