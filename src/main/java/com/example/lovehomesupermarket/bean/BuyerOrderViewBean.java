/*
 * Response wrapper that pairs the fields inherited from BaseBean with a single BuyerOrderViewData
 * payload, exposed through getData().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class BuyerOrderViewBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private BuyerOrderViewData data;

    public BuyerOrderViewData getData() {
        return data;
    }

    public void setData(BuyerOrderViewData data) {
        this.data = data;
    }

}
