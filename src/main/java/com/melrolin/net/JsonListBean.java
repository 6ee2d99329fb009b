package com.melrolin.net;

import com.melrolin.bean.Bean;

/**
 * Response with a string code and message, and one page of T items in data.
 */
public class JsonListBean<T> extends Bean {
	private PageData<T> data;

	public PageData<T> getData() {
		return data;
	}

	public void setData(PageData<T> data) {
		this.data = data;
	}
}
