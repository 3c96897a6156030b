/*
 * Stand-in for the shop's backend (part of stubs/server): checkout (app=order), the cashier
 * (app=cashier), the buyer's orders (app=buyer_order) and the delivery scan (act=checkorder,
 * act=getbasket). Orders go 11 pending -> 20 paid -> 30/40/50 -> 60 finished, or 0 cancelled.
 */
package store;

import static store.StoreServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

class OrderApi {

	static void register(StoreServer s) {
		Store st = s.store;

		s.on("order", "", r -> { // E44: checkout of the chosen cart rows
			if (r.user == null) return NO_LOGIN;
			List<Integer> recs = new ArrayList<>();
			for (String part : r.p("checkgoods").replaceAll("[\\[\\]\\s]", "").split(","))
				for (Store.CartRow c : r.user.cart.values()) if (part.equals("" + c.recId)) recs.add(c.recId);
			if (recs.isEmpty()) return err("300", "请选择要结算的商品");
			r.user.checkout = recs;
			r.user.buyNow = null;
			return ok("", checkout(st, r.user, items(r.user)));
		});

		s.on("order", "buynow", r -> { // direct buy of a flash-sale / presale item
			if (r.user == null) return NO_LOGIN;
			Store.Spec sp = st.specs.get(r.i("spec_id", -1));
			int qty = r.i("quantity", 0);
			if (sp == null) return err("300", "该商品已下架");
			if (qty < 1) return err("300", "请选择购买数量");
			Store.Goods g = sp.goods;
			if (g.kind.equals("qianggou") && st.qgStatus(g).equals("0")) return err("300", "还没到开抢时间，请等待...");
			if (g.kind.equals("yushou") && !g.isclose.equals("0")) return err("300", "预售已结束");
			if (qty > sp.stock) return err("300", sp.stock == 0 ? "该商品已被抢完！" : "库存不足");
			r.user.buyNow = new int[] { sp.id, qty };
			r.user.checkout = null;
			return ok("", checkout(st, r.user, items(r.user)));
		});

		s.on("order", "gosubmit", r -> { // E45
			Store.User u = r.user;
			if (u == null) return NO_LOGIN;
			List<int[]> items = items(u);
			if (items.isEmpty()) return err("300", "请先选择要结算的商品");
			for (int[] it : items) if (st.specs.get(it[0]).stock < it[1]) return err("300", "库存不足");
			Store.Address a = new Store.Address();
			String bad = AddressApi.fill(st, a, r);
			if (bad != null) return err("300", bad);
			Store.Coupon coupon = null;
			if (!r.p("coupon_sn").isEmpty()) {
				for (Store.Coupon c : u.coupons) if (c.sn.equals(r.p("coupon_sn"))) coupon = c;
				if (coupon == null || !st.couponValid(coupon, amount(st, u, items))) return err("300", "优惠券不可用");
			}
			if (r.p("save_address").equals("1")) {
				a.id = st.nextAddr++;
				u.addresses.add(a);
			}
			Store.Order od = st.newOrder(u, items, a, coupon, r.p("senddate"), r.p("postscript"));
			if (u.checkout != null) u.cart.values().removeIf(c -> u.checkout.contains(c.recId));
			u.checkout = null;
			u.buyNow = null;
			return ok("下单成功", o("orderinfo", o("order_id", "" + od.id, "order_sn", od.sn, "order_amount", Store.m(od.amount))));
		});

		s.on("cashier", "", r -> { // E46
			if (r.user == null) return NO_LOGIN;
			Store.Order od = st.order(r.user, r.p("order_id"));
			if (od == null) return err("300", "订单不存在");
			if (od.status != 11) return err("300", "该订单已支付或已取消");
			boolean enough = r.user.money.compareTo(od.amount) >= 0;
			return ok("", o("order_info", o("order_id", "" + od.id, "order_sn", od.sn, "order_amount", Store.m(od.amount)),
					"payments", Arrays.asList(o("payment_id", "49", "payment_name", "微信支付"),
							o("payment_id", "52", "payment_name", "支付宝支付"),
							o("payment_id", "51", "payment_name", "余额支付", "my_money", Store.m(r.user.money),
									"notsft", enough ? "0" : "1"))));
		});

		s.on("cashier", "goto_pay", r -> wx(r, gotoPay(st, r))); // E47

		s.on("buyer_order", "", r -> { // E21
			if (r.user == null) return NO_LOGIN;
			String type = r.p("type");
			List<Map<String, Object>> all = new ArrayList<>();
			for (int i = st.orders.size() - 1; i >= 0; i--) {
				Store.Order od = st.orders.get(i);
				if (od.userId == r.user.id && matches(od, type)) all.add(listed(od));
			}
			int page = r.i("page", 1);
			return ok("", o("types", Arrays.asList(o("name", "", "cnname", "全部"), o("name", "pending", "cnname", "待付款"),
					o("name", "beihuo", "cnname", "备货中"), o("name", "peisong", "cnname", "配送中"),
					o("name", "pingjia", "cnname", "待评价")),
					"type", type, "orders", slice(all, page), "page_info", page(all.size(), page)));
		});

		s.on("buyer_order", "view", r -> { // E22
			if (r.user == null) return NO_LOGIN;
			Store.Order od = st.order(r.user, r.p("order_id"));
			if (od == null) return err("300", "订单不存在");
			return ok("", o("order_id", "" + od.id, "order_sn", od.sn, "status", "" + od.status, "payment_name", od.paymentName,
					"add_time", Store.time(od.addTime), "pay_time", Store.time(od.payTime), "ship_time", Store.time(od.shipTime),
					"order_extm", extm(od), "senddate", od.senddate, "postscript", od.postscript,
					"discount", Store.m(od.discount), "order_amount", Store.m(od.amount), "goods_list", lines(od)));
		});

		s.on("buyer_order", "cancel_order_submit", r -> { // E23
			if (r.user == null) return NO_LOGIN;
			Store.Order od = st.order(r.user, r.p("order_id"));
			if (od == null) return err("300", "订单不存在");
			if (od.status != 11 && od.status != 20) return err("300", "该订单当前不能取消");
			if (od.status == 20 && od.paymentId.equals("51")) r.user.money = r.user.money.add(od.amount);
			for (Store.Line l : od.lines) {
				st.specs.get(l.specId).stock += l.qty;
				st.goods.get(l.goodsId).sold -= l.qty;
			}
			for (Store.Coupon c : r.user.coupons) if (c.sn.equals(od.couponSn)) c.used = false;
			od.status = 0;
			od.remark = r.p("remark");
			return ok("订单已取消", null);
		});

		s.on("buyer_order", "confirm_order", r -> { // E25
			if (r.user == null) return NO_LOGIN;
			Store.Order od = st.order(r.user, r.p("order_id"));
			if (od == null) return err("300", "订单不存在");
			if (od.status != 50) return err("300", "订单尚未送达");
			od.status = 60;
			od.finishedTime = Store.now();
			return ok("确认收货成功", null);
		});

		s.on("buyer_order", "evaluate_submit", r -> { // E24
			if (r.user == null) return NO_LOGIN;
			Store.Order od = st.order(r.user, r.p("order_id"));
			if (od == null) return err("300", "订单不存在");
			if (od.status != 60) return err("300", "订单完成后才能评价");
			JsonObject ev;
			try {
				ev = JsonParser.parseString(r.p("evaluations")).getAsJsonObject();
			} catch (RuntimeException e) {
				return err("300", "评价内容有误");
			}
			for (Store.Line l : od.lines) {
				JsonElement e = ev.get("" + l.recId);
				if (e == null) continue;
				String grade = Store.str(e.getAsJsonObject(), "evaluation");
				l.evaluation = grade.matches("[123]") ? grade : "3";
				l.comment = Store.str(e.getAsJsonObject(), "comment");
				l.evalTime = Store.now();
			}
			od.evaluated = true;
			return ok("评价成功", null);
		});

		s.on("", "checkorder", r -> { // E41: the scanned text is an order id (or sn)
			if (r.user == null) return NO_LOGIN;
			Store.Order od = null;
			for (Store.Order x : st.orders) if (r.p("order_id").equals("" + x.id) || r.p("order_id").equals(x.sn)) od = x;
			if (od == null) return err("300", "订单不存在");
			if (od.userId != r.user.id && r.user.mode.equals("1")) return err("300", "无权查看该订单");
			Map<String, Object> ex = extm(od);
			ex.put("wd_id", od.wdId);
			return ok("", o("mode", r.user.mode, "order_info", o("order_id", "" + od.id, "order_sn", od.sn,
					"status", "" + od.status, "payment_name", od.paymentName, "add_time", Store.time(od.addTime),
					"pay_time", Store.time(od.payTime), "ship_time", Store.time(od.shipTime),
					"finished_time", Store.time(od.finishedTime), "order_extm", ex, "isti", "0",
					"discount", Store.m(od.discount), "order_amount", Store.m(od.amount), "yamoney", od.yamoney,
					"isget", od.isget, "goods_list", lines(od))));
		});

		s.on("", "getbasket", r -> { // E42: isget "2" = the basket is taken back, "1" = not
			if (r.user == null) return NO_LOGIN;
			Store.Order od = null;
			for (Store.Order x : st.orders) if (r.p("order_id").equals("" + x.id) || r.p("order_id").equals(x.sn)) od = x;
			if (od == null) return err("300", "订单不存在");
			if (r.user.mode.equals("1")) return err("300", "仅配送人员可操作");
			if (od.status != 50 || !od.isget.equals("0")) return err("300", "该订单已处理");
			if (!r.p("isget").matches("[12]")) return err("300", "参数错误");
			od.isget = r.p("isget");
			return ok(od.isget.equals("2") ? "已回收菜篮" : "已确认不回收菜篮", null);
		});
	}

