package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paging state of a parcelled list page. The app reads none of it, so nothing is parcelled.
 */
public class PageBean implements Parcelable {

	public PageBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

	public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {

		@Override
		public PageBean createFromParcel(Parcel source) {
			return new PageBean();
		}

		@Override
		public PageBean[] newArray(int size) {
			return new PageBean[size];
		}
	};
}
