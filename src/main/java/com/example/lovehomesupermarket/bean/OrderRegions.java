package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One region of the checkout forms: the same fields as RegionsData.
 */
public class OrderRegions extends RegionsData implements Serializable {

    private static final long serialVersionUID = 1L;

}
