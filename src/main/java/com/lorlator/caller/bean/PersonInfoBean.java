/*
 * Plain Serializable holder with no logic. The nested PointBean also serializes, so the whole
 * person round-trips through Java serialization.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * Sender or receiver of a stored order: contact, mobile, address, details, point and, for
 * laundry orders, the appointment window (apptStartDate to apptEndDate, in ms).
 */
public class PersonInfoBean implements Serializable {
	private String address;
	/**
	 * Named contact here but contactName in InfoBean, so copying between the two beans needs an
	 * explicit mapping.
	 */
	private String contact;
	private String details;
	private String mobile;
	private PointBean point;
	/**
	 * Primitive longs, so an order with no appointment window reads 0 here rather than null; code
	 * has to test for 0, not null.
	 */
	private long apptStartDate;
	private long apptEndDate;

	public String getAddress() {
		return address;
	}

	public String getContact() {
		return contact;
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

	public long getApptStartDate() {
		return apptStartDate;
	}

	public long getApptEndDate() {
		return apptEndDate;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContact(String contact) {
		this.contact = contact;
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

	public void setApptStartDate(long apptStartDate) {
		this.apptStartDate = apptStartDate;
	}

	public void setApptEndDate(long apptEndDate) {
		this.apptEndDate = apptEndDate;
	}
}
