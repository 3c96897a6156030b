/*
 * Serializable holder for one row of the pre-sale list: eight String fields with plain getters and
 * setters, and no checks. It carries both goods_id and spec_id, so a row names a goods together
 * with one spec of it.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods of the pre-sale list.
 */
public class YushouListData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String spec_id;
    private String goods_name;
    private String default_image_new;
    /**
     * yushou_str is a finished string kept as set; this class does not build or format it.
     */
    private String yushou_str;
    /**
     * isclose, stock and price are all text, and nothing here parses or compares them. Any test
     * such as stock above zero needs a parse by the caller, which must handle empty or non-numeric
     * values.
     */
    private String isclose;
    private String stock;
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDefault_image_new() {
        return default_image_new;
    }

    public void setDefault_image_new(String default_image_new) {
        this.default_image_new = default_image_new;
    }

    public String getYushou_str() {
        return yushou_str;
    }

    public void setYushou_str(String yushou_str) {
        this.yushou_str = yushou_str;
    }

    public String getIsclose() {
        return isclose;
    }

    public void setIsclose(String isclose) {
        this.isclose = isclose;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
