package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, the controller of a MapView. It draws nothing: it
 * keeps what it is given (status, type, layers, the user's location) and tells its
 * OnMapStatusChangeListener when the status changes: at once for setMapStatus, and on the main
 * looper, when the "animation" is over, for animateMapStatus.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapStatusChangeListener {

		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus mapStatus = new MapStatus(null, 12f);
	private OnMapStatusChangeListener listener;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private boolean heatMapEnabled;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
		statusChanged(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
		final MapStatus status = mapStatus;
		handler.post(new Runnable() {
			@Override
			public void run() {
				statusChanged(status);
			}
		});
	}

	private void statusChanged(MapStatus status) {
		if (listener != null) {
			listener.onMapStatusChangeStart(status);
			listener.onMapStatusChange(status);
			listener.onMapStatusChangeFinish(status);
		}
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.listener = listener;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setBaiduHeatMapEnabled(boolean enabled) {
		heatMapEnabled = enabled;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	/** Called by MapView.onDestroy: a destroyed map tells nobody any more. */
	void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
