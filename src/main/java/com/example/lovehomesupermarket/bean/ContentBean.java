package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to the order check of a scanned code.
 */
public class ContentBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private ContentData data;

    public ContentData getData() {
        return data;
    }

    public void setData(ContentData data) {
        this.data = data;
    }

}
