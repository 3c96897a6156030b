/*
 * Pairs whatever BaseBean declares with data. Here data is a list of ListViewData rather than a
 * single object, so callers must iterate it and must handle null before setData runs.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：ListViewBean
 *
 * 功能：ListViewBean的bean类
 */
public class ListViewBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private ArrayList<ListViewData> data;

    public ArrayList<ListViewData> getData() {
        return data;
    }

    public void setData(ArrayList<ListViewData> data) {
        this.data = data;
    }
}
