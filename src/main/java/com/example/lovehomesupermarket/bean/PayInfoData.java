/*
 * Holds order_id, order_sn and order_amount as strings. These are the same three fields as
 * OrderinfoData, but in an unrelated class, so neither converts into the other.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * The recharge order to be paid.
 */
public class PayInfoData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String order_id;
    private String order_sn;
    /**
     * The amount is text and null until set, so parse it before use.
     */
    private String order_amount;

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

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

}
