/*
 * Pairs an order's details with its runner and carries both through a Parcel, writing order then
 * runner and reading them back in that same order.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAndRunnerBean implements Parcelable{

	
	private OrderDetailsBean order;
	
	private RunnerBean runner;

	public OrderDetailsBean getOrder() {
		return order;
	}

	public void setOrder(OrderDetailsBean order) {
		this.order = order;
	}

	public RunnerBean getRunner() {
		return runner;
	}

	public void setRunner(RunnerBean runner) {
		this.runner = runner;
	}
	
	public OrderAndRunnerBean(){
		
	}

    /**
     * Reads must mirror writeToParcel's order; swapping these two lines would give each field the
     * other's data. The class's own loader is passed so the nested beans' classes can be found.
     */
    public OrderAndRunnerBean(Parcel in){
        order = in.readParcelable(getClass().getClassLoader());
        runner = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<OrderAndRunnerBean> CREATOR = new Creator<OrderAndRunnerBean>() {
        @Override
        public OrderAndRunnerBean createFromParcel(Parcel in) {
            return new OrderAndRunnerBean(in);
        }

        @Override
        public OrderAndRunnerBean[] newArray(int size) {
            return new OrderAndRunnerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(order, flags);
        dest.writeParcelable(runner, flags);
    }
}
