/*
 * Wraps one OrderinfoData object under the name orderinfo. The field is null until setOrderinfo
 * stores a value.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：GosubmitData
 *
 * 功能：GosubmitData的bean类
 */
public class GosubmitData implements Serializable {
    private static final long serialVersionUID = 1L;

    private OrderinfoData orderinfo;

    public OrderinfoData getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoData orderinfo) {
        this.orderinfo = orderinfo;
    }
}
