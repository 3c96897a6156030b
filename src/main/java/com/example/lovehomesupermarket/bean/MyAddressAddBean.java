/*
 * Pairs whatever BaseBean declares with one MyAddressAddData object in data, which stays null
 * until setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：MyAddressAddBean
 *
 * 功能：MyAddressAddBean的bean类
 */
public class MyAddressAddBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private MyAddressAddData data;

    public MyAddressAddData getData() {
        return data;
    }

    public void setData(MyAddressAddData data) {
        this.data = data;
    }
}
