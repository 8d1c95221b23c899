/*
 * Holds the base request addresses for the weather data service and for current conditions,
 * together with the app identifiers and private key kept with them.
 */
package com.elralio.weathertv;

public class Constant{
	
	public static final String SMART_WEATHER_ROOT = "http://open.weather.com.cn/data/";
	public static final String SMART_APP_ID ="<SMART_APP_ID>";
	public static final String SMART_APP_ID_SIX ="<SMART_APP_ID_SIX>";
	public static final String SMART_PRIVATE_KEY = "<SMART_PRIVATE_KEY>";
	
	/***************现在天气***************/
	public static final String CURRENT_SMART_WEATHER = "http://www.weather.com.cn/data/sk/";

}
