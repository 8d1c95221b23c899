/*
 * Holds one day's forecast as strings, with each kind of value kept twice, once for day and once
 * for night. ActivityMain.changeImageBg reads weatherDay, or weatherNight when the day value is
 * empty, and parses it as an integer. That integer picks the background and the scene, so these
 * two fields must hold numeric codes. sunTime can be set but has no getter.
 */
package com.elralio.weathertv.bean;

/**
 * 一天的预报：天气、温度、风向、风力的代码，白天与夜间各一，及日出日落时间
 */
public class DetailWeather {

	/**
	 * Empty and null are treated alike by the TextUtils.isEmpty fallback in changeImageBg.
	 */
	private String weatherDay;
	private String weatherNight;
	private String tempDay;
	private String tempNight;
	private String windDay;
	private String windNight;
	private String windSpeedDay;
	private String windSpeedNight;
	private String sunTime;

	public String getWeatherDay() {
		return weatherDay;
	}

	public void setWeatherDay(String weatherDay) {
		this.weatherDay = weatherDay;
	}

	public String getWeatherNight() {
		return weatherNight;
	}

	public void setWeatherNight(String weatherNight) {
		this.weatherNight = weatherNight;
	}

	public String getTempDay() {
		return tempDay;
	}

	public void setTempDay(String tempDay) {
		this.tempDay = tempDay;
	}

	public String getTempNight() {
		return tempNight;
	}

	public void setTempNight(String tempNight) {
		this.tempNight = tempNight;
	}

	public String getWindDay() {
		return windDay;
	}

	public void setWindDay(String windDay) {
		this.windDay = windDay;
	}

	public String getWindNight() {
		return windNight;
	}

	public void setWindNight(String windNight) {
		this.windNight = windNight;
	}

	public String getWindSpeedDay() {
		return windSpeedDay;
	}

	public void setWindSpeedDay(String windSpeedDay) {
		this.windSpeedDay = windSpeedDay;
	}

	public String getWindSpeedNight() {
		return windSpeedNight;
	}

	public void setWindSpeedNight(String windSpeedNight) {
		this.windSpeedNight = windSpeedNight;
	}

	public void setSunTime(String sunTime) {
		this.sunTime = sunTime;
	}
}
