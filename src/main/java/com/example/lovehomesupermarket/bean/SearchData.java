/*
 * Holds just goods_id and goods_name as strings, each null until set. Unlike the other goods
 * beans, it has no price or picture field.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods found by a search.
 */
public class SearchData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String goods_name;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

}
