/*
 * Pairs whatever BaseBean declares with one MyCouponData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：MyCouponBean
 *
 * 功能：MyCouponBean的bean类
 */
public class MyCouponBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private MyCouponData data;

    public MyCouponData getData() {
        return data;
    }

    public void setData(MyCouponData data) {
        this.data = data;
    }
}
