/*
 * Plain Serializable holder with no logic. Its nested PointBean is also Serializable, so the whole
 * contact serializes together.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * Sender or receiver of an order being posted: contact, mobile, address, details and point.
 */
public class InfoBean implements Serializable {
	private String address;
	/**
	 * Named contactName here but contact in PersonInfoBean, so code copying between the two beans
	 * must map it by hand.
	 */
	private String contactName;
	private String details;
	private String mobile;
	/**
	 * Null until set.
	 */
	private PointBean point;

	public String getAddress() {
		return address;
	}

	public String getContactName() {
		return contactName;
	}

	public String getDetails() {
		return details;
	}

	public String getMobile() {
		return mobile;
	}

	public PointBean getPoint() {
		return point;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPoint(PointBean point) {
		this.point = point;
	}
}
