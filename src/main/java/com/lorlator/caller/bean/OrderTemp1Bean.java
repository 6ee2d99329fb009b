package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pairs one order with its runner. Either may be null, and a null is parcelled as null.
 */
public class OrderTemp1Bean implements Parcelable{

	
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
	
	public OrderTemp1Bean(){
		
	}

    /**
     * Reads order, then runner, exactly as writeToParcel writes them. Swapping the order on either
     * side breaks unparcelling.
     */
    public OrderTemp1Bean(Parcel in){
        order = in.readParcelable(getClass().getClassLoader());
        runner = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<OrderTemp1Bean> CREATOR = new Creator<OrderTemp1Bean>() {
        @Override
        public OrderTemp1Bean createFromParcel(Parcel in) {
            return new OrderTemp1Bean(in);
        }

        @Override
        public OrderTemp1Bean[] newArray(int size) {
            return new OrderTemp1Bean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(order, flags);
        dest.writeParcelable(runner, flags);
    }
}
