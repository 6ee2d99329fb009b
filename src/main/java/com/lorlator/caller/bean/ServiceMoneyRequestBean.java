/*
 * Holds an int agint and two PointBean endpoints, from and to, and moves them through a Parcel in
 * the fixed order agint, from, to.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceMoneyRequestBean implements Parcelable {

	private int agint;
	
	private PointBean from;
	
	private PointBean to;
	
	public int getAgint() {
		return agint;
	}

	public void setAgint(int agint) {
		this.agint = agint;
	}

	public PointBean getFrom() {
		return from;
	}

	public void setFrom(PointBean from) {
		this.from = from;
	}

	public PointBean getTo() {
		return to;
	}

	public void setTo(PointBean to) {
		this.to = to;
	}
	
	public ServiceMoneyRequestBean(){
		
	}

    /**
     * Fields are read in the exact order writeToParcel writes them: the int first, then from, then
     * to; a mismatch would misread the bytes. Either point may be null, since writeParcelable
     * records a null and readParcelable returns it.
     */
    public ServiceMoneyRequestBean(Parcel in) {
        agint = in.readInt();
        from = in.readParcelable(getClass().getClassLoader());
        to = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<ServiceMoneyRequestBean> CREATOR = new Creator<ServiceMoneyRequestBean>() {
        @Override
        public ServiceMoneyRequestBean createFromParcel(Parcel in) {
            return new ServiceMoneyRequestBean(in);
        }

        @Override
        public ServiceMoneyRequestBean[] newArray(int size) {
            return new ServiceMoneyRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(agint);
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
    }
}
