/*
 * Holds one order: a run of string fields for ids, status, times, payment, discount, vipcount and
 * amount, plus one OrderExtmData and a list of OrderGoodsData lines. All values are kept as text
 * exactly as set, so status codes, times and money must be interpreted by whoever reads them. The
 * nested parts are held by reference, and both nested classes are Serializable, so the whole
 * object graph serializes together.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order of the order list; orderexmt holds the delivery details.
 */
public class OrdersData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String order_id;
    private String order_sn;
    /**
     * Status is a string, not an enum or a number, so any check against it is a text comparison.
     */
    private String status;
    private String add_time;
    private String pay_time;
    private String ship_time;
    private String senddate;
    private String postscript;
    private String payment_id;
    private String payment_name;
    /**
     * discount, vipcount and order_amount are separate strings and nothing here ties them
     * together, so any total built from them is computed by the caller after parsing.
     */
    private String discount;
    private String vipcount;
    private String order_amount;
    private OrderExtmData orderexmt;
    private ArrayList<OrderGoodsData> order_goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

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

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVipcount() {
        return vipcount;
    }

    public void setVipcount(String vipcount) {
        this.vipcount = vipcount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    /**
     * Returns null when no delivery details were set, so callers must check before reading the
     * consignee or address.
     */
    public OrderExtmData getOrderexmt() {
        return orderexmt;
    }

    public void setOrderexmt(OrderExtmData orderexmt) {
        this.orderexmt = orderexmt;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this order.
     */
    public ArrayList<OrderGoodsData> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(ArrayList<OrderGoodsData> order_goods) {
        this.order_goods = order_goods;
    }

}
