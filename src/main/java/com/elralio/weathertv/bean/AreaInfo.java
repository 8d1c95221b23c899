/*
 * Maps the read-only AreaInfo table through xUtils annotations, each field bound to the column of
 * the same name. ActivityMain looks rows up by areaId or by nameCn and copies all nine fields into
 * a CityInfo. A new column therefore has to be added to both classes.
 */
package com.elralio.weathertv.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 地区信息（随应用附带的 weather.db 中的 AreaInfo 表，只读）
 */
@Table(name = "AreaInfo")
public class AreaInfo extends EntityBase {

	@Column(column = "areaId")
	private int areaId;
	@Column(column = "nameEn")
	private String nameEn;
	/**
	 * Matched exactly against a located city name after its trailing 市 is stripped.
	 */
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

	public int getAreaId() {
		return areaId;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getDistrictEn() {
		return districtEn;
	}

	public String getDistrictCn() {
		return districtCn;
	}

	public String getProvEn() {
		return provEn;
	}

	public String getProvCn() {
		return provCn;
	}

	public String getMationEn() {
		return mationEn;
	}

	public String getMationCn() {
		return mationCn;
	}
}
