/*
 * Stand-in for the shop's backend (part of stubs/server): favourites (app=my_favorite), coupons
 * (app=my_coupon), articles and the customer-service list (app=article), the update check
 * (act=updateApp), and the small HTML pages and update file the answers point at.
 */
package store;

import static store.StoreServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MiscApi {

	static void register(StoreServer s) {
		Store st = s.store;
		JsonObject articles = st.data.getAsJsonObject("articles");

		s.on("my_favorite", "", r -> { // E48
			if (r.user == null) return NO_LOGIN;
			List<Map<String, Object>> all = new ArrayList<>();
			for (int id : r.user.favorites) {
				Store.Goods g = st.goods.get(id);
				all.add(o("goods_id", "" + g.id, "goods_name", g.name, "default_image", Store.goodsImage(g),
						"price", Store.m(g.specs.get(0).price), "price2", g.price2, "stock", "" + g.stock()));
			}
			int page = r.i("page", 1);
			return ok("", o("goods_list", slice(all, page), "page_info", page(all.size(), page)));
		});

		s.on("my_favorite", "add", r -> { // E49
			if (r.user == null) return NO_LOGIN;
			Store.Goods g = st.goods.get(r.i("goods_id", -1));
			if (g == null) return err("300", "该商品不存在");
			if (!r.user.favorites.add(g.id)) return err("300", "您已收藏过该商品");
			return ok("收藏成功", null);
		});

		s.on("my_favorite", "drop", r -> { // E50
			if (r.user == null) return NO_LOGIN;
			if (!r.user.favorites.remove(r.i("goods_id", -1))) return err("300", "该商品不在收藏中");
			return ok("已取消收藏", null);
		});

		s.on("my_coupon", "", r -> { // E51
			if (r.user == null) return NO_LOGIN;
			List<Map<String, Object>> all = new ArrayList<>();
			for (Store.Coupon c : r.user.coupons)
				all.add(o("coupon_id", c.sn, "coupon_sn", c.sn, "coupon_name", c.name, "min_amount", c.min,
						"coupon_value", c.value, "start_time", "" + c.start / 1000, "end_time", "" + c.end / 1000,
						"start_time_new", Store.time(c.start).substring(0, 10), "end_time_new", Store.time(c.end).substring(0, 10),
						"use_times", c.used ? "1" : "0", "remain_times", c.used ? "0" : "1", "user_id", "" + r.user.id,
						"valid", st.couponValid(c, null) ? "1" : "0"));
			int page = r.i("page", 1);
			return ok("", o("coupons", slice(all, page), "page_info", page(all.size(), page)));
		});

		s.on("article", "", r -> { // E58
			if (!articles.has(r.p("id"))) return err("300", "文章不存在");
			return ok("", o("url", Store.BASE + "/article/" + r.p("id") + ".html",
					"title", Store.str(articles.getAsJsonObject(r.p("id")), "title")));
		});

		s.on("article", "listview", r -> { // E59
			List<Map<String, Object>> l = new ArrayList<>();
			JsonArray services = st.data.getAsJsonArray("services");
			for (int i = 0; i < services.size(); i++)
				l.add(o("id", "" + (i + 1), "title", Store.str(services.get(i).getAsJsonObject(), "title"),
						"url", Store.BASE + "/service/" + (i + 1) + ".html"));
			return ok("", l);
		});

		s.on("", "updateApp", r -> { // E43: version = the installed versionCode
			JsonObject v = st.data.getAsJsonObject("version");
			if (r.i("version", 0) >= v.get("code").getAsInt()) return err("300", "该版本已是最新版本！");
			return o("code", "200", "reson", "发现新版本" + Store.str(v, "name"),
					"resource", Store.BASE + "/download/" + Store.str(v, "file"));
		});
	}

	/** The HTML page at a path: articles, service notes, goods descriptions, the web banner. */
	static String html(StoreServer s, String path) {
		JsonObject data = s.store.data;
		String title = null, body = null;
		if (path.matches("/article/\\d+\\.html")) {
			JsonObject a = data.getAsJsonObject("articles").getAsJsonObject(path.replaceAll("\\D", ""));
			if (a != null) {
				title = Store.str(a, "title");
				body = Store.str(a, "body");
			}
		} else if (path.matches("/service/\\d+\\.html")) {
			int i = Integer.parseInt(path.replaceAll("\\D", "")) - 1;
			JsonArray l = data.getAsJsonArray("services");
			if (i >= 0 && i < l.size()) {
				title = Store.str(l.get(i).getAsJsonObject(), "title");
				body = Store.str(l.get(i).getAsJsonObject(), "body");
			}
		} else if (path.matches("/goods/\\d+\\.html")) {
			Store.Goods g = s.store.goods.get(Integer.parseInt(path.replaceAll("\\D", "")));
			if (g != null) {
				title = g.name;
				StringBuilder b = new StringBuilder();
				for (Store.Spec sp : g.specs) b.append(sp.spec1).append("/").append(sp.units).append(" ￥").append(Store.m(sp.price)).append("<br>");
				body = b + "<img src=\"" + Store.goodsImage(g) + "\" width=\"100%\">";
			}
		} else if (path.equals("/page/promo.html")) {
			title = "本周优惠";
			body = "特价专区商品限时优惠，满100元减10元优惠券可在结算时使用。";
		}
		return title == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
	}

	/** The update file: a small stand-in package for the version the update check offers. */
	static byte[] downloadFile(StoreServer s, String name) {
		JsonObject v = s.store.data.getAsJsonObject("version");
		if (!name.equals(Store.str(v, "file"))) return null;
		return ("Update package stand-in, version " + Store.str(v, "name") + "\n").getBytes(StandardCharsets.UTF_8);
	}
}
