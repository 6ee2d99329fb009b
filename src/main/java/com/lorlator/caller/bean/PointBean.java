/*
 * Holds one coordinate pair in two forms. As a Parcelable it writes lat then lon as doubles and
 * reads them back the same way; as a Serializable it uses default field serialization.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A point as latitude and longitude. Parcelable for ServiceMoneyRequestBean and Serializable
 * inside the Serializable order beans.
 */
public class PointBean implements Parcelable, Serializable {
	private double lat;
	private double lon;

	/**
	 * Both coordinates stay 0.0 until set.
	 */
	public PointBean() {
	}

	/**
	 * Must read in the order writeToParcel writes; since both are doubles, swapping them would
	 * silently transpose latitude and longitude without any error.
	 */
	public PointBean(Parcel in) {
		lat = in.readDouble();
		lon = in.readDouble();
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(lat);
		out.writeDouble(lon);
	}

	public static final Creator<PointBean> CREATOR = new Creator<PointBean>() {

		@Override
		public PointBean createFromParcel(Parcel source) {
			return new PointBean(source);
		}

		@Override
		public PointBean[] newArray(int size) {
			return new PointBean[size];
		}
	};
}
