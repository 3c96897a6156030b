package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change to a map's status, made by
 * MapStatusUpdateFactory and given to BaiduMap.setMapStatus/animateMapStatus.
 */
public final class MapStatusUpdate {

	/** The new centre, or null to keep the current one. */
	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(target != null ? target : current.target, zoom);
	}
}
