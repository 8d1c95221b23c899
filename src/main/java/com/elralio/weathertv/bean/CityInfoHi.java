/*
 * A persisted record for one city, pairing its English and Chinese names at district, province and
 * country level with its latest cached weather: a day temperature, the current condition and
 * temperature, a raw JSON payload and an update timestamp. Each field maps through an xUtils
 * @Column annotation to a column of the same name, and the accessors below only read or assign
 * fields, with no validation or conversion.
 */
package com.elralio.weathertv.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The xUtils db layer uses this table name for rows of this class, so renaming it points the class
 * at a different table than rows already stored.
 */
@Table(name = "CityInfoHi")
public class CityInfoHi extends EntityBase {

    /**
     * Stored as a primitive int, so an instance built without calling setAreaId holds 0.
     */
    @Column(column = "areaId")
    private int areaId;                 //城市ID
    @Column(column = "nameEn")
    private String nameEn;              //英文名
    @Column(column = "nameCn")
    private String nameCn;              //中文名
    @Column(column = "districtEn")
    private String districtEn;          //区域英文名
    @Column(column = "districtCn")
    private String districtCn;          //区域中文名
    @Column(column = "provEn")
    private String provEn;              //省英文
    @Column(column = "provCn")
    private String provCn;              //省中文
    @Column(column = "mationEn")
    private String mationEn;            //国家英文
    @Column(column = "mationCn")
    private String mationCn;            //国家中文
    /**
     * Temperatures are kept as strings, so any units or formatting in them pass through unchanged;
     * nothing here parses them.
     */
    @Column(column = "dayTemp")
    private String dayTemp;             //当前一天气温
    @Column(column = "currentStr")
    private String currentStr;          //当前实时天气
    @Column(column = "currentTemp")
    private String currentTemp;         //当前实时温度
    /**
     * Holds the recent weather as one unparsed JSON string; callers parse it themselves, and it is
     * null until set.
     */
    @Column(column = "jsonElralio")
    private String jsonElralio;          //城市最近天气信息JSON
    /**
     * A primitive long, so an unset record reads 0 rather than null; this class fixes no unit for
     * it.
     */
    @Column(column = "updateTime")
    private long updateTime;              //数据更新时间

    public String getCurrentStr() {
        return currentStr;
    }

    public void setCurrentStr(String currentStr) {
        this.currentStr = currentStr;
    }

    public String getJsonElralio() {
        return jsonElralio;
    }

    public void setJsonElralio(String jsonElralio) {
        this.jsonElralio = jsonElralio;
    }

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

    /**
     * Accepts any value, including 0 or negative, without checks.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
