/*
 * Response wrapper that pairs the fields inherited from BaseBean with a single EditAddressData
 * payload, exposed through getData().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class EditAddressBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private EditAddressData data;

    public EditAddressData getData() {
        return data;
    }

    public void setData(EditAddressData data) {
        this.data = data;
    }

}
