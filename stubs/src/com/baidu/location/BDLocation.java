package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one position fix (bd09ll degrees, accuracy
 * radius in metres, heading in degrees, and the city when an address was asked for).
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;
	private final String city;

	BDLocation(double latitude, double longitude, float radius, float direction, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public String getCity() {
		return city;
	}
}
