/*
 * Holds one city's record for the xUtils DbUtils mapper: @Table binds the class to the CityInfo
 * table and each @Column field to a column of the same name, and the row id comes from EntityBase.
 * The fields carry names, an area id, temperature strings, an update time as a long and three text
 * fields named json. The getters and setters read and write these fields with no checks, so null
 * strings pass through unchanged. toString joins every field except id into one line and prints
 * null for any unset string.
 */
package com.elralio.weathertv.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 城市信息
 * 
 */
@Table(name = "CityInfo")
public class CityInfo extends EntityBase {
	
	
	/**
	 * Stored as an int, so a record whose area id was never set reads 0, not null.
	 */
	@Column(column = "areaId")
	private int areaId;
	@Column(column = "nameEn")
	private String nameEn;
	@Column(column = "nameCn")
	private String nameCn;
	@Column(column = "districtEn")
	private String districtEn;
	@Column(column = "districtCn")
	private String districtCn;
	@Column(column = "provEn")
	private String provEn;
	@Column(column = "provCn")
	private String provCn;
	@Column(column = "mationEn")
	private String mationEn;
	@Column(column = "mationCn")
	private String mationCn;
	/**
	 * Temperatures are kept as strings, so any number format or unit is whatever the caller
	 * stores.
	 */
	@Column(column = "dayTemp")
	private String dayTemp;
	@Column(column = "currentTemp")
	private String currentTemp;
	/**
	 * Held as a long; a record whose update time was never set holds 0.
	 */
	@Column(column = "updateTime")
	private long updateTime;
	/**
	 * The three json fields are stored as plain strings; nothing in this class parses or checks
	 * what they contain.
	 */
	@Column(column = "jsonCurrent")
	private String jsonCurrent;
	@Column(column = "jsonIndex")
	private String jsonIndex;
	@Column(column = "jsonDetail")
	private String jsonDetail;
	
	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getDistrictEn() {
		return districtEn;
	}

	public void setDistrictEn(String districtEn) {
		this.districtEn = districtEn;
	}

	public String getDistrictCn() {
		return districtCn;
	}

	public void setDistrictCn(String districtCn) {
		this.districtCn = districtCn;
	}

	public String getProvEn() {
		return provEn;
	}

	public void setProvEn(String provEn) {
		this.provEn = provEn;
	}

	public String getProvCn() {
		return provCn;
	}

	public void setProvCn(String provCn) {
		this.provCn = provCn;
	}

	public String getMationEn() {
		return mationEn;
	}

	public void setMationEn(String mationEn) {
		this.mationEn = mationEn;
	}

	public String getMationCn() {
		return mationCn;
	}

	public void setMationCn(String mationCn) {
		this.mationCn = mationCn;
	}

	public String getDayTemp() {
		return dayTemp;
	}

	public void setDayTemp(String dayTemp) {
		this.dayTemp = dayTemp;
	}

	public String getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(String currentTemp) {
		this.currentTemp = currentTemp;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getJsonCurrent() {
		return jsonCurrent;
	}

	public void setJsonCurrent(String jsonCurrent) {
		this.jsonCurrent = jsonCurrent;
	}

	public String getJsonIndex() {
		return jsonIndex;
	}

	public void setJsonIndex(String jsonIndex) {
		this.jsonIndex = jsonIndex;
	}
	
	public String getJsonDetail() {
		return jsonDetail;
	}

	public void setJsonDetail(String jsonDetail) {
		this.jsonDetail = jsonDetail;
	}


	/**
	 * Lists every mapped field in declaration order but leaves out the inherited id, so two rows
	 * that differ only by id print the same.
	 */
	@Override
	public String toString() {
		return "CityInfo [areaId=" + areaId + ", nameEn=" + nameEn
				+ ", nameCn=" + nameCn + ", districtEn=" + districtEn
				+ ", districtCn=" + districtCn + ", provEn=" + provEn
				+ ", provCn=" + provCn + ", mationEn=" + mationEn
				+ ", mationCn=" + mationCn + ", dayTemp=" + dayTemp
				+ ", currentTemp=" + currentTemp + ", updateTime=" + updateTime
				+ ", jsonCurrent=" + jsonCurrent + ", jsonIndex=" + jsonIndex
				+ ", jsonDetail=" + jsonDetail + "]";
	}
	
	
	
}
