/*
 * One page of list items plus the page and item totals. The field names match the JSON keys so
 * that Gson fills them directly.
 */
package com.zalneren.lvr.superlvr.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据：{"data":[...],"total_page":n,"total_count":n}。
 */
public class PagedData<T> implements Serializable {

    /**
     * Stays null when the JSON has no data key.
     */
    private List<T> data;
    private int total_page;
    private int total_count;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
