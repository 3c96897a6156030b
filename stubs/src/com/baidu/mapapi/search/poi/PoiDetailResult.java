package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult: the details of one place. The app asks
 * for no details (it never calls a detail search), so none is ever made here; the type exists
 * for OnGetPoiSearchResultListener.
 */
public class PoiDetailResult extends SearchResult {

	private String name;
	private String address;

	private PoiDetailResult() {
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
