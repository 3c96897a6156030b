/*
 * Response wrapper that pairs the fields inherited from BaseBean with one CashierData payload,
 * exposed through getData().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class CashierBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private CashierData data;

    public CashierData getData() {
        return data;
    }

    public void setData(CashierData data) {
        this.data = data;
    }

}
