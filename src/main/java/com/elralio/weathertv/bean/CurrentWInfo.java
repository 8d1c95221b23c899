/*
 * Holds live weather values for one city. Every field has a setter, but only temp has a getter.
 * The rest can be read back only through toString. Nothing here checks or converts the strings.
 */
package com.elralio.weathertv.bean;

/**
 * 实时天气
 */
public class CurrentWInfo {

	private String city;
	private int cityId;
	private String temp;
	private String WD;
	private String WS;
	private String SD;
	private String WSE;
	private String time;
	private String isRadar;
	private String Radar;
	private String njd;
	private String qy;
	private long updateTime;

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setWD(String WD) {
		this.WD = WD;
	}

	public void setWS(String WS) {
		this.WS = WS;
	}

	public void setSD(String SD) {
		this.SD = SD;
	}

	public void setWSE(String WSE) {
		this.WSE = WSE;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setIsRadar(String isRadar) {
		this.isRadar = isRadar;
	}

	public void setRadar(String Radar) {
		this.Radar = Radar;
	}

	public void setNjd(String njd) {
		this.njd = njd;
	}

	public void setQy(String qy) {
		this.qy = qy;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, including the ones that have no getter.
		return "CurrentWInfo [city=" + city + ", cityId=" + cityId + ", temp=" + temp
				+ ", WD=" + WD + ", WS=" + WS + ", SD=" + SD + ", WSE=" + WSE
				+ ", time=" + time + ", isRadar=" + isRadar + ", Radar=" + Radar
				+ ", njd=" + njd + ", qy=" + qy + ", updateTime=" + updateTime + "]";
	}
}
