/*
 * Pairs a list of ApplyCashBean records with paging info and flattens both into a Parcel. Reading
 * in the Parcel constructor mirrors writeToParcel: the list first, then the PageBean, with no
 * length or version marker between them.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ApplyCashListBean implements Parcelable {
	private ArrayList<ApplyCashBean> result;
	private PageBean page;

	public ApplyCashListBean() {
	}

	/**
	 * After parcel construction result is never null, though it may be empty. The no-arg
	 * constructor leaves both fields null until set.
	 */
	public ApplyCashListBean(Parcel parcel) {
		result = new ArrayList<ApplyCashBean>();
		// readList fills the given list in place, so it must be created just before this call.
		// This class's loader is used to resolve the element classes.
		parcel.readList(result, getClass().getClassLoader());
		page = parcel.readParcelable(getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public PageBean getPage() {
		return page;
	}

	/**
	 * Hands out the internal list itself, so a caller adding or removing records changes this
	 * bean.
	 */
	public ArrayList<ApplyCashBean> getResult() {
		return result;
	}

	public void setPage(PageBean page) {
		this.page = page;
	}

	public void setResult(ArrayList<ApplyCashBean> result) {
		this.result = result;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The list must be written before the page, because the Parcel constructor reads them in
		// that order.
		out.writeList(result);
		out.writeParcelable(page, flags);
	}

	public static final Creator<ApplyCashListBean> CREATOR = new Creator<ApplyCashListBean>() {

		@Override
		public ApplyCashListBean createFromParcel(Parcel source) {
			return new ApplyCashListBean(source);
		}

		@Override
		public ApplyCashListBean[] newArray(int size) {
			return new ApplyCashListBean[size];
		}
	};
}
