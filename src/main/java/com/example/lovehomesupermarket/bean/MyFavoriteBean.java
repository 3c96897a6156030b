/*
 * Pairs whatever BaseBean declares with one MyFavoriteData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：MyFavoriteBean
 *
 * 功能：MyFavoriteBean的bean类
 */
public class MyFavoriteBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private MyFavoriteData data;

    public MyFavoriteData getData() {
        return data;
    }

    public void setData(MyFavoriteData data) {
        this.data = data;
    }
}
