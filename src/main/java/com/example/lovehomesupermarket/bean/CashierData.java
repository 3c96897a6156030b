/*
 * Pairs a PaymentsData list with one OrderinfoData held under order_info. getPayments returns the
 * stored list itself, not a copy, and both fields stay null until they are set.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CashierData implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<PaymentsData> payments;
    private OrderinfoData order_info;

    public ArrayList<PaymentsData> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PaymentsData> payments) {
        this.payments = payments;
    }

    public OrderinfoData getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderinfoData order_info) {
        this.order_info = order_info;
    }

}
