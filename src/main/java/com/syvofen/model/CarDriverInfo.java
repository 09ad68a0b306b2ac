/*
 * Serializable holder for one car plate and driver name, so the pair can travel in intent extras;
 * both fields are plain strings with no checks.
 */
package com.syvofen.model;

import java.io.Serializable;

/**
 * 车辆与司机的配对 (CarsNo, DriverName)。
 */
public class CarDriverInfo implements Serializable {
	private String car;// 车牌号
	private String driver;// 司机姓名

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}
}
