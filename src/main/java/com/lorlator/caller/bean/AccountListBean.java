/*
 * Carries a list of AccountBean results together with paging info, and flattens both into a
 * Parcel. The Parcel constructor reads exactly what writeToParcel writes, in the same order: the
 * list first, then the PageBean.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AccountListBean implements Parcelable {
	private ArrayList<AccountBean> result;
	private PageBean page;

	public AccountListBean() {
	}

	/**
	 * After parcel construction result is always a non-null list, filled in place by readList.
	 * With the no-arg constructor result and page stay null until their setters run.
	 */
	public AccountListBean(Parcel parcel) {
		result = new ArrayList<AccountBean>();
		// readList appends to the list it is given, so result must be created just before it.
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
	 * Returns the live list rather than a copy, so changes made by callers show up in this bean.
	 */
	public ArrayList<AccountBean> getResult() {
		return result;
	}

	public void setPage(PageBean page) {
		this.page = page;
	}

	public void setResult(ArrayList<AccountBean> result) {
		this.result = result;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(result);
		out.writeParcelable(page, flags);
	}

	public static final Creator<AccountListBean> CREATOR = new Creator<AccountListBean>() {

		@Override
		public AccountListBean createFromParcel(Parcel source) {
			return new AccountListBean(source);
		}

		@Override
		public AccountListBean[] newArray(int size) {
			return new AccountListBean[size];
		}
	};
}
