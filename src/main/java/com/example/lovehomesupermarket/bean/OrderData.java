/*
 * Groups what an order screen needs: send dates, vip and vipcount text, a FormsData block,
 * OrderCouponsData entries, one OrderCartsData object, OrderBuildingData entries and WangDianData
 * entries. Fields are declared next to their accessors, not at the top, and all of them start as
 * null. Getters hand back the stored objects, so changing a returned list changes this order.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：OrderData
 *
 * 功能：OrderData的bean类
 */
public class OrderData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The send dates are held as plain strings. The class enforces no format or ordering on them.
     */
    private ArrayList<String> senddate;

    public ArrayList<String> getSenddate() {
        return senddate;
    }

    public void setSenddate(ArrayList<String> senddate) {
        this.senddate = senddate;
    }

    /**
     * vip and vipcount are both Strings, so a count must be parsed by the caller, who must also
     * allow for null or non-numeric text.
     */
    private String vip;

    private String vipcount;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipcount() {
        return vipcount;
    }

    public void setVipcount(String vipcount) {
        this.vipcount = vipcount;
    }

    /**
     * forms nests a FormsData object, so an order's address, region and shipping lists are reached
     * through getForms() and then that object's own getters.
     */
    private FormsData forms;

    public FormsData getForms() {
        return forms;
    }

    public void setForms(FormsData forms) {
        this.forms = forms;
    }

    private ArrayList<OrderCouponsData> coupons;

    public ArrayList<OrderCouponsData> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<OrderCouponsData> coupons) {
        this.coupons = coupons;
    }

    private OrderCartsData carts;

    public OrderCartsData getCarts() {
        return carts;
    }

    public void setCarts(OrderCartsData carts) {
        this.carts = carts;
    }

    private ArrayList<OrderBuildingData> building;

    public ArrayList<OrderBuildingData> getBuilding() {
        return building;
    }

    public void setBuilding(ArrayList<OrderBuildingData> building) {
        this.building = building;
    }

    private ArrayList<WangDianData> wangdian;

    public ArrayList<WangDianData> getWangdian() {
        return wangdian;
    }

    public void setWangdian(ArrayList<WangDianData> wangdian) {
        this.wangdian = wangdian;
    }

}
