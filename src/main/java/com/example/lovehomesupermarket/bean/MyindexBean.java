/*
 * Pairs whatever BaseBean declares with one MyindexData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：MyindexBean
 *
 * 功能：MyindexBean的bean类
 */
public class MyindexBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private MyindexData data;

    public MyindexData getData() {
        return data;
    }

    public void setData(MyindexData data) {
        this.data = data;
    }
}
