package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the type of a custom location marker.
 * The app only ever passes null (the default marker), so it has no members here.
 */
public final class BitmapDescriptor {

	private BitmapDescriptor() {
	}
}
