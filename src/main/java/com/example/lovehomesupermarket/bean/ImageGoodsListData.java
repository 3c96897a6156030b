/*
 * Holds one goods entry as six strings, including a spec_id beside the goods id and two price
 * fields. GoodsListTejiaData extends it, and QiangGouGoodsList extends that in turn, so a field
 * added or renamed here reaches both subclasses and their serialized form.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods of a home page widget.
 */
public class ImageGoodsListData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String spec_id;
    private String goods_name;
    private String default_image;
    /**
     * Prices stay as text, as elsewhere in these beans, so parse them before doing arithmetic and
     * expect null when a field was never set.
     */
    private String price;
    private String price2;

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

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

}
