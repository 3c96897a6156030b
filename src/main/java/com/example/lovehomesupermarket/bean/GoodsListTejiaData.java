/*
 * Adds a stock string to the fields inherited from ImageGoodsListData; because the parent is
 * Serializable too, its fields are serialized along with this one.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods of the special-offer and service-package grids.
 */
public class GoodsListTejiaData extends ImageGoodsListData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String stock;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

}
