/*
 * Pairs whatever BaseBean declares with one GosubmitData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：GosubmitBean
 *
 * 功能：GosubmitBean的bean类
 */
public class GosubmitBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private GosubmitData data;

    public GosubmitData getData() {
        return data;
    }

    public void setData(GosubmitData data) {
        this.data = data;
    }
}
