package com.lorlator.caller.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the rows stored through DbUtils: the row id, parcelled before the subclass's fields.
 */
public abstract class EntityBase implements Parcelable {
	private int id;

	public EntityBase() {
	}

	public EntityBase(Parcel in) {
		id = in.readInt();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
	}
}
