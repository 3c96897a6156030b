/*
 * Holds one set of buyer order results: a TypesData list, a type string, an OrdersData list and a
 * PageInfoData. The getters return the stored lists themselves, so changes a caller makes to them
 * alter this object. Every field stays null until its setter runs.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyerOrderData implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<TypesData> types;
    private String type;
    private ArrayList<OrdersData> orders;
    private PageInfoData page_info;

    public ArrayList<TypesData> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<TypesData> types) {
        this.types = types;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<OrdersData> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<OrdersData> orders) {
        this.orders = orders;
    }

    public PageInfoData getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoData page_info) {
        this.page_info = page_info;
    }
}
