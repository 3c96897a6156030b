/*
 * Response type for the add-to-cart call. ToolClass.getAdd parses replies into it, checks the
 * inherited code and reads getData().getKinds().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class AddCartBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private AddCartData data;

    public AddCartData getData() {
        return data;
    }

    public void setData(AddCartData data) {
        this.data = data;
    }

}
