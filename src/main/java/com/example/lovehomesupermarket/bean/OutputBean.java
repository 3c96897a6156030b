/*
 * Holds one order: string fields for its serial, status, payment name, four times, isti, isget,
 * discount, amount and yamoney, plus an OrderExtmData and a list of GoodsBean lines. Every value
 * is kept as the text it was set to, with no parsing or checks, and both nested parts are held by
 * reference. OrdersData carries a similar set under different names, such as orderexmt for
 * order_extm and order_goods for goods_list, so the two classes are not interchangeable.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order found by a scanned code (ContentData.order_info).
 */
public class OutputBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String order_sn;
    /**
     * status is text, so any check on it compares strings.
     */
    private String status;
    private String payment_name;
    private String add_time;
    private String pay_time;
    private String ship_time;
    /**
     * Four separate time strings are kept, each null until set, so a time that was never supplied
     * simply stays null.
     */
    private String finished_time;
    /**
     * isti and isget are strings, not booleans, so whatever values they hold are compared as text.
     */
    private String isti;
    private String isget;
    private String discount;
    private String order_amount;
    private String yamoney;
    private OrderExtmData order_extm;
    private ArrayList<GoodsBean> goods_list;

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

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getShip_time() {
        return ship_time;
    }

    public void setShip_time(String ship_time) {
        this.ship_time = ship_time;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getIsti() {
        return isti;
    }

    public void setIsti(String isti) {
        this.isti = isti;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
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

    public String getYamoney() {
        return yamoney;
    }

    public void setYamoney(String yamoney) {
        this.yamoney = yamoney;
    }

    public OrderExtmData getOrder_extm() {
        return order_extm;
    }

    public void setOrder_extm(OrderExtmData order_extm) {
        this.order_extm = order_extm;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this order.
     */
    public ArrayList<GoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<GoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

}
