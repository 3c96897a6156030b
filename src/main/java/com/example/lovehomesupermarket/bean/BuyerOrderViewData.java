/*
 * Holds one order for serialization. Scalar order fields are Strings, the delivery part is a
 * nested OrderExtmData and the ordered goods are a list of OrderGoodsData. There is no logic. The
 * getters hand back the held objects themselves, so changes to the returned list or nested object
 * change this order too.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order as the order view shows it; order_extm holds the delivery details.
 */
public class BuyerOrderViewData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String order_sn;
    private String status;
    private String payment_name;
    /**
     * The four time fields are plain Strings; no date format is parsed or checked here.
     */
    private String add_time;
    private String pay_time;
    private String ship_time;
    private String senddate;
    private String postscript;
    /**
     * discount and order_amount are text as well, so any arithmetic needs parsing first, and an
     * unset field stays null.
     */
    private String discount;
    private String order_amount;
    private OrderExtmData order_extm;
    /**
     * goods_list is null until set, so callers must handle null as well as an empty list.
     */
    private ArrayList<OrderGoodsData> goods_list;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getShip_time() {
        return ship_time;
    }

    public void setShip_time(String ship_time) {
        this.ship_time = ship_time;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public OrderExtmData getOrder_extm() {
        return order_extm;
    }

    public void setOrder_extm(OrderExtmData order_extm) {
        this.order_extm = order_extm;
    }

    public ArrayList<OrderGoodsData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<OrderGoodsData> goods_list) {
        this.goods_list = goods_list;
    }

}
