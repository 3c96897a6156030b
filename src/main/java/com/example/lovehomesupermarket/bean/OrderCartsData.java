/*
 * Pairs an amount string with a list of ItemsData; nothing here checks that the amount agrees with
 * the items.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The goods being ordered and their amount.
 */
public class OrderCartsData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String amount;
    private ArrayList<ItemsData> items;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public ArrayList<ItemsData> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsData> items) {
        this.items = items;
    }

}
