/*
 * Pairs whatever BaseBean declares with one GetgoodsData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：GetGoodsSpec
 *
 * 功能：GetGoodsSpec的bean类
 */
public class GetGoodsSpec  extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private GetgoodsData data;

    public GetgoodsData getData() {
        return data;
    }

    public void setData(GetgoodsData data) {
        this.data = data;
    }
}
