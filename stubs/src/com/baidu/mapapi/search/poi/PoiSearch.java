package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch, working on the places of stubs/places.txt
 * (see Places). searchNearby: the places within the radius of the point whose name or address
 * contains the keyword (or is contained in it), nearest first, cut into pages of pageCapacity,
 * page pageNum. Like the SDK, the result reaches the listener later, on the main looper.
 */
public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo poi : Places.near(option.location, option.radius)) {
			if (matches(poi.name, option.keyword) || matches(poi.address, option.keyword)) {
				found.add(poi);
			}
		}
		int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
		int to = Math.min(found.size(), from + option.pageCapacity);
		final PoiResult result = new PoiResult(new ArrayList<PoiInfo>(found.subList(from, to)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/** A destroyed search delivers nothing. */
	public void destroy() {
		listener = null;
	}

	private static boolean matches(String text, String keyword) {
		return text.contains(keyword) || keyword.contains(text);
	}
}
