package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatus: where the map looks (its centre) and how close.
 */
public final class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {

		private float zoom = 12f;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		/** A status with no centre of its own: the map keeps its current centre. */
		public MapStatus build() {
			return new MapStatus(null, zoom);
		}
	}
}
