package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to going to checkout from the cart.
 */
public class OrderBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

}
