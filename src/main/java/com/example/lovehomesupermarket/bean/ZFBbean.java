package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to an Alipay order: data is the signed order string handed to PayTask.
 */
public class ZFBbean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
