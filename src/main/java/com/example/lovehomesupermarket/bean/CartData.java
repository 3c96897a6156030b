/*
 * Single-field holder for one CartsData object, which stays null until setCarts is called.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class CartData implements Serializable {

    private static final long serialVersionUID = 1L;
    private CartsData carts;

    public CartsData getCarts() {
        return carts;
    }

    public void setCarts(CartsData carts) {
        this.carts = carts;
    }

}
