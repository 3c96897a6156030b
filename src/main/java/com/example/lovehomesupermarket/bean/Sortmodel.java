/*
 * Holds one cart row as eleven strings: row id, total, rec_id, user_id, goods_id, spec_id, name,
 * picture URL, price, quantity and specifications. All values are text, so totals and quantities
 * need parsing before any arithmetic. Nothing here keeps total in step with price and quantity.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One row of the cart list as the cart screen keeps it; id is the row position.
 */
public class Sortmodel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * total is stored on its own, and changing price or quantity through their setters does not
     * update it. Whoever changes one must recompute it: price "2.50" with quantity "3" gives
     * "7.50" only if the caller writes that value.
     */
    private String total;
    private String rec_id;
    private String user_id;
    private String goods_id;
    private String spec_id;
    private String commodityName;
    private String pictureUrl;
    private String price;
    /**
     * quantity is text, so parse it before incrementing; a null or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String quantity;
    private String specifications;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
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

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

}
