/*
 * Robolectric tests for the goods details page, checked against the store's own reply for the same
 * goods. They cover the price shown to a VIP, an unknown goods id and the WeChat share. detailsOf
 * builds the details intent and details opens the page and waits for the goods to load;
 * FavouritesJobsTest reuses both.
 */
package com.example.LHsupermarket.activity;

import static com.minonia.lifemarket.BrowseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonia.lifemarket.AppTestSupport;
import com.minonia.lifemarket.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B7 (ordinary goods; flash sale and presale details are driven from their lists) and B11. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsJobsTest {

	static Intent detailsOf(String goodsId) {
		// Every test here opens the page with type "1".
		return new Intent(RuntimeEnvironment.getApplication(), DetailsPageActivity.class).putExtra("goods_id", goodsId)
				.putExtra("type", "1");
	}

	/** The details page once its goods has loaded. */
	static DetailsPageActivity details(Intent intent) throws Exception {
		DetailsPageActivity page = open(DetailsPageActivity.class, intent);
		// A non-empty goods name is the sign that the page's load has finished.
		until(() -> !text(page, R.id.commodity_name).isEmpty());
		return page;
	}

	@Test
	public void detailsShowTheGoodsItsDescriptionAndItsEvaluations() throws Exception {
		DetailsPageActivity page = details(detailsOf("101"));
		// The store's reply for goods 101 provides the expected sold count and evaluations.
		JsonObject goods = JsonParser.parseString(AppTestSupport.post("goods", "id=101")).getAsJsonObject().getAsJsonObject("data");
		assertEquals("商品详情", text(page, R.id.dpicture_content));
		assertEquals("红富士苹果", text(page, R.id.commodity_name));
		assertEquals("12.80", text(page, R.id.commodity_price));
		assertEquals(goods.getAsJsonObject("goodsinfo").getAsJsonObject("goods").get("orders").getAsString(),
				text(page, R.id.commodity_sold));
		assertEquals("购买", text(page, R.id.purchase_tv));
		assertEquals(View.VISIBLE, page.findViewById(R.id.collection).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.surplus_tv).getVisibility());
		// The picture pager holds three pages for goods 101.
		assertEquals(3, ((ViewPager) page.findViewById(R.id.vp)).getAdapter().getCount());
		// The description view may appear only after loading, so the test waits for it.
		until(() -> page.findViewById(R.id.product_details) != null);
		WebView description = (WebView) page.findViewById(R.id.product_details);
		assertEquals("http://www.store.example/goods/101.html", shadowOf(description).getLastLoadedUrl());

		// The comment tab hides the description.
		page.findViewById(R.id.comment_tv).performClick();
		until(() -> page.findViewById(R.id.haoping_tv) != null && page.findViewById(R.id.haoping_tv).isShown());
		assertFalse(description.isShown());
		int[] grades = new int[4];
		for (JsonElement comment : goods.getAsJsonArray("comment")) {
			// Grades are counted by their evaluation value. For evaluations 3, 3 and 1, grades[3]
			// is 2 and grades[1] is 1, and the total shown is 3. A grade 0 would be counted but
			// left out of the total.
			grades[Integer.parseInt(comment.getAsJsonObject().get("evaluation").getAsString())]++;
		}
		assertEquals("" + (grades[1] + grades[2] + grades[3]), text(page, R.id.order_it));
		// Grade 3 goes to haoping_tv, grade 2 to zhongping_tv and grade 1 to chaping_tv.
		assertEquals("" + grades[3], text(page, R.id.haoping_tv));
		assertEquals("" + grades[2], text(page, R.id.zhongping_tv));
		assertEquals("" + grades[1], text(page, R.id.chaping_tv));
		// The details tab brings the description back.
		page.findViewById(R.id.product_details_tv).performClick();
		until(() -> description.isShown());
	}

	@Test
	public void vipSeesTheVipPriceAndAnUnknownGoodsIsReported() throws Exception {
		AppTestSupport.login(AppTestSupport.VIP_USER, AppTestSupport.PASSWORD);
		// After the VIP login, the same goods shows 11.50 instead of 12.80.
		assertEquals("11.50", text(details(detailsOf("101")), R.id.commodity_price));
		open(DetailsPageActivity.class, detailsOf("999"));
		// An unknown id never loads a name, so the test waits for the toast instead.
		until(() -> "该商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareGoesToWeChatAndCopyLinkFillsTheClipboard() throws Exception {
		// Collects the requests the app sends to WeChat so they can be checked.
		List<BaseReq> sent = recordWeChat();
		DetailsPageActivity page = details(detailsOf("101"));
		assertShares(page, sent, "红富士苹果", "http://www.shop.example/index.php?app=goods&id=101");
		page.findViewById(R.id.picture).performClick();
		// The weixin_pengyu choice sends a second request, with the timeline scene.
		clickInDialog(R.id.weixin_pengyu);
		until(() -> sent.size() == 2);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
	}
}
