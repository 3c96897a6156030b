package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
 * Of these settings the stand-in device only heeds setIsNeedAddress (the city comes with a fix
 * only when it is asked for).
 */
public class LocationClientOption {

	public enum LocationMode {
		Battery_Saving
	}

	LocationMode locationMode;
	String coorType;
	boolean isNeedAddress;
	boolean isNeedLocationDescribe;
	boolean isNeedLocationPoiList;
	boolean openGps;
	int scanSpan;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean need) {
		isNeedAddress = need;
	}

	public void setIsNeedLocationDescribe(boolean need) {
		isNeedLocationDescribe = need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
		isNeedLocationPoiList = need;
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}
}
