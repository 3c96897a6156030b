/*
 * Stand-in for the shop's backend (part of stubs/server): app=cart — one row per spec id with
 * its quantity, adding, changing, dropping, buying an order again, and a goods' specs.
 */
package store;

import static store.StoreServer.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CartApi {

	static void register(StoreServer s) {
		Store st = s.store;

		s.on("cart", "", r -> { // E26
			if (r.user == null) return NO_LOGIN;
			if (r.user.cart.isEmpty()) return err("250", "购物车还是空的");
			List<Map<String, Object>> rows = new ArrayList<>();
			BigDecimal amount = BigDecimal.ZERO;
			for (Store.CartRow c : r.user.cart.values()) {
				Store.Spec sp = st.specs.get(c.specId);
				BigDecimal price = st.priceFor(r.user, sp);
				amount = amount.add(price.multiply(BigDecimal.valueOf(c.qty)));
				rows.add(o("rec_id", "" + c.recId, "user_id", "" + r.user.id, "goods_id", "" + sp.goods.id,
						"spec_id", "" + sp.id, "goods_name", sp.goods.name, "goods_image", Store.goodsImage(sp.goods),
						"price", Store.m(price), "quantity", "" + c.qty, "spec_1", sp.spec1, "units", sp.units));
			}
			return ok("", o("carts", o("kinds", "" + rows.size(), "amount", Store.m(amount), "goods", rows)));
		});

		Handler add = r -> { // E27, E28
			if (r.user == null) return NO_LOGIN;
			Store.Spec sp = st.specs.get(r.i("spec_id", -1));
			if (sp == null || !(sp.goods.kind.isEmpty() || sp.goods.kind.equals("tejia") || sp.goods.kind.equals("serve")))
				return err("300", "该商品已下架");
			int qty = r.i("quantity", 0);
			if (qty < 1) return err("300", "请选择购买数量");
			Store.CartRow c = r.user.cart.get(sp.id);
			int total = qty + (c == null ? 0 : c.qty);
			if (total > sp.stock) return err("300", "库存不足");
			if (c == null) {
				c = new Store.CartRow();
				c.recId = st.nextRec++;
				c.specId = sp.id;
				r.user.cart.put(sp.id, c);
			}
			c.qty = total;
			return ok("已加入购物车", o("kinds", "" + r.user.cart.size()));
		};
		s.on("cart", "add", add);
		s.on("cart", "to_shop", add);

		s.on("cart", "drop", r -> { // E29
			if (r.user == null) return NO_LOGIN;
			if (!r.user.cart.values().removeIf(c -> String.valueOf(c.recId).equals(r.p("rec_id"))))
				return err("300", "该商品不在购物车中");
			if (r.user.cart.isEmpty()) return err("250", "购物车还是空的");
			return ok("删除成功", null);
		});

		s.on("cart", "update", r -> { // E30
			if (r.user == null) return NO_LOGIN;
			Store.CartRow c = r.user.cart.get(r.i("spec_id", -1));
			if (c == null) return err("300", "该商品不在购物车中");
			int qty = r.i("quantity", 0);
			if (qty < 1) return err("300", "数量不能少于1");
			if (qty > st.specs.get(c.specId).stock) return err("300", "库存不足");
			c.qty = qty;
			return ok("修改成功", o("quantity", "" + qty));
		});

		s.on("cart", "buyagain", r -> { // E31
			if (r.user == null) return NO_LOGIN;
			Store.Order od = st.order(r.user, r.p("order_id"));
			if (od == null) return err("300", "订单不存在");
			for (Store.Line l : od.lines) {
				Store.Spec sp = st.specs.get(l.specId);
				Store.CartRow c = r.user.cart.get(l.specId);
				if (sp.stock < l.qty + (c == null ? 0 : c.qty)) return err("300", "该商品已经被下架，暂不能添加！");
			}
			for (Store.Line l : od.lines) {
				Store.CartRow c = r.user.cart.get(l.specId);
				if (c == null) {
					c = new Store.CartRow();
					c.recId = st.nextRec++;
					c.specId = l.specId;
					r.user.cart.put(l.specId, c);
				}
				c.qty += l.qty;
			}
			return ok("已加入购物车", o("kinds", "" + r.user.cart.size()));
		});

		s.on("cart", "getgoodsspec", r -> { // E32
			if (r.user == null) return NO_LOGIN;
			Store.Goods g = st.goods.get(r.i("goods_id", -1));
			if (g == null) return err("300", "该商品已下架");
			List<Map<String, Object>> specs = new ArrayList<>();
			for (Store.Spec sp : g.specs)
				specs.add(o("spec_id", "" + sp.id, "spec_1", sp.spec1, "units", sp.units, "price", Store.m(sp.price),
						"vipprice", Store.m(sp.vipprice), "stock", "" + sp.stock));
			Store.Spec first = g.specs.get(0);
			return ok("", o("goodsInfo", o("goods_id", "" + g.id, "goods_name", g.name, "price", Store.m(first.price),
					"vipprice", Store.m(first.vipprice), "default_image", Store.goodsImage(g)), "specInfo", specs));
		});
	}
}
