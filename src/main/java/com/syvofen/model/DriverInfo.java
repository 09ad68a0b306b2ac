/*
 * Serializable record of one driver: image, name, phone, ID card, an int driverage and an int
 * dricerid, each with a getter and setter.
 */
package com.syvofen.model;

import java.io.Serializable;

public class DriverInfo implements Serializable{
	private String driverImg;
	private String driver;
	private String driverTel;
	private String idCard;
	/**
	 * Both ints start at 0 until they are set.
	 */
	private int driverage;
	private int dricerid;


	public int getDriverage() {
		return driverage;
	}


	public void setDriverage(int driverage) {
		this.driverage = driverage;
	}


	public String getDriverImg() {
		return driverImg;
	}


	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
	}


	public String getDriver() {
		return driver;
	}


	public void setDriver(String driver) {
		this.driver = driver;
	}


	public String getDriverTel() {
		return driverTel;
	}


	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}


	public String getIdCard() {
		return idCard;
	}


	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}


	public int getDricerid() {
		return dricerid;
	}


	public void setDricerid(int dricerid) {
		this.dricerid = dricerid;
	}

}
