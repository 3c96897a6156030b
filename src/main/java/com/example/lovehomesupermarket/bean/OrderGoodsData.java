package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods line of an order. id is set by the app (the row position), not sent by the server.
 */
public class OrderGoodsData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String rec_id;
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String price;
    private String quantity;
    private String spec_1;
    private String units;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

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

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpec_1() {
        return spec_1;
    }

    public void setSpec_1(String spec_1) {
        this.spec_1 = spec_1;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

}
