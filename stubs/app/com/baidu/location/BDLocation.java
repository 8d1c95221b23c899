/*
 * Plain stand-in for the Baidu location SDK (device radios plus its maker's server; not served):
 * one location report.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String city;
    private final String time;

    BDLocation(int locType, String city, String time) {
        this.locType = locType;
        this.city = city;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return city;
    }

    /**
     * Always 0 in this stub, unlike the Baidu SDK, which gives the located coordinates;
     * getLongitude and getRadius do the same.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public String getCity() {
        return city;
    }
}
