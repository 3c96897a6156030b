package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer. The stand-in map, location and search
 * classes need no key and no engine, so there is nothing to set up.
 */
public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
