package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * One saved contact and address (a row of T_HISTORY_ADDRESS), for sending (sendOrReceive 1) or
 * receiving (2). Serializable, since the address screens pass it in Intents.
 */
public class SendHistoryBean implements Serializable {
	private int id;
	private String cityId;
	private String name;
	private String mobile;
	private String address;
	private String details;
	private String shortAddress;
	private int sendOrReceive;
	private double latitude;
	private double longitude;
	private long createTime;

	/**
	 * The address as the order screens show it: the place, its address, then the details, in the
	 * same form as the order's address ("short address" + " " + address) + " - " + details.
	 */
	public String showAddress() {
		return shortAddress + " " + address + " - " + details;
	}

	public int getId() {
		return id;
	}

	public String getCityId() {
		return cityId;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getDetails() {
		return details;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public int getSendOrReceive() {
		return sendOrReceive;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}

	public void setSendOrReceive(int sendOrReceive) {
		this.sendOrReceive = sendOrReceive;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
