package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's GeoCoder, working on the places of stubs/places.txt
 * (see Places). geocode: an address in a city to the point of the place whose name and address
 * share the most with it, preferring places of that city (the result keeps the address as
 * asked); reverseGeoCode: a point to the address of the nearest place and the places within
 * 1 km. Like the SDK, results reach the listener later, on the main looper (the listener set by
 * then gets them); a destroyed GeoCoder delivers nothing.
 */
public class GeoCoder {

	/** How far around a point reverseGeoCode lists places, in metres. */
	private static final int NEARBY_RADIUS = 1000;
	private static final int NEARBY_MAX = 10;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		String city = cityName(option.city);
		// Places of the city first; if none there matches (the city may be a province's name,
		// or unknown here), places anywhere.
		PoiInfo best = bestMatch(option.address, city);
		if (best == null && city.length() > 0) {
			best = bestMatch(option.address, "");
		}
		final GeoCodeResult result = new GeoCodeResult(option.address,
				best == null ? null : best.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/**
	 * The place of city ("" for any) whose name or address shares a run of two characters (one
	 * for a one-character address) with address, the one sharing the most; null if none does.
	 */
	private static PoiInfo bestMatch(String address, String city) {
		int needed = Math.min(2, address.length());
		PoiInfo best = null;
		int bestScore = 0;
		for (PoiInfo poi : Places.all()) {
			if (city.length() > 0 && !cityName(poi.city).equals(city)) {
				continue;
			}
			int inName = common(address, poi.name);
			int inAddress = common(address, poi.address);
			if (Math.max(inName, inAddress) >= needed && inName + inAddress > bestScore) {
				best = poi;
				bestScore = inName + inAddress;
			}
		}
		return best;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng point = option.location;
		List<PoiInfo> byDistance = Places.near(point, Integer.MAX_VALUE);
		List<PoiInfo> nearby = Places.near(point, NEARBY_RADIUS);
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(byDistance.get(0).address,
				nearby.subList(0, Math.min(NEARBY_MAX, nearby.size())));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	/** "惠州市" and "惠州" name the same city; null or "" means any city. */
	private static String cityName(String city) {
		if (city == null) {
			return "";
		}
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	/** Length of the longest run of characters that a and b share. */
	private static int common(String a, String b) {
		int best = 0;
		int[] prev = new int[b.length() + 1];
		for (int i = 1; i <= a.length(); i++) {
			int[] cur = new int[b.length() + 1];
			for (int j = 1; j <= b.length(); j++) {
				if (a.charAt(i - 1) == b.charAt(j - 1)) {
					cur[j] = prev[j - 1] + 1;
					best = Math.max(best, cur[j]);
				}
			}
			prev = cur;
		}
		return best;
	}
}
