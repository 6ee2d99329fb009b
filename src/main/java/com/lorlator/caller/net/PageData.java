/*
 * Generic paged response body holding a page info object and two separate lists, result and data,
 * each with plain accessors.
 */
package com.lorlator.caller.net;

import com.lorlator.caller.bean.Bean;
import com.lorlator.caller.bean.PageInfoBean;

import java.util.List;

/**
 * 分页数据对应的实体
 */
public class PageData<T> extends Bean
{
	/**
	 * Kept apart from data; nothing here fills one list from the other, so callers read whichever
	 * one the response fills.
	 */
	private List<T> result;
	/**分页对象**/
	private PageInfoBean page;
	/**内容数据对象**/
	private List<T> data;
	
	public List<T> getData()
	{
		return data;
	}
	public PageInfoBean getPage()
	{
		return page;
	}
	public List<T> getResult()
	{
		return result;
	}
	public void setData(List<T> data)
	{
		this.data = data;
	}
	public void setPage(PageInfoBean page)
	{
		this.page = page;
	}
	public void setResult(List<T> result)
	{
		this.result = result;
	}
	@Override
	public String toString()
	{
		return "PageData [result=" + result + ", page=" + page + ", data=" + data + "]";
	}
}
