/*
 * Parcels a member profile response in two levels. BaseBean's code and message are written first,
 * then the nested MemberInfo as a Parcelable. Each level's CREATOR reads its fields back in
 * exactly the order its writeToParcel wrote them.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response holding the member's profile in data. Parcelled in full, since the profile screen
 * receives it as an Intent extra.
 */
public class MemberInfoBean extends BaseBean {
	private MemberInfo data;

	public MemberInfoBean() {
	}

	public MemberInfoBean(Parcel in) {
		// super(in) has to read code and msg first, because writeToParcel writes them before data;
		// reading data first would misalign every following value.
		super(in);
		// A null data is written as null by writeParcelable and comes back as null here, so a
		// response without a profile still round-trips.
		data = in.readParcelable(getClass().getClassLoader());
	}

	public MemberInfo getData() {
		return data;
	}

	public void setData(MemberInfo data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable(data, flags);
	}

	/**
	 * Parcelable types need this static CREATOR to be rebuilt from an Intent extra; without it
	 * unparcelling fails.
	 */
	public static final Parcelable.Creator<MemberInfoBean> CREATOR = new Parcelable.Creator<MemberInfoBean>() {

		@Override
		public MemberInfoBean createFromParcel(Parcel source) {
			return new MemberInfoBean(source);
		}

		@Override
		public MemberInfoBean[] newArray(int size) {
			return new MemberInfoBean[size];
		}
	};

	/**
	 * Name, mobile, avatar path (appended to the image host) and audit status of a member.
	 */
	public static class MemberInfo implements Parcelable {
		private String name;
		private String mobile;
		private String avatar;
		private int auditStatus;

		public MemberInfo() {
		}

		/**
		 * Reads name, mobile, avatar, then auditStatus, the same order writeToParcel uses; a new
		 * field has to be added at the same position on both sides.
		 */
		public MemberInfo(Parcel in) {
			name = in.readString();
			mobile = in.readString();
			avatar = in.readString();
			auditStatus = in.readInt();
		}

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getAuditStatus() {
			return auditStatus;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setAuditStatus(int auditStatus) {
			this.auditStatus = auditStatus;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(name);
			out.writeString(mobile);
			out.writeString(avatar);
			out.writeInt(auditStatus);
		}

		public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {

			@Override
			public MemberInfo createFromParcel(Parcel source) {
				return new MemberInfo(source);
			}

			@Override
			public MemberInfo[] newArray(int size) {
				return new MemberInfo[size];
			}
		};
	}
}
