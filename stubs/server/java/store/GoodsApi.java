/*
 * Stand-in for the shop's backend (part of stubs/server): the catalogue — home page (act=myindex),
 * category lists with paging and search (app=goodlist), special offers, service packages,
 * presales, flash sales, goods details with their evaluations, search suggestions.
 */
package store;

import static store.StoreServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GoodsApi {

	static void register(StoreServer s) {
		Store st = s.store;
		JsonObject home = st.data.getAsJsonObject("home");

		s.on("goodlist", "", r -> { // E33
			String cate = r.p("cate_id"), kw = r.p("keyword");
			List<Map<String, Object>> all = new ArrayList<>();
			for (Store.Goods g : st.goods.values()) {
				if (!listed(g) || !kw.isEmpty() && !g.name.contains(kw)) continue;
				if (!cate.isEmpty() && !cate.equals("" + g.cate) && !cate.equals(parent(st, g.cate))) continue;
				Store.Spec sp = g.specs.get(0);
				all.add(o("goods_id", "" + g.id, "goods_name", g.name, "default_image", Store.goodsImage(g),
						"stock", "" + g.stock(), "price", Store.m(sp.price), "price2", g.price2, "vipprice", Store.m(sp.vipprice)));
			}
			List<Map<String, Object>> cats = new ArrayList<>();
			for (JsonElement e : st.data.getAsJsonArray("categories")) {
				JsonObject c = e.getAsJsonObject();
				List<Map<String, Object>> children = new ArrayList<>();
				for (JsonElement ce : c.getAsJsonArray("children"))
					children.add(o("id", Store.str(ce.getAsJsonObject(), "id"), "value", Store.str(ce.getAsJsonObject(), "name")));
				cats.add(o("id", Store.str(c, "id"), "value", Store.str(c, "name"), "children", children));
			}
			int page = r.i("page", 1);
			return ok("", o("gcategorys", cats, "goods_list", slice(all, page), "toppic", banners(home, "goodlist_toppic"),
					"page_info", page(all.size(), page)));
		});

		s.on("goodlist", "tejia", r -> ok("", o("goods_list", promo(st, "tejia"), "toppic", banners(home, "tejia_toppic")))); // E34
		s.on("goodlist", "serve", r -> ok("", o("goods_list", promo(st, "serve"), "toppic", banners(home, "serve_toppic")))); // E35

		s.on("goodlist", "yushou", r -> { // E36
			List<Map<String, Object>> l = new ArrayList<>();
			for (Store.Goods g : st.goods.values())
				if (g.kind.equals("yushou"))
					l.add(o("goods_id", "" + g.id, "goods_name", g.name, "default_image_new", Store.goodsImage(g),
							"yushou_str", g.yushouStr, "isclose", g.isclose, "spec_id", "" + g.specs.get(0).id,
							"price", Store.m(g.specs.get(0).price), "stock", "" + g.stock()));
			return ok("", o("goods_list", l));
		});

		s.on("goodlist", "qianggou", r -> { // E37
			List<Map<String, Object>> l = new ArrayList<>();
			for (Store.Goods g : st.goods.values())
				if (g.kind.equals("qianggou"))
					l.add(o("goods_id", "" + g.id, "goods_name", g.name, "default_image", Store.goodsImage(g),
							"price", Store.m(g.specs.get(0).price), "price2", g.price2, "status", st.qgStatus(g),
							"qianggou_time", "" + g.qgStart, "stock", "" + g.stock(), "spec_id", "" + g.specs.get(0).id));
			return ok("", o("goods_list", l));
		});

		s.on("goods", "", r -> { // E38
			Store.Goods g = st.goods.get(r.i("id", -1));
			if (g == null) return err("300", "该商品不存在或已下架");
			List<Map<String, Object>> specs = new ArrayList<>(), images = new ArrayList<>(), comments = new ArrayList<>();
			for (Store.Spec sp : g.specs)
				specs.add(o("spec_id", "" + sp.id, "spec_1", sp.spec1, "units", sp.units, "price", Store.m(sp.price),
						"vipprice", Store.m(sp.vipprice), "stock", "" + sp.stock));
			for (int i = 0; i < 3; i++) images.add(o("thumbnail", Store.img("goods" + g.id + (i == 0 ? "" : "_" + i))));
			for (int i = st.orders.size() - 1; i >= 0; i--) {
				Store.Order od = st.orders.get(i);
				for (Store.Line l : od.lines)
					if (l.goodsId == g.id && l.evaluation != null)
						comments.add(o("evaluation", l.evaluation, "comment", l.comment, "evaluation_time", Store.time(l.evalTime),
								"buyer_name_new", Store.maskTel(st.byId(od.userId).userName)));
			}
			Store.Spec first = g.specs.get(0);
			return ok("", o("goodsinfo", o("goods", o("goods_id", "" + g.id, "goods_name", g.name,
					"price", Store.m(first.price), "price2", g.price2, "vipprice", Store.m(first.vipprice),
					"default_image", Store.goodsImage(g), "orders", "" + g.sold, "stock", "" + g.stock(),
					"description", Store.BASE + "/goods/" + g.id + ".html", "specs", specs, "imagelist", images)),
					"comment", comments));
		});

		s.on("", "inputsearch", r -> { // E39
			List<Map<String, Object>> l = new ArrayList<>();
			String kw = r.p("keyword");
			for (Store.Goods g : st.goods.values())
				if (!kw.isEmpty() && listed(g) && g.name.contains(kw) && l.size() < 10)
					l.add(o("goods_id", "" + g.id, "goods_name", g.name));
			return ok("", l);
		});

		s.on("", "myindex", r -> { // E40
			List<Map<String, Object>> menu = new ArrayList<>(), widgets = new ArrayList<>();
			for (JsonElement e : home.getAsJsonArray("menu")) {
				JsonObject m = e.getAsJsonObject();
				menu.add(o("tag", Store.str(m, "tag"), "name", Store.str(m, "name"), "image", Store.img(Store.str(m, "image"))));
			}
			for (JsonElement e : home.getAsJsonArray("widgets")) {
				JsonObject w = e.getAsJsonObject();
				List<Map<String, Object>> gl = new ArrayList<>();
				for (JsonElement id : w.getAsJsonArray("goods")) {
					Store.Goods g = st.goods.get(id.getAsInt());
					gl.add(o("goods_id", "" + g.id, "goods_name", g.name, "default_image", Store.goodsImage(g),
							"price", Store.m(g.specs.get(0).price), "price2", g.price2, "spec_id", "" + g.specs.get(0).id));
				}
				widgets.add(o("cate_id", Store.str(w, "cate_id"), "ad_image_url", Store.img(Store.str(w, "ad_image")),
						"img_goods_list", gl));
			}
			return ok("", o("toppic", Store.img(Store.str(home, "toppic")), "menu", menu,
					"banner_list", banners(home, "banners"), "widget", widgets));
		});
	}

	/** Goods of the category lists and the search; flash sales and presales have their own lists. */
	static boolean listed(Store.Goods g) {
		return !g.kind.equals("qianggou") && !g.kind.equals("yushou");
	}

	static String parent(Store st, int cate) {
		for (JsonElement e : st.data.getAsJsonArray("categories"))
			for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children"))
				if (c.getAsJsonObject().get("id").getAsInt() == cate) return Store.str(e.getAsJsonObject(), "id");
		return "";
	}

	static List<Map<String, Object>> promo(Store st, String kind) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Store.Goods g : st.goods.values())
			if (g.kind.equals(kind))
				l.add(o("goods_id", "" + g.id, "goods_name", g.name, "default_image", Store.goodsImage(g),
						"stock", "" + g.stock(), "price", Store.m(g.specs.get(0).price), "price2", g.price2,
						"spec_id", "" + g.specs.get(0).id));
		return l;
	}

	/** Banners: image names become image URLs, page paths become URLs of this server. */
	static List<Map<String, Object>> banners(JsonObject home, String key) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (JsonElement e : home.getAsJsonArray(key)) {
			JsonObject b = e.getAsJsonObject();
			Map<String, Object> m = o("image", Store.img(Store.str(b, "image")));
			if (b.has("vipimage")) m.put("vipimage", Store.img(Store.str(b, "vipimage")));
			if (b.has("type")) m.put("type", Store.str(b, "type"));
			if (b.has("url")) m.put("url", Store.BASE + Store.str(b, "url"));
			if (b.has("id")) m.put("id", Store.str(b, "id"));
			l.add(m);
		}
		return l;
	}
}
