/*
 * Extends BaseBean with a data list of SearchData; data is null until set, and getData returns the
 * stored list itself.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer to a search: the matching goods.
 */
public class SearchBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<SearchData> data;

    public ArrayList<SearchData> getData() {
        return data;
    }

    public void setData(ArrayList<SearchData> data) {
        this.data = data;
    }

}
