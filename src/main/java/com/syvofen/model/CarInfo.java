/*
 * Serializable record of one vehicle: id, image, plate number, model, length and carrying
 * capacity, with plain getters and setters.
 */
package com.syvofen.model;

import java.io.Serializable;

public class CarInfo implements Serializable {
	/**
	 * The only numeric field; the length and capacity are kept as strings.
	 */
	private int carId;
	private String carimg;
	private String plate_number;// 车牌号
	private String models;// 车辆型号
	private String vehicle_length;// 车辆长度
	/**
	 * Serializable lets instances travel in Intent extras or Bundles, and every field here is a
	 * String or int, so all of it serializes.
	 */
	private String carrying_capacity;// 载重量

	public String getCarimg() {
		return carimg;
	}

	public void setCarimg(String carimg) {
		this.carimg = carimg;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getVehicle_length() {
		return vehicle_length;
	}

	public void setVehicle_length(String vehicle_length) {
		this.vehicle_length = vehicle_length;
	}

	public String getCarrying_capacity() {
		return carrying_capacity;
	}

	public void setCarrying_capacity(String carrying_capacity) {
		this.carrying_capacity = carrying_capacity;
	}

}
