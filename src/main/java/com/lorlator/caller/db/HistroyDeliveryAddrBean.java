/*
 * Maps an address record to the histroy_delivery_addr table through xUtils column annotations and
 * also lets it cross a Parcel. The parcel holds EntityBase's part first, then addr, details, the
 * two coordinates and uid, and the Parcel constructor reads them back in that same order.
 */
package com.lorlator.caller.db;

import android.os.Parcel;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name = "histroy_delivery_addr")
public class HistroyDeliveryAddrBean extends EntityBase {

	@Column(column = "addr")
	@NotNull
	private String addr;
	
	@Column(column = "details")
	@NotNull
	private String details;
	
	/**
	 * latitude and longitude are primitive doubles, so NOT NULL always holds for them and an unset
	 * coordinate is stored as 0.0.
	 */
	@Column(column = "latitude")
	@NotNull
	private double latitude;
	
	@Column(column = "longitude")
	@NotNull
	private double longitude;
	
	/**
	 * uid is the only column marked unique, so the table cannot hold two rows with the same uid;
	 * like addr and details it is NOT NULL, so these Strings need values before a save.
	 */
	@Unique
	@Column(column = "uid")
	@NotNull
	private String uid;
	
	public HistroyDeliveryAddrBean(){
		
	}

	public HistroyDeliveryAddrBean(Parcel in){
        super(in);
        addr = in.readString();
        details = in.readString();
        // Longitude is read before latitude to match writeToParcel; changing the order on only one
        // side would swap the two coordinates.
        setLongitude(in.readDouble());
        setLatitude(in.readDouble());
        uid = in.readString();
    }

    public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}

    public static final Creator<HistroyDeliveryAddrBean> CREATOR = new Creator<HistroyDeliveryAddrBean>() {
        @Override
        public HistroyDeliveryAddrBean createFromParcel(Parcel in) {
            return new HistroyDeliveryAddrBean(in);
        }

        @Override
        public HistroyDeliveryAddrBean[] newArray(int size) {
            return new HistroyDeliveryAddrBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(addr);
        dest.writeString(details);
        dest.writeDouble(getLongitude());
        dest.writeDouble(getLatitude());
        dest.writeString(uid);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
