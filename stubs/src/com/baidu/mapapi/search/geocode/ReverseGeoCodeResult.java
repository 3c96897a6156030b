package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address of a point (that of the
 * nearest place) and the places around it, nearest first.
 */
public class ReverseGeoCodeResult extends SearchResult {

	private final String address;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(String address, List<PoiInfo> poiList) {
		this.address = address;
		this.poiList = poiList;
	}

	public String getAddress() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
