/*
 * Holds a whole cart for serialization: two summary Strings beside the list of CartGoodsData rows,
 * with no logic.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cart: kinds of goods, total amount and the rows.
 */
public class CartsData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * kinds and amount are stored as given and are never recomputed from goods, so they can
     * disagree with the list if only one side is changed.
     */
    private String kinds;
    private String amount;
    private ArrayList<CartGoodsData> goods;

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<CartGoodsData> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<CartGoodsData> goods) {
        this.goods = goods;
    }

}
