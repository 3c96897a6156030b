/*
 * Holds six strings for an order's delivery side: consignee, phone, region name, address, shipping
 * fee and wd_id. OrdersData and OutputBean each hold one of these, so a field added here appears
 * in both.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Delivery details of an order (order_extm / orderexmt): consignee, address, fee and pick-up point.
 */
public class OrderExtmData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String consignee;
    private String phone_tel;
    /**
     * Only the region name is kept here, not a region id, unlike OrderMyAddressData.
     */
    private String region_name;
    private String address;
    /**
     * The shipping fee is text, so adding it to an order amount needs parsing, and the caller has
     * to handle a null fee.
     */
    private String shipping_fee;
    private String wd_id;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone_tel() {
        return phone_tel;
    }

    public void setPhone_tel(String phone_tel) {
        this.phone_tel = phone_tel;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getWd_id() {
        return wd_id;
    }

    public void setWd_id(String wd_id) {
        this.wd_id = wd_id;
    }

}
