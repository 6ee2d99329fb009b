package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of data beans. It holds no fields: subclasses parcel their own after calling
 * Base(Parcel) and writeToParcel.
 */
public abstract class Base implements Parcelable {

	public Base() {
	}

	public Base(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}
}
