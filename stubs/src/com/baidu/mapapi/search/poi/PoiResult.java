package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiResult: one page of found places, nearest first;
 * null with RESULT_NOT_FOUND when nothing was found.
 */
public class PoiResult extends SearchResult {

	private final List<PoiInfo> allPoi;

	PoiResult(List<PoiInfo> allPoi) {
		if (allPoi.isEmpty()) {
			error = ERRORNO.RESULT_NOT_FOUND;
			this.allPoi = null;
		} else {
			this.allPoi = allPoi;
		}
	}

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
