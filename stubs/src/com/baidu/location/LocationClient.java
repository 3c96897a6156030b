package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: the device's locator. This device
 * stands still at one fixed place in Huizhou (江北, by 文昌一路): start() reports that place once
 * to the registered listeners on the main looper; stop() drops a report not yet made.
 */
public class LocationClient {

	private static final double LATITUDE = 23.1124;
	private static final double LONGITUDE = 114.4172;
	private static final float RADIUS = 30f;
	private static final String CITY = "惠州市";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(LATITUDE, LONGITUDE, RADIUS, 0f,
					option.isNeedAddress ? CITY : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
