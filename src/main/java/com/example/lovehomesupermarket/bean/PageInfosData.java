/*
 * Holds the same four String paging values as PageInfoData, but as a separate type, and
 * GoodListData uses this one. Callers convert each value to a number themselves. For example,
 * item_count "40" has to be parsed before the number of pages can be worked out.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PageInfosData
 *
 * 功能：PageInfosData的bean类
 */
public class PageInfosData implements Serializable{
    private static final long serialVersionUID = 1L;


    private String curr_page;

    private String pageper;

    private String item_count;

    /**
     * limit is declared last here, but it is read and written the same way as in PageInfoData.
     */
    private String limit;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public String getPageper() {
        return pageper;
    }

    public void setPageper(String pageper) {
        this.pageper = pageper;
    }

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }
}
