/*
 * Pairs whatever BaseBean declares with one PaylogData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PaylogBean
 *
 * 功能：PaylogBean的bean类
 */
public class PaylogBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private PaylogData data;

    public PaylogData getData() {
        return data;
    }

    public void setData(PaylogData data) {
        this.data = data;
    }
}
