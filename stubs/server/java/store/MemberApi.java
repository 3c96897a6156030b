/*
 * Stand-in for the shop's backend (part of stubs/server): app=member — accounts, SMS codes,
 * logins and tokens, passwords and phone numbers, the user centre, WeChat binding, feedback.
 */
package store;

import static store.StoreServer.*;

import java.util.Map;

class MemberApi {

	static void register(StoreServer s) {
		Store st = s.store;

		// SMS code: type "1" = for a number not registered yet; the code comes back in data.nzm
		s.on("member", "postnzm", r -> {
			String tel = r.p("tel");
			if (!tel.matches("1[0-9]{10}")) return err("300", "请输入正确的手机号");
			if (r.p("type").equals("1") && st.byTel(tel) != null) return err("300", "该手机号已注册");
			String code = st.smsCode();
			st.sms.put(tel, code);
			return ok("验证码已发送", o("nzm", code));
		});

		s.on("member", "login", r -> {
			String name = r.p("user_name").isEmpty() ? r.p("tel") : r.p("user_name");
			Store.User u = st.byTel(name);
			if (u == null) for (Store.User x : st.users) if (x.userName.equals(name)) u = x;
			if (u == null || u.password.isEmpty() || !u.password.equals(r.p("password")))
				return err("300", "用户名或密码错误");
			return ok("登录成功", login(st, u, r));
		});

		s.on("member", "register", r -> { // E1
			String tel = r.p("user_name");
			if (st.byTel(tel) != null) return err("300", "该手机号已注册");
			if (!smsOk(st, tel, r.p("nzm"))) return err("300", "验证码错误");
			if (r.p("password").length() < 6) return err("300", "密码不能少于6位");
			Store.User u = st.newUser(tel, r.p("password"));
			st.sms.remove(tel);
			return ok("注册成功", o("token", st.login(u, r.p("uuid"))));
		});

		s.on("member", "updataTel", r -> { // E2
			if (r.user == null) return NO_LOGIN;
			String tel = r.p("newTel");
			if (st.byTel(tel) != null) return err("300", "该手机号已被使用");
			if (!smsOk(st, tel, r.p("newNzm"))) return err("300", "验证码错误");
			if (r.user.userName.equals(r.user.tel)) r.user.userName = tel;
			r.user.tel = tel;
			st.sms.remove(tel);
			return ok("手机号修改成功", null);
		});

		s.on("member", "updataPwNew", r -> { // E3
			if (r.user == null) return NO_LOGIN;
			if (!r.user.password.equals(r.p("oldpassword"))) return err("300", "原密码错误");
			if (r.p("password").length() < 6) return err("300", "密码不能少于6位");
			r.user.password = r.p("password");
			return ok("密码修改成功", null);
		});

		s.on("member", "updataPw", r -> { // E4
			if (r.user == null) return NO_LOGIN;
			if (!smsOk(st, r.user.tel, r.p("nzm"))) return err("300", "验证码错误");
			if (r.p("password").length() < 6) return err("300", "密码不能少于6位");
			r.user.password = r.p("password");
			st.sms.remove(r.user.tel);
			return ok("密码修改成功", null);
		});

		s.on("member", "account", r -> { // E5
			if (r.user == null) return NO_LOGIN;
			return ok("", o("userinfo", o("tel", r.user.tel, "user_name", r.user.userName),
					"addresses", AddressApi.list(st, r.user)));
		});

		s.on("member", "findpassOne", r -> { // E6
			if (st.byTel(r.p("tel")) == null) return err("300", "该手机号未注册");
			if (!smsOk(st, r.p("tel"), r.p("nzm"))) return err("300", "验证码错误");
			return ok("验证成功", null);
		});

		s.on("member", "findpassTwo", r -> { // E7
			Store.User u = st.byTel(r.p("tel"));
			if (u == null) return err("300", "该手机号未注册");
			if (!smsOk(st, u.tel, r.p("nzm"))) return err("300", "验证码错误");
			if (r.p("password").length() < 6) return err("300", "密码不能少于6位");
			u.password = r.p("password");
			st.sms.remove(u.tel);
			return ok("密码重置成功", null);
		});

		s.on("member", "updateHead", r -> { // E8
			if (r.user == null) return NO_LOGIN;
			byte[] img = r.files.get("portrait");
			if (img == null || img.length == 0) return err("300", "请选择头像");
			String name = "head" + r.user.id + "_" + st.uploads.size() + ".jpg";
			st.uploads.put(name, img);
			r.user.portrait = Store.BASE + "/upload/" + name;
			return o("code", "200", "reson", "头像修改成功", "data", o("newimg", r.user.portrait), "newimg", r.user.portrait);
		});

		s.on("member", "", r -> { // E9
			Store.User u = r.user;
			if (u == null) return NO_LOGIN;
			int pending = 0, instock = 0, peisong = 0, finished = 0, sum = 0;
			for (Store.Order od : st.orders) {
				if (od.userId != u.id) continue;
				sum++;
				if (od.status == 11) pending++;
				else if (od.status == 20 || od.status == 30) instock++;
				else if (od.status == 40 || od.status == 50) peisong++;
				else if (od.status == 60 && !od.evaluated) finished++;
			}
			return ok("", o("user", o("user_id", String.valueOf(u.id), "user_name", u.userName, "password", u.password,
					"tel", u.tel, "openidwx", u.openid, "logins", String.valueOf(u.logins), "portrait", u.portrait,
					"wx_touxiang", u.wxHead, "wx_name", u.wxName),
					"my_money", Store.m(u.money),
					"buyer_stat", o("pending", "" + pending, "instock", "" + instock, "peisong", "" + peisong,
							"finished", "" + finished, "sum", "" + sum)));
		});

		s.on("member", "authlogin", r -> { // E10
			Store.User u = r.p("unionid").isEmpty() ? null : st.byUnionid(r.p("unionid"));
			if (u == null) return err("310", "请绑定手机号");
			return ok("登录成功", login(st, u, r));
		});

		s.on("member", "authtel", r -> { // E11
			String tel = r.p("tel");
			if (r.p("unionid").isEmpty()) return err("300", "微信授权信息缺失");
			if (!smsOk(st, tel, r.p("nzm"))) return err("300", "验证码错误");
			Store.User u = st.byTel(tel);
			if (u == null || u.password.isEmpty()) return err("310", "请设置登录密码");
			bindWx(u, r);
			st.sms.remove(tel);
			return ok("绑定成功", login(st, u, r));
		});

		s.on("member", "authpass", r -> { // E12
			String tel = r.p("tel");
			if (r.p("unionid").isEmpty()) return err("300", "微信授权信息缺失");
			if (!tel.matches("1[0-9]{10}")) return err("300", "请输入正确的手机号");
			if (r.p("password").length() < 6) return err("300", "密码不能少于6位");
			Store.User u = st.byTel(tel);
			if (u != null && !u.password.isEmpty()) return err("300", "该手机号已注册");
			if (u == null) u = st.newUser(tel, r.p("password"));
			else u.password = r.p("password");
			bindWx(u, r);
			st.sms.remove(tel);
			return ok("设置成功", login(st, u, r));
		});

		s.on("member", "feedback", r -> { // E13
			if (r.user == null) return NO_LOGIN;
			if (r.p("content").isEmpty()) return err("300", "请填写意见内容");
			st.feedback.add(o("user_id", r.user.id, "content", r.p("content"), "contact", r.p("contact"),
					"photos", r.files.size()));
			return ok("提交成功", null);
		});

		s.on("member", "need", r -> { // E14
			if (r.user == null) return NO_LOGIN;
			if (r.p("content").isEmpty()) return err("300", "请填写商品需求");
			st.needs.add(o("user_id", r.user.id, "content", r.p("content")));
			return ok("提交成功", null);
		});
	}

	static boolean smsOk(Store st, String tel, String code) {
		return !code.isEmpty() && code.equals(st.sms.get(tel));
	}

	static Map<String, Object> login(Store st, Store.User u, StoreServer.Req r) {
		String token = st.login(u, r.p("uuid"));
		return o("token", token, "isvip", u.isvip, "user_id", String.valueOf(u.id), "user_name", u.userName, "tel", u.tel);
	}

	static void bindWx(Store.User u, StoreServer.Req r) {
		u.unionid = r.p("unionid");
		u.openid = r.p("openid");
		u.wxName = r.p("nickname");
		u.wxHead = r.p("headimgurl");
	}
}
