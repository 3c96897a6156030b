/*
 * Response wrapper that pairs the fields inherited from BaseBean with one BuyerOrderData payload,
 * exposed through getData().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class BuyerOrderBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private BuyerOrderData data;

    public BuyerOrderData getData() {
        return data;
    }

    public void setData(BuyerOrderData data) {
        this.data = data;
    }

}
