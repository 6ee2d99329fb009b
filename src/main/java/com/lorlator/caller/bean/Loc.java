/*
 * Wraps a double array so it can be sent through an Android Parcel. writeDoubleArray and
 * createDoubleArray frame it with its length.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Loc implements Parcelable {
	private double[] loc;

	public Loc() {
	}

	public Loc(Parcel parcel) {
		// createDoubleArray reads back the length and values written by writeDoubleArray, so a
		// null array round-trips as null and an empty one as empty.
		loc = parcel.createDoubleArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the internal array, not a copy.
	 */
	public double[] getLoc() {
		return loc;
	}

	public void setLoc(double[] loc) {
		this.loc = loc;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDoubleArray(loc);
	}

	public static final Creator<Loc> CREATOR = new Creator<Loc>() {

		@Override
		public Loc createFromParcel(Parcel source) {
			return new Loc(source);
		}

		@Override
		public Loc[] newArray(int size) {
			return new Loc[size];
		}
	};

}