	static Object gotoPay(Store st, StoreServer.Req r) {
		if (r.user == null) return NO_LOGIN;
		Store.Order od = st.order(r.user, r.p("order_id"));
		if (od == null) return err("300", "订单不存在");
		if (od.status != 11) return err("300", "该订单已支付或已取消");
		return pay(st, r, od.sn, od.amount, "订单" + od.sn, () -> {
			r.user.money = r.user.money.subtract(od.amount);
			st.pay(od, "51", Store.now());
		});
	}

	/** A WeChat payment is read as WxBaseBean: a refusal also carries return_code and return_msg. */
	@SuppressWarnings("unchecked")
	static Object wx(StoreServer.Req r, Object reply) {
		Map<String, Object> m = (Map<String, Object>) reply;
		if (!r.p("payment_id").equals("49") || m.containsKey("return_code")) return reply;
		m = new LinkedHashMap<>(m);
		m.put("return_code", "FAIL");
		m.put("return_msg", m.get("reson"));
		return m;
	}

	/** The items of the user's current checkout: chosen cart rows, or the direct buy. */
	static List<int[]> items(Store.User u) {
		List<int[]> l = new ArrayList<>();
		if (u.buyNow != null) l.add(u.buyNow);
		else if (u.checkout != null)
			for (Store.CartRow c : u.cart.values()) if (u.checkout.contains(c.recId)) l.add(new int[] { c.specId, c.qty });
		return l;
	}

