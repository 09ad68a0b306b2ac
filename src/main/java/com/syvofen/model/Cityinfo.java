/*
 * Plain city record with id, province and city strings, filled through setters. toString prints
 * all three fields for logging.
 */
package com.syvofen.model;

/**
 * 城市信息，由 PullParseService 从城市 XML 解析。
 */
public class Cityinfo {
	/**
	 * Held as a string, so ids are compared as text rather than numbers.
	 */
	private String id;
	private String province;// 省
	private String city;// 市

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		return "Cityinfo [id=" + id + ", province=" + province + ", city=" + city + "]";
	}
}
