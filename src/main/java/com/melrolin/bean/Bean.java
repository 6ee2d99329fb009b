package com.melrolin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the responses read by HttpUtil: the code is a string ("200" success, "401" log in
 * again), with a message.
 */
public class Bean implements Parcelable {
	private String code;
	private String msg;

	public Bean() {
	}

	public Bean(Parcel in) {
		code = in.readString();
		msg = in.readString();
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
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
		out.writeString(code);
		out.writeString(msg);
	}
}
