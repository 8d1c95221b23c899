/*
 * Holds one row of the settings list, with no checks: a type outside 0 and 1 or a timeType outside
 * 0-3 is stored as given. The field that the type does not use keeps its last value.
 */
package com.elralio.weathertv.bean;

/**
 * 设置项：type 0 为开关（open），type 1 为定时播报（timeType 0-3）
 */
public class SettingBean {

	private String name;
	private boolean open;
	private int type;
	private int timeType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}
}
