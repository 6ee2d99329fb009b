package com.lorlator.caller.net;

import com.melrolin.bean.Bean;

/**
 * Response with a string code and message, and one object of type T in data.
 */
public class JsonBean<T> extends Bean {
	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
