/*
 * Pairs whatever BaseBean declares with one GoodListData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：GoodListBean
 *
 * 功能：GoodListBean的bean类
 */
public class GoodListBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private GoodListData data;

    public GoodListData getData() {
        return data;
    }

    public void setData(GoodListData data) {
        this.data = data;
    }
}
