/*
 * Holds the data for an order form as three lists: order addresses, region entries and shipping
 * methods. No list is created on construction, so each getter returns null until its setter has
 * run. Getters return the stored list object itself, so changes made through a returned list also
 * change this instance.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：FormsData
 *
 * 功能：FormsData的bean类
 */
public class FormsData implements Serializable {
    /**
     * A fixed serialVersionUID stops the runtime from deriving one from the class shape, so adding
     * or removing a field does not by itself reject instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;

    private ArrayList<OrderMyAddressData> my_address;

    private ArrayList<OrderRegions> regions;

    private ArrayList<ShippingMethodsData> shipping_methods;

    public ArrayList<OrderMyAddressData> getMy_address() {
        return my_address;
    }

    public void setMy_address(ArrayList<OrderMyAddressData> my_address) {
        this.my_address = my_address;
    }

    public ArrayList<OrderRegions> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<OrderRegions> regions) {
        this.regions = regions;
    }

    public ArrayList<ShippingMethodsData> getShipping_methods() {
        return shipping_methods;
    }

    public void setShipping_methods(ArrayList<ShippingMethodsData> shipping_methods) {
        this.shipping_methods = shipping_methods;
    }


}
