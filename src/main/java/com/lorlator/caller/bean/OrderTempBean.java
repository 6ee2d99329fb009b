/*
 * Response wrapper whose data is an OrderAndRunnerBean, so one parcel carries BaseBean's fields
 * followed by the nested order and runner.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;

public class OrderTempBean extends BaseBean {

	private OrderAndRunnerBean data;
	
	public OrderTempBean(){
		
	}

    /**
     * Reading data after super(in) matches writeToParcel, which writes BaseBean's part first and
     * the payload last; reversing either side alone would misread the parcel.
     */
    public OrderTempBean(Parcel in) {
        super(in);
        data = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<OrderTempBean> CREATOR = new Creator<OrderTempBean>() {
        @Override
        public OrderTempBean createFromParcel(Parcel in) {
            return new OrderTempBean(in);
        }

        @Override
        public OrderTempBean[] newArray(int size) {
            return new OrderTempBean[size];
        }
    };

    public OrderAndRunnerBean getData() {
		return data;
	}

	public void setData(OrderAndRunnerBean data) {
		this.data = data;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
