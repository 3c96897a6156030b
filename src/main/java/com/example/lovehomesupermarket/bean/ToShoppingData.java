package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to buying at once: kinds is the number of goods kinds now in the cart.
 */
public class ToShoppingData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String kinds;

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

}
