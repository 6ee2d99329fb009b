/*
 * Describes one runner, with identifiers, name, mobile, avatar, a type code, a numeric distance
 * with a separate display text, and a last time stamp, and moves it between components as a
 * Parcelable. CREATOR builds instances through the Parcel constructor, which mirrors writeToParcel
 * field for field. distanceText is not derived from runnerDistance, so changing one leaves the
 * other as it was.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RunnerBean implements Parcelable{
	private String id;
	private String memberId;
	private String name;
	private String mobile;
	private String avatar;
	private int runnerType;
	private double runnerDistance;
	private long lastDateTime;
	private String distanceText;
	

	/**
	 * Leaves strings null and numbers zero; writeString accepts null and readString returns it as
	 * null, so a partly filled runner still survives a Parcel round trip.
	 */
	public RunnerBean() {

	}

	/**
	 * Reads must match writeToParcel exactly: id, memberId, name, mobile, avatar, runnerType,
	 * runnerDistance, lastDateTime, distanceText. A new field has to go in the same position on
	 * both sides.
	 */
	public RunnerBean(Parcel in) {
		id =  in.readString();
		memberId = in.readString();
		name = in.readString();
		mobile = in.readString();
		avatar = in.readString();
		runnerType =  in.readInt();
		runnerDistance =  in.readDouble();
		lastDateTime =  in.readLong();
		distanceText = in.readString();
	}

	public static final Creator<RunnerBean> CREATOR = new Creator<RunnerBean>() {
		@Override
		public RunnerBean createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, so the field order there governs what this
			// returns.
			return new RunnerBean(in);
		}

		@Override
		public RunnerBean[] newArray(int size) {
			// Returns an array of nulls for the framework to fill.
			return new RunnerBean[size];
		}
	};



	public String getAvatar() {
		return avatar;
	}

	public String getDistanceText() {
		return distanceText;
	}

	public String getId() {
		return id;
	}

	public long getLastDateTime() {
		return lastDateTime;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public double getRunnerDistance() {
		return runnerDistance;
	}

	public int getRunnerType() {
		return runnerType;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDistanceText(String distanceText) {
		this.distanceText = distanceText;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastDateTime(long lastDateTime) {
		this.lastDateTime = lastDateTime;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRunnerDistance(double runnerDistance) {
		this.runnerDistance = runnerDistance;
	}

	public void setRunnerType(int runnerType) {
		this.runnerType = runnerType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(memberId);
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(avatar);
		dest.writeInt(runnerType);
		dest.writeDouble(runnerDistance);
		dest.writeLong(lastDateTime);
		dest.writeString(distanceText);
	}
}
