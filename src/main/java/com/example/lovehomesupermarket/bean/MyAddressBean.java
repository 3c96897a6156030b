/*
 * Pairs whatever BaseBean declares with one MyaddressDta object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：MyAddressBean
 *
 * 功能：MyAddressBean的bean类
 */
public class MyAddressBean  extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private MyaddressDta data;

    public MyaddressDta getData() {
        return data;
    }

    public void setData(MyaddressDta data) {
        this.data = data;
    }
}
