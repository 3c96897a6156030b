/*
 * Holds a goods summary for serialization as four Strings, each with a getter and setter and no
 * logic.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * The goods part of a spec answer (GetgoodsData.goodsInfo).
 */
public class GetgoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_name;
    private String price;
    /**
     * price and vipprice are separate Strings; nothing here chooses between them or checks that
     * they parse as numbers.
     */
    private String vipprice;
    private String default_image;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

}
