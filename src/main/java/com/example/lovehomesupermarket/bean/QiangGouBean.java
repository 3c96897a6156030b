/*
 * Pairs whatever BaseBean declares with one QiangGouData object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：QiangGouBean
 *
 * 功能：QiangGouBean的bean类
 */
public class QiangGouBean extends BaseBean implements  Serializable{
    private static final long serialVersionUID = 1L;

    private QiangGouData data;

    public QiangGouData getData() {
        return data;
    }

    public void setData(QiangGouData data) {
        this.data = data;
    }
}
