/*
 * Generic page response holding a list of items plus page info. The list can arrive under either
 * result or data, and the two are kept in separate fields.
 */
package com.melrolin.net;

import com.melrolin.bean.Bean;
import com.melrolin.bean.PageInfoBean;

import java.util.List;

/**
 * 分页返回值
 */
public class PageData<T> extends Bean {

    //返回的数据列表
    private List<T> result;
    private List<T> data;
    //分页信息
    private PageInfoBean page;

    public List<T> getData() {
        return data;
    }

    public PageInfoBean getPage() {
        return page;
    }

    public List<T> getResult() {
        return result;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setPage(PageInfoBean page) {
        this.page = page;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Both lists are printed, so whichever one the server filled shows in logs.
        return "PageData [result=" + result + ", page=" + page + ", data=" + data + "]";
    }

}
