/*
 * Holds the result of one location fix. Only city has a getter. ActivityMain reads it, strips a
 * trailing 市 and looks up the rest in the area table. Time, type, address, coordinates and radius
 * are only set here and printed by toString.
 */
package com.elralio.weathertv.bean;

/**
 * 定位结果
 */
public class LocationBean {

	private String time;
	private int localType;
	private String addrStr;
	private double latitude;
	private double longitude;
	private float radius;
	private String city;

	public void setTime(String time) {
		this.time = time;
	}

	public void setLocalType(int localType) {
		this.localType = localType;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Expected as a full city name such as 广州市.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		return "LocationBean [time=" + time + ", localType=" + localType + ", addrStr=" + addrStr
				+ ", latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius
				+ ", city=" + city + "]";
	}
}
