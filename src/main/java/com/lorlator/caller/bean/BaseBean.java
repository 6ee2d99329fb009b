package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the responses that carry a numeric code (200 success, 401 log in again) and a message.
 * Subclasses parcel these two fields first, through BaseBean(Parcel) and writeToParcel.
 */
public class BaseBean implements Parcelable {
	private int code;
	private String msg;

	public BaseBean() {
	}

	public BaseBean(Parcel in) {
		code = in.readInt();
		msg = in.readString();
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(code);
		out.writeString(msg);
	}
}
