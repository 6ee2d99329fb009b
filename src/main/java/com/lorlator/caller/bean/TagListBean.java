/*
 * Extends BaseBean with a list of IdAndName entries as its data payload.
 */
package com.lorlator.caller.bean;

import java.util.List;

public class TagListBean extends BaseBean{
	private List<IdAndName> data;

	public List<IdAndName> getData() {
		return data;
	}

	public void setData(List<IdAndName> data) {
		this.data = data;
	}
	
}
