/*
 * Pairs whatever BaseBean declares with one RecoveryData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：RecoveryBean
 *
 * 功能：RecoveryBean的bean类
 */
public class RecoveryBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private RecoveryData data;

    public RecoveryData getData() {
        return data;
    }

    public void setData(RecoveryData data) {
        this.data = data;
    }
}