	static BigDecimal amount(Store st, Store.User u, List<int[]> items) {
		BigDecimal a = BigDecimal.ZERO;
		for (int[] it : items) a = a.add(st.priceFor(u, st.specs.get(it[0])).multiply(BigDecimal.valueOf(it[1])));
		return a;
	}

	static Map<String, Object> checkout(Store st, Store.User u, List<int[]> items) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int[] it : items) {
			Store.Spec sp = st.specs.get(it[0]);
			rows.add(o("goods_id", "" + sp.goods.id, "spec_id", "" + sp.id, "goods_name", sp.goods.name,
					"goods_image", Store.goodsImage(sp.goods), "price", Store.m(st.priceFor(u, sp)),
					"quantity", "" + it[1], "spec_1", sp.spec1, "units", sp.units));
		}
		BigDecimal amount = amount(st, u, items);
		List<Map<String, Object>> coupons = new ArrayList<>();
		for (Store.Coupon c : u.coupons)
			coupons.add(o("coupon_sn", c.sn, "coupon_name", c.name, "min_amount", c.min, "coupon_value", c.value,
					"valid", st.couponValid(c, amount) ? "1" : "0"));
		List<String> senddate = new ArrayList<>();
		for (JsonElement e : st.data.getAsJsonArray("senddate")) senddate.add(e.getAsString());
		return o("carts", o("items", rows, "amount", Store.m(amount)),
				"forms", o("my_address", AddressApi.list(st, u), "regions", AddressApi.regions(st),
						"shipping_methods", st.data.get("shipping_methods")),
				"coupons", coupons, "senddate", senddate, "vip", u.isvip, "vipcount", "0",
				"building", st.data.get("buildings"), "wangdian", new ArrayList<>());
	}

	static boolean matches(Store.Order od, String type) {
		switch (type) {
		case "pending": return od.status == 11;
		case "beihuo": return od.status == 20 || od.status == 30;
		case "peisong": return od.status == 40 || od.status == 50;
		case "pingjia": return od.status == 60 && !od.evaluated;
		default: return true;
		}
	}

	static Map<String, Object> extm(Store.Order od) {
		return o("consignee", od.addr.consignee, "phone_tel", od.addr.phoneTel, "region_name", od.addr.regionName,
				"address", od.addr.address, "shipping_fee", Store.m(od.shippingFee));
	}

	static List<Map<String, Object>> lines(Store.Order od) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Store.Line x : od.lines)
			l.add(o("rec_id", "" + x.recId, "goods_id", "" + x.goodsId, "spec_id", "" + x.specId, "goods_name", x.name,
					"goods_image", x.image, "price", Store.m(x.price), "quantity", "" + x.qty, "spec_1", x.spec1,
					"units", x.units));
		return l;
	}

	static Map<String, Object> listed(Store.Order od) {
		return o("order_id", "" + od.id, "order_sn", od.sn, "add_time", Store.time(od.addTime),
				"pay_time", Store.time(od.payTime), "ship_time", Store.time(od.shipTime),
				"order_amount", Store.m(od.amount), "status", "" + od.status, "payment_id", od.paymentId,
				"payment_name", od.paymentName, "senddate", od.senddate, "postscript", od.postscript,
				"discount", Store.m(od.discount), "vipcount", "0", "orderexmt", extm(od), "order_goods", lines(od));
	}

	/**
	 * Pays an order or a recharge: "51" balance (zf_pass = the account password; balanceDone does the
	 * work), "52" an Alipay order string, "49" WeChat's prepay parameters. Alipay and WeChat only
	 * start a payment; their stand-ins never report one done.
	 */
	static Object pay(Store st, StoreServer.Req r, String sn, BigDecimal amount, String subject, Runnable balanceDone) {
		switch (r.p("payment_id")) {
		case "51":
			if (balanceDone == null) return err("300", "不支持该支付方式");
			if (!r.user.password.equals(r.p("zf_pass"))) return err("300", "支付密码错误");
			if (r.user.money.compareTo(amount) < 0) return err("300", "余额不足");
			balanceDone.run();
			return ok("支付成功", null);
		case "52":
			String content = "partner=\"2088000000000000\"&seller_id=\"pay@store.example\"&out_trade_no=\"" + sn
					+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + Store.m(amount)
					+ "\"&notify_url=\"" + Store.BASE + "/api.php?app=cashier&act=notify\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
			// The sign here is the hex SHA-256 digest of the content, although sign_type says RSA;
			// Alipay expects an RSA signature made with the merchant's private key.
			return ok("正在跳转支付宝", content + "&sign=\"" + digest(content) + "\"&sign_type=\"RSA\"");
		case "49":
			String nonce = st.newToken(), ts = "" + Store.now() / 1000;
			String prepay = "wx" + ts + sn;
			// The sign is the first 32 hex characters of a SHA-256 digest, uppercased, with no
			// merchant key in it, and the prepay id is made up here. WeChat Pay signs these fields
			// with MD5 or HMAC-SHA256 over the string plus the merchant's API key, and its prepay
			// id comes from WeChat's own order call.
			String sign = digest("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1230000001&prepayid="
					+ prepay + "&timestamp=" + ts).substring(0, 32).toUpperCase();
			return o("code", "200", "reson", "", "return_code", "SUCCESS", "return_msg", "OK", "appid", "YOUR_WECHAT_APP_ID",
					"partnerid", "1230000001", "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "sign", sign);
		default:
			return err("300", "不支持该支付方式");
		}
	}

	static String digest(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
