/*
 * Wraps one PayInfoData object under the name order_info. The field stays null until setOrder_info
 * stores a value.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PayZxceData
 *
 * 功能：PayZxceData的bean类
 */
public class PayZxceData implements Serializable {
    private static final long serialVersionUID = 1L;

    private PayInfoData order_info;

    public PayInfoData getOrder_info() {
        return order_info;
    }

    public void setOrder_info(PayInfoData order_info) {
        this.order_info = order_info;
    }
}
