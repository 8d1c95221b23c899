/*
 * Holds one index as three strings with a getter and setter each; no checks are made, and any of
 * them is null until set.
 */
package com.elralio.weathertv.bean;

/**
 * 天气指数：名称、等级、说明
 */
public class IndexBean {

	private String indexName;
	private String indexLevel;
	private String indexDescription;

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexLevel() {
		return indexLevel;
	}

	public void setIndexLevel(String indexLevel) {
		this.indexLevel = indexLevel;
	}

	public String getIndexDescription() {
		return indexDescription;
	}

	public void setIndexDescription(String indexDescription) {
		this.indexDescription = indexDescription;
	}
}
