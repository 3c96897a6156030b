/*
 * Stand-in for the shop's backend (part of stubs/server): app=my_money — the balance, online
 * recharge orders, recharge cards, withdrawal requests and the pay log.
 */
package store;

import static store.StoreServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class MoneyApi {

	static void register(StoreServer s) {
		Store st = s.store;

		s.on("my_money", "paylist", r -> { // E52
			Store.User u = r.user;
			if (u == null) return NO_LOGIN;
			List<String> moneylist = new ArrayList<>();
			for (JsonElement e : st.data.getAsJsonArray("moneylist")) moneylist.add(e.getAsString());
			return ok("", o("my_money", Store.m(u.money), "moneylist", moneylist,
					"user", o("user_id", "" + u.id, "user_name", u.userName, "tel", u.tel, "portrait", u.portrait,
							"openidwx", u.openid, "logins", "" + u.logins, "wx_touxiang", u.wxHead, "wx_name", u.wxName,
							"mode", u.mode)));
		});

		s.on("my_money", "zxcz", r -> { // E53: a recharge order for cz_money
			if (r.user == null) return NO_LOGIN;
			BigDecimal amount;
			try {
				amount = new BigDecimal(r.p("cz_money"));
			} catch (NumberFormatException e) {
				return err("300", "请选择充值金额");
			}
			if (amount.signum() <= 0) return err("300", "请选择充值金额");
			Store.Recharge c = new Store.Recharge();
			c.id = st.nextRecharge++;
			c.userId = r.user.id;
			c.sn = "CZ" + Store.now() / 1000 + c.id;
			c.amount = amount;
			st.recharges.put(c.id, c);
			return ok("", o("order_info", o("order_id", "" + c.id, "order_sn", c.sn,
					"order_amount", amount.stripTrailingZeros().toPlainString())));
		});

		s.on("my_money", "goto_pay", r -> OrderApi.wx(r, rechargePay(st, r))); // E54

		s.on("my_money", "paylog", r -> { // E55
			if (r.user == null) return NO_LOGIN;
			int page = r.i("page", 1);
			return ok("", o("pay_list", slice(r.user.paylog, page), "page_info", page(r.user.paylog.size(), page)));
		});

		s.on("my_money", "card_cz", r -> { // E56
			if (r.user == null) return NO_LOGIN;
			for (JsonElement e : st.data.getAsJsonArray("cards")) {
				JsonObject c = e.getAsJsonObject();
				if (!Store.str(c, "card_sn").equals(r.p("card_sn"))) continue;
				if (!Store.str(c, "card_pass").equals(r.p("card_pass"))) break;
				if (!st.usedCards.add(r.p("card_sn"))) return err("300", "该充值卡已使用");
				BigDecimal value = Store.money(Store.str(c, "money"));
				r.user.money = r.user.money.add(value);
				st.log(r.user, "30", "", "充值卡充值", value, "充值卡" + r.p("card_sn"));
				return ok("充值成功", null);
			}
			return err("300", "卡号或密码错误");
		});

		s.on("my_money", "txsq", r -> { // E57: withdrawal to the bound WeChat account
			Store.User u = r.user;
			if (u == null) return NO_LOGIN;
			if (u.openid.isEmpty()) return err("310", "请先授权绑定微信");
			BigDecimal amount;
			try {
				amount = Store.money(r.p("tx_money"));
			} catch (NumberFormatException e) {
				return err("300", "请输入正确的提现金额");
			}
			if (amount.signum() <= 0) return err("300", "请输入正确的提现金额");
			if (!u.password.equals(r.p("zf_pass"))) return err("300", "账号密码错误");
			if (u.money.compareTo(amount) < 0) return err("300", "余额不足");
			u.money = u.money.subtract(amount);
			st.log(u, "40", "60", "提现", amount, "提现到微信");
			return ok("提现申请已提交", null);
		});
	}

	static Object rechargePay(Store st, StoreServer.Req r) {
		if (r.user == null) return NO_LOGIN;
		Store.Recharge c = st.recharges.get(r.i("order_id", -1));
		if (c == null || c.userId != r.user.id) return err("300", "充值订单不存在");
		return OrderApi.pay(st, r, c.sn, c.amount, "余额充值", null);
	}
}
