/*
 * Wraps a list of Loc entries as the data payload of a BaseBean and makes it Parcelable, writing
 * the superclass state before the list and reading them back in the same order.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RunnerLocationListBean extends BaseBean{
	private ArrayList<Loc> data;
	
	public RunnerLocationListBean(){
		
	}
	
	public RunnerLocationListBean(Parcel source) {
		super(source);
		// readArrayList builds and returns a new list using this class's loader, unlike readList
		// which fills an existing one, so a null written here comes back as null.
		data = source.readArrayList(getClass().getClassLoader());
	}

	public ArrayList<Loc> getData() {
		return data;
	}

	public void setData(ArrayList<Loc> data) {
		this.data = data;
	}
	
	public static final Parcelable.Creator<RunnerLocationListBean> CREATOR = new Parcelable.Creator<RunnerLocationListBean>() {

		@Override
		public RunnerLocationListBean createFromParcel(Parcel source) {
			return new RunnerLocationListBean(source);
		}

		@Override
		public RunnerLocationListBean[] newArray(int size) {
			return new RunnerLocationListBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(data);
	}
	
}
