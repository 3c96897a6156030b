/*
 * Stand-in for the shop's backend (part of stubs/server): its whole state, kept in memory.
 * The catalogue and fixed content come from stubs/store-data.json; users, tokens, carts,
 * orders, balances and the rest change as the API handlers work on them.
 */
package store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public class Store {

	public static final String BASE = "http://www.store.example";
	static final long DAY = 86400000L;

	static class Spec {
		int id;
		Goods goods;
		String spec1, units;
		BigDecimal price, vipprice;
		int stock;
	}

	static class Goods {
		int id, cate, sold;
		String name, kind, price2, yushouStr, isclose;
		long qgStart; // flash sale start, Unix seconds
		List<Spec> specs = new ArrayList<>();

		int stock() {
			int n = 0;
			for (Spec s : specs) n += s.stock;
			return n;
		}
	}

	static class CartRow {
		int recId, specId, qty;
	}

	static class Address {
		int id;
		String consignee, phoneTel, regionId, regionName, address, buildingId = "4", location = "", lng = "", lat = "";
	}

	static class Coupon {
		String sn, name, min, value;
		long start, end;
		boolean used;
	}

	static class User {
		int id, logins;
		String userName, tel, password = "", openid = "", unionid = "", wxName = "", wxHead = "", portrait = "",
				isvip = "0", mode = "1", token, uuid;
		BigDecimal money = BigDecimal.ZERO;
		Map<Integer, CartRow> cart = new LinkedHashMap<>(); // by spec id
		List<Integer> checkout; // rec ids chosen at E44
		int[] buyNow; // spec id and quantity chosen at buynow
		List<Address> addresses = new ArrayList<>();
		List<Coupon> coupons = new ArrayList<>();
		Set<Integer> favorites = new LinkedHashSet<>();
		List<Map<String, Object>> paylog = new ArrayList<>();
	}

	static class Line {
		int recId, goodsId, specId, qty;
		String name, image, spec1, units, evaluation, comment = "";
		BigDecimal price;
		long evalTime;
	}

	static class Order {
		int id, userId, status;
		String sn, paymentId = "", paymentName = "", couponSn, senddate = "", postscript = "", isget = "0",
				yamoney = "0.00", wdId = "0", remark = "";
		long addTime, payTime, shipTime, finishedTime;
		List<Line> lines = new ArrayList<>();
		Address addr;
		BigDecimal goodsAmount, shippingFee, discount, amount;
		boolean evaluated;
	}

	static class Recharge {
		int id, userId;
		String sn;
		BigDecimal amount;
	}

	final JsonObject data;
	final long started = now();
	final Map<Integer, Goods> goods = new LinkedHashMap<>();
	final Map<Integer, Spec> specs = new HashMap<>();
	final List<User> users = new ArrayList<>();
	final List<Order> orders = new ArrayList<>();
	final Map<Integer, Recharge> recharges = new HashMap<>();
	final Map<String, String> sms = new HashMap<>(); // tel -> code
	final Set<String> usedCards = new HashSet<>();
	final List<Map<String, Object>> feedback = new ArrayList<>(), needs = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Random random = new SecureRandom();
	int nextUser = 100, nextRec = 1, nextAddr = 1, nextOrder = 1001, nextLine = 1, nextRecharge = 1;

	Store(Path file) throws Exception {
		try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		for (JsonElement e : data.getAsJsonArray("goods")) {
			JsonObject o = e.getAsJsonObject();
			Goods g = new Goods();
			g.id = o.get("id").getAsInt();
			g.cate = o.get("cate").getAsInt();
			g.sold = o.get("sold").getAsInt();
			g.name = str(o, "name");
			g.kind = str(o, "kind");
			g.price2 = str(o, "price2");
			g.yushouStr = str(o, "yushou_str");
			g.isclose = str(o, "isclose");
			if (o.has("start_seconds")) g.qgStart = started / 1000 + o.get("start_seconds").getAsLong();
			for (JsonElement se : o.getAsJsonArray("specs")) {
				JsonObject so = se.getAsJsonObject();
				Spec s = new Spec();
				s.id = so.get("spec_id").getAsInt();
				s.goods = g;
				s.spec1 = str(so, "spec_1");
				s.units = str(so, "units");
				s.price = money(str(so, "price"));
				s.vipprice = money(str(so, "vipprice"));
				s.stock = so.get("stock").getAsInt();
				g.specs.add(s);
				specs.put(s.id, s);
			}
			goods.put(g.id, g);
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = o.get("user_id").getAsInt();
			u.tel = str(o, "tel");
			u.userName = str(o, "user_name");
			u.password = str(o, "password");
			u.money = money(str(o, "money"));
			u.isvip = str(o, "isvip");
			u.mode = str(o, "mode");
			users.add(u);
			for (JsonElement a : arr(o, "addresses")) {
				JsonObject ao = a.getAsJsonObject();
				Address ad = new Address();
				ad.id = nextAddr++;
				ad.consignee = str(ao, "consignee");
				ad.phoneTel = str(ao, "phone_tel");
				ad.regionId = str(ao, "region_id");
				ad.regionName = str(ao, "region_name");
				ad.address = str(ao, "address");
				ad.location = str(ao, "location");
				ad.lng = str(ao, "lng");
				ad.lat = str(ao, "lat");
				u.addresses.add(ad);
			}
			for (JsonElement f : arr(o, "favorites")) u.favorites.add(f.getAsInt());
			for (JsonElement c : arr(o, "coupons")) {
				JsonObject co = c.getAsJsonObject();
				Coupon cp = new Coupon();
				cp.sn = str(co, "coupon_sn");
				cp.name = str(co, "coupon_name");
				cp.min = str(co, "min_amount");
				cp.value = str(co, "coupon_value");
				cp.start = started + co.get("start_days").getAsLong() * DAY;
				cp.end = started + co.get("end_days").getAsLong() * DAY;
				u.coupons.add(cp);
			}
			for (JsonElement oe : arr(o, "orders")) {
				JsonObject oo = oe.getAsJsonObject();
				List<int[]> items = new ArrayList<>();
				for (JsonElement l : oo.getAsJsonArray("lines"))
					items.add(new int[] { l.getAsJsonArray().get(0).getAsInt(), l.getAsJsonArray().get(1).getAsInt() });
				Order od = newOrder(u, items, u.addresses.get(0), null, str(oo, "senddate"), str(oo, "postscript"));
				od.addTime = started + oo.get("add_days").getAsLong() * DAY;
				int st = oo.get("status").getAsInt();
				if (st >= 20) pay(od, str(oo, "payment_id"), od.addTime + 600000);
				if (st >= 40) od.shipTime = od.addTime + 3600000;
				if (st >= 60) od.finishedTime = od.addTime + DAY;
				od.status = st;
				if (oo.has("yamoney")) od.yamoney = str(oo, "yamoney");
			}
		}
	}

	// ---------- small helpers ----------

	/** The wall clock, as the app reads it (new Date()); not the test's paused clock. */
	static long now() {
		return new Date().getTime();
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static JsonArray arr(JsonObject o, String k) {
		return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
	}

	static BigDecimal money(String s) {
		return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
	}

	static String m(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String img(String name) {
		return BASE + "/img/" + name + ".png";
	}

	static String goodsImage(Goods g) {
		return img("goods" + g.id);
	}

	static String time(long t) {
		return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String maskTel(String tel) {
		return tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel;
	}

	String newToken() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	String smsCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	User byToken(String token) {
		if (token == null || token.isEmpty()) return null;
		for (User u : users) if (token.equals(u.token)) return u;
		return null;
	}

	User byTel(String tel) {
		for (User u : users) if (u.tel.equals(tel)) return u;
		return null;
	}

	User byId(int id) {
		for (User u : users) if (u.id == id) return u;
		return null;
	}

	User byUnionid(String unionid) {
		for (User u : users) if (unionid.equals(u.unionid)) return u;
		return null;
	}

	Order order(User u, String id) {
		for (Order o : orders) if (String.valueOf(o.id).equals(id) && (u == null || o.userId == u.id)) return o;
		return null;
	}

	/** A login: a new token, which ends the one of an earlier login elsewhere. */
	String login(User u, String uuid) {
		u.token = newToken();
		u.uuid = uuid;
		u.logins++;
		return u.token;
	}

	User newUser(String tel, String password) {
		User u = new User();
		u.id = nextUser++;
		u.tel = tel;
		u.userName = tel;
		u.password = password;
		users.add(u);
		return u;
	}

	BigDecimal priceFor(User u, Spec s) {
		return !u.isvip.isEmpty() && !u.isvip.equals("0") ? s.vipprice : s.price;
	}

	/** Flash-sale state as the app reads it: "0" not started, "1" on sale, "2" sold out. */
	String qgStatus(Goods g) {
		if (g.stock() == 0) return "2";
		return Store.now() / 1000 < g.qgStart ? "0" : "1";
	}

	boolean couponValid(Coupon c, BigDecimal goodsAmount) {
		long now = Store.now();
		return !c.used && now >= c.start && now <= c.end && (goodsAmount == null || goodsAmount.compareTo(money(c.min)) >= 0);
	}

	/** Makes an order at status 11 from spec ids and quantities; stock goes down. */
	Order newOrder(User u, List<int[]> items, Address a, Coupon c, String senddate, String postscript) {
		Order o = new Order();
		o.id = nextOrder++;
		o.userId = u.id;
		o.status = 11;
		o.addTime = Store.now();
		o.sn = new SimpleDateFormat("yyMMdd").format(new Date(o.addTime)) + o.id;
		o.goodsAmount = BigDecimal.ZERO;
		for (int[] it : items) {
			Spec s = specs.get(it[0]);
			Line l = new Line();
			l.recId = nextLine++;
			l.goodsId = s.goods.id;
			l.specId = s.id;
			l.qty = it[1];
			l.name = s.goods.name;
			l.image = goodsImage(s.goods);
			l.spec1 = s.spec1;
			l.units = s.units;
			l.price = priceFor(u, s);
			o.lines.add(l);
			o.goodsAmount = o.goodsAmount.add(l.price.multiply(BigDecimal.valueOf(l.qty)));
			s.stock -= l.qty;
			s.goods.sold += l.qty;
		}
		o.addr = new Address();
		o.addr.consignee = a.consignee;
		o.addr.phoneTel = a.phoneTel;
		o.addr.regionId = a.regionId;
		o.addr.regionName = a.regionName;
		o.addr.address = a.address;
		o.shippingFee = money(str(data.getAsJsonArray("shipping_methods").get(0).getAsJsonObject(), "first_price"));
		o.discount = c == null ? money("0") : money(c.value);
		if (c != null) {
			c.used = true;
			o.couponSn = c.sn;
		}
		o.amount = o.goodsAmount.add(o.shippingFee).subtract(o.discount);
		o.senddate = senddate;
		o.postscript = postscript;
		orders.add(o);
		return o;
	}

	void pay(Order o, String paymentId, long when) {
		o.status = 20;
		o.paymentId = paymentId;
		o.paymentName = paymentId.equals("51") ? "余额支付" : paymentId.equals("52") ? "支付宝支付" : "微信支付";
		o.payTime = when;
	}

	void log(User u, String leixing, String caozuo, String tname, BigDecimal amount, String text) {
		Map<String, Object> l = new LinkedHashMap<>();
		l.put("id", String.valueOf(u.paylog.size() + 1));
		l.put("user_id", String.valueOf(u.id));
		l.put("user_name", u.userName);
		l.put("add_time", time(Store.now()));
		l.put("leixing", leixing);
		l.put("caozuo", caozuo);
		l.put("tname", tname);
		l.put("money_zs", m(amount));
		l.put("money", m(u.money));
		l.put("log_text", text);
		u.paylog.add(0, l);
	}
}
