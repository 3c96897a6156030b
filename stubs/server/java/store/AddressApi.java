/*
 * Stand-in for the shop's backend (part of stubs/server): app=my_address — the user's delivery
 * addresses and the region table (province, city, district) they are picked from.
 */
package store;

import static store.StoreServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AddressApi {

	static void register(StoreServer s) {
		Store st = s.store;

		s.on("my_address", "", r -> { // E15
			if (r.user == null) return NO_LOGIN;
			return ok("", o("addresses", list(st, r.user)));
		});

		s.on("my_address", "add", r -> { // E16
			if (r.user == null) return NO_LOGIN;
			return ok("", o("regions", regions(st), "building", st.data.get("buildings")));
		});

		s.on("my_address", "insert", r -> { // E17
			if (r.user == null) return NO_LOGIN;
			Store.Address a = new Store.Address();
			String bad = fill(st, a, r);
			if (bad != null) return err("300", bad);
			a.id = st.nextAddr++;
			r.user.addresses.add(a);
			return ok("添加成功", null);
		});

		s.on("my_address", "edit", r -> { // E18
			if (r.user == null) return NO_LOGIN;
			Store.Address a = find(r.user, r.p("addr_id"));
			if (a == null) return err("300", "地址不存在");
			return ok("", o("address", o("addr_id", "" + a.id, "consignee", a.consignee, "phone_tel", a.phoneTel,
					"address", a.address, "location", a.location, "lng", a.lng, "lat", a.lat,
					"region_name", a.regionName, "region_id", a.regionId, "building_id", a.buildingId),
					"regions", regions(st), "building", st.data.get("buildings")));
		});

		s.on("my_address", "update", r -> { // E19
			if (r.user == null) return NO_LOGIN;
			Store.Address a = find(r.user, r.p("addr_id"));
			if (a == null) return err("300", "地址不存在");
			Store.Address b = new Store.Address();
			String bad = fill(st, b, r);
			if (bad != null) return err("300", bad);
			b.id = a.id;
			r.user.addresses.set(r.user.addresses.indexOf(a), b);
			return ok("修改成功", null);
		});

		s.on("my_address", "drop", r -> { // E20
			if (r.user == null) return NO_LOGIN;
			Store.Address a = find(r.user, r.p("addr_id"));
			if (a == null) return err("300", "地址不存在");
			r.user.addresses.remove(a);
			return ok("删除成功", null);
		});
	}

	static Store.Address find(Store.User u, String id) {
		for (Store.Address a : u.addresses) if (String.valueOf(a.id).equals(id)) return a;
		return null;
	}

	/** Fills an address from the request; returns what is wrong with it, or null. */
	static String fill(Store st, Store.Address a, StoreServer.Req r) {
		a.consignee = r.p("consignee");
		a.phoneTel = r.p("phone_tel");
		a.regionId = r.p("region_id");
		a.regionName = r.p("region_name");
		a.address = r.p("address");
		a.location = r.p("location");
		a.lng = r.p("lng");
		a.lat = r.p("lat");
		if (a.consignee.isEmpty()) return "请填写收货人";
		if (!a.phoneTel.matches("[1-9][0-9]{10}")) return "请填写正确的手机号";
		if (regionName(st, a.regionId) == null) return "请选择所在地区";
		if (a.address.isEmpty()) return "请填写详细地址";
		return null;
	}

	static String regionName(Store st, String id) {
		for (JsonElement e : st.data.getAsJsonArray("regions")) {
			JsonArray a = e.getAsJsonArray();
			if (a.get(0).getAsString().equals(id)) return a.get(2).getAsString();
		}
		return null;
	}

	static List<Map<String, Object>> regions(Store st) {
		List<Map<String, Object>> l = new ArrayList<>();
		int sort = 0;
		for (JsonElement e : st.data.getAsJsonArray("regions")) {
			JsonArray a = e.getAsJsonArray();
			l.add(o("parent_id", a.get(1).getAsString(), "region_id", a.get(0).getAsString(),
					"region_name", a.get(2).getAsString(), "sort_order", String.valueOf(++sort)));
		}
		return l;
	}

	static String buildingName(Store st) {
		return Store.str(st.data.getAsJsonArray("buildings").get(0).getAsJsonObject(), "building_name");
	}

	static List<Map<String, Object>> list(Store st, Store.User u) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Store.Address a : u.addresses)
			l.add(o("addr_id", "" + a.id, "consignee", a.consignee, "phone_tel", a.phoneTel, "region_id", a.regionId,
					"region_name", a.regionName, "address", a.address, "building_name", buildingName(st),
					"location", a.location, "lng", a.lng, "lat", a.lat));
		return l;
	}
}
