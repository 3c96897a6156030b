/*
 * Pairs whatever BaseBean declares with one PayZxceData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PayZxceBean
 *
 * 功能：PayZxceBean的bean类
 */
public class PayZxceBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private PayZxceData data;

    public PayZxceData getData() {
        return data;
    }

    public void setData(PayZxceData data) {
        this.data = data;
    }
}
