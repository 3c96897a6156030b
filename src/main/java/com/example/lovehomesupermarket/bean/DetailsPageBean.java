/*
 * Response wrapper that pairs the fields inherited from BaseBean with a single DetailsPageData
 * payload, exposed through getData().
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class DetailsPageBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private DetailsPageData data;

    public DetailsPageData getData() {
        return data;
    }

    public void setData(DetailsPageData data) {
        this.data = data;
    }

}
