/*
 * Holds paging values as four Strings: limit, curr_page, pageper and item_count. Because none of
 * them is numeric, callers must parse each one and handle null or non-numeric text. For example,
 * curr_page "2" has to become 2 before any arithmetic is done with it.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PageInfoData
 *
 * 功能：PageInfoData的bean类
 */
public class PageInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * limit sits first here, while PageInfosData declares it last. Declaration order makes no
     * difference to getters or setters.
     */
    private String limit;

    private String curr_page;

    private String pageper;

    private String item_count;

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
