/*
 * Pairs whatever BaseBean declares with one PaylistData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PayLsitBean
 *
 * 功能：PayLsitBean的bean类
 */
public class PayLsitBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private PaylistData data;

    public PaylistData getData() {
        return data;
    }

    public void setData(PaylistData data) {
        this.data = data;
    }
}
