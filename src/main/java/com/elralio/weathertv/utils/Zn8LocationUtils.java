/*
 * Wraps a Baidu LocationClient that reports the device position and address to one callback. The
 * constructor builds the client, registers the inner listener and applies the options, and then
 * startLocation and stopLocation turn reporting on and off. Each result is checked and either
 * turned into a LocationBean for onLocationSucceed or passed to onLocationFailed.
 */
package com.elralio.weathertv.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elralio.weathertv.bean.LocationBean;

public class Zn8LocationUtils {
	private LocationClient mLocationClient = null;
	private MyLocationListener mMyLocationListener = null;
	/**
	 * May stay null; each callback checks it first, so results that arrive before
	 * setOnLocationListener are dropped.
	 */
	private OnLocationListener onLocationListener;
	private Context context;

	public Zn8LocationUtils(Context ctx) {
		context = ctx;
		mLocationClient = new LocationClient(context);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		initLocation();
	}

	public void setOnLocationListener(OnLocationListener onLocationListener) {
		this.onLocationListener = onLocationListener;
	}
	
	public void startLocation() {
		mLocationClient.start();
	}
	
	public void stopLocation() {
		mLocationClient.stop();
	}
	
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// Coordinates come back in the gcj02 system.
		option.setCoorType("gcj02");
		// Asks for a fix every 3000 ms while started, so the callback can fire many times.
		option.setScanSpan(3000);
		option.setNeedDeviceDirect(true);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				if (onLocationListener != null) {
					// A null location is reported with error code 0.
					onLocationListener.onLocationFailed(0, "location is null !!!");
				}
				return;
			}
			
			// Only GPS and network fixes count as success; any other type code is passed to
			// onLocationFailed as the error code, and only when a listener is set.
			if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
				if (onLocationListener != null) {
					LogUtils.e(getClass(), location.getLocType() + "===" + "定位失败");
					onLocationListener.onLocationFailed(location.getLocType(), "定位失败 ,请查看Zn8LocationUtils中 errorCode 说明");
				}
				return;
			}
			
			// A fix with no city is dropped without any callback.
			if (location.getCity() == null) {
				return;
			}
			LocationBean bean = new LocationBean();
			bean.setTime(location.getTime());
			bean.setLocalType(location.getLocType());
			bean.setAddrStr(location.getAddrStr());
			bean.setLatitude(location.getLatitude());
			bean.setLongitude(location.getLongitude());
			bean.setRadius(location.getRadius());
			bean.setCity(location.getCity());
			// LogUtils methods are empty, so this line logs nothing.
			LogUtils.e(getClass(), bean.toString());
			if (onLocationListener != null) {
				onLocationListener.onLocationSucceed(bean);
			}
		}
	}
	
	public interface OnLocationListener {
		public void onLocationSucceed(LocationBean bean);
		public void onLocationFailed(int errorCode, String reason);
	}
	
	/**
	    * 161: 表示网络定位结果
	    * 
	    * 61 ： GPS定位结果
	    * 
	    * 其他值均视为定位失败
	    */
}
