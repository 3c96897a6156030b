/*
 * Holds three strings for one payment entry: payment_id, my_money and notsft.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One payment method of the cashier; my_money, when present, is shown as the balance.
 */
public class PaymentsData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String payment_id;
    /**
     * my_money stays null unless set, so a reader can use null to tell an entry without it from
     * one that has it.
     */
    private String my_money;
    private String notsft;

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getMy_money() {
        return my_money;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public String getNotsft() {
        return notsft;
    }

    public void setNotsft(String notsft) {
        this.notsft = notsft;
    }

}
