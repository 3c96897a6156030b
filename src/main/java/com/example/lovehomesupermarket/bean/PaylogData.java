/*
 * Groups a page of PayLogListData entries with the PageInfoData block that describes that page.
 * page_info is declared last, after its accessors. Both fields start as null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：PaylogData
 *
 * 功能：PaylogData的bean类
 */
public class PaylogData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<PayLogListData> pay_list;

    public ArrayList<PayLogListData> getPay_list() {
        return pay_list;
    }

    public void setPay_list(ArrayList<PayLogListData> pay_list) {
        this.pay_list = pay_list;
    }

    public PageInfoData getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoData page_info) {
        this.page_info = page_info;
    }

    private PageInfoData page_info;
}
