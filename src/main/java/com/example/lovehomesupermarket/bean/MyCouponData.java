/*
 * Pairs a list of CouponsData with one PageInfoData; both stay null until set.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's coupons, one page of them.
 */
public class MyCouponData implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<CouponsData> coupons;
    private PageInfoData page_info;

    /**
     * Returns the stored list itself, not a copy, so a caller appending further coupons through it
     * changes this object.
     */
    public ArrayList<CouponsData> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<CouponsData> coupons) {
        this.coupons = coupons;
    }

    public PageInfoData getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoData page_info) {
        this.page_info = page_info;
    }

}
