/*
 * Response wrapper whose data holds a CartData, which in turn wraps a CartsData, reached through
 * getData().getCarts().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class CartBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private CartData data;

    public CartData getData() {
        return data;
    }

    public void setData(CartData data) {
        this.data = data;
    }

}
