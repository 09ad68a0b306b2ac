/*
 * Serializable record of one quotation or order row: route, cargo, price, contact people, vehicle
 * and driver details, and a few int fields, with plain getters and setters. FragmentRobSuccAuto's
 * adapter reads the route, cargo, price, time and resourceId fields, and the whole list is handed
 * to the detail screen as a Serializable extra. Every field is a String or int, so each instance
 * serializes in full.
 */
package com.syvofen.model;

import java.io.Serializable;

public class GetForm implements Serializable {
	/**
	 * Province, city and district of each end of the route. The list row trims the province and
	 * city but not the district, so a null province or city there throws NullPointerException.
	 */
	private String start_prov, start_city, end_prov, end_city, start_District,
			end_District, remark,delive_Address,receive_Address;
	/**
	 * Quantities are kept as text; the list row trims them and appends the units, so values arrive
	 * already formatted as numbers in string form.
	 */
	private String weight, lenth, goodtype, price, time_get;
	private String CarModel;//车型
	private String Receiver;
	private String ReceiverTel;
	private String RegisterName;//下单人
	private String RegisterMobile;
	private String CarsNo;//车牌号
	private String DriverName;//司机名字
	private String DriverTel;//司机电话
	/**
	 * Shown in the list row as the order number and sent to the detail screen as the "OrderId"
	 * extra, turned into a string.
	 */
	private int resourceId;
	/**
	 * The three ints are 0 until they are set and are kept exactly as they were given.
	 */
	private int isIncludeLifting;
	private int IsIncludeTax;
	private int Status;
	private String typeDesc;
	private String IDCardNo;
	/**
	 * typeDesc and IDCardNo have accessors like the other fields; the list row does not read them.
	 */
	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public String getDelive_Address() {
		return delive_Address;
	}

	public void setDelive_Address(String delive_Address) {
		this.delive_Address = delive_Address;
	}

	public String getReceive_Address() {
		return receive_Address;
	}

	public void setReceive_Address(String receive_Address) {
		this.receive_Address = receive_Address;
	}

	public String getCarModel() {
		return CarModel;
	}

	public void setCarModel(String carModel) {
		CarModel = carModel;
	}

	public String getReceiver() {
		return Receiver;
	}

	public void setReceiver(String receiver) {
		Receiver = receiver;
	}

	public String getReceiverTel() {
		return ReceiverTel;
	}

	public void setReceiverTel(String receiverTel) {
		ReceiverTel = receiverTel;
	}

	public String getRegisterName() {
		return RegisterName;
	}

	public void setRegisterName(String registerName) {
		RegisterName = registerName;
	}

	public String getRegisterMobile() {
		return RegisterMobile;
	}

	public void setRegisterMobile(String registerMobile) {
		RegisterMobile = registerMobile;
	}

	public String getCarsNo() {
		return CarsNo;
	}

	public void setCarsNo(String carsNo) {
		CarsNo = carsNo;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	public String getDriverTel() {
		return DriverTel;
	}

	public void setDriverTel(String driverTel) {
		DriverTel = driverTel;
	}

	public String getIDCardNo() {
		return IDCardNo;
	}

	public void setIDCardNo(String iDCardNo) {
		IDCardNo = iDCardNo;
	}

	public int getIsIncludeLifting() {
		return isIncludeLifting;
	}

	public void setIsIncludeLifting(int isIncludeLifting) {
		this.isIncludeLifting = isIncludeLifting;
	}

	public int getIsIncludeTax() {
		return IsIncludeTax;
	}

	public void setIsIncludeTax(int isIncludeTax) {
		IsIncludeTax = isIncludeTax;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStart_District() {
		return start_District;
	}

	public void setStart_District(String start_District) {
		this.start_District = start_District;
	}

	public String getEnd_District() {
		return end_District;
	}

	public void setEnd_District(String end_District) {
		this.end_District = end_District;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getGoodtype() {
		return goodtype;
	}

	public void setGoodtype(String goodtype) {
		this.goodtype = goodtype;
	}

	public String getStart_prov() {
		return start_prov;
	}

	public void setStart_prov(String start_prov) {
		this.start_prov = start_prov;
	}

	public String getStart_city() {
		return start_city;
	}

	public void setStart_city(String start_city) {
		this.start_city = start_city;
	}

	public String getEnd_prov() {
		return end_prov;
	}

	public void setEnd_prov(String end_prov) {
		this.end_prov = end_prov;
	}

	public String getEnd_city() {
		return end_city;
	}

	public void setEnd_city(String end_city) {
		this.end_city = end_city;
	}

	public String getLenth() {
		return lenth;
	}

	public void setLenth(String lenth) {
		this.lenth = lenth;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getTime_get() {
		return time_get;
	}

	public void setTime_get(String time_get) {
		this.time_get = time_get;
	}
}
