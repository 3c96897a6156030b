/*
 * Pairs whatever BaseBean declares with one getCodedata object in data, which stays null until
 * setData is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：GetCodeBean
 *
 * 功能：GetCodeBean的bean类
 */
public class GetCodeBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private getCodedata data;

    public getCodedata getData() {
        return data;
    }

    public void setData(getCodedata data) {
        this.data = data;
    }
}
