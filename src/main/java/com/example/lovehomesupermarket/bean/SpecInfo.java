/*
 * Serializable data holder for one spec of a goods: five String fields with plain getters and
 * setters, and no checks or conversion.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One spec (size) of a goods with its own price.
 */
public class SpecInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String spec_id;
    private String spec_1;
    private String units;
    /**
     * Both prices are kept as text exactly as set, so callers must parse them before any
     * arithmetic. An empty or non-numeric value passes through here unchanged.
     */
    private String price;
    private String vipprice;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_1() {
        return spec_1;
    }

    public void setSpec_1(String spec_1) {
        this.spec_1 = spec_1;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

}
