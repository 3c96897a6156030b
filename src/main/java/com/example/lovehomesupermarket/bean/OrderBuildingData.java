package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Building entry of the checkout answer; the app reads none of its fields.
 */
public class OrderBuildingData implements Serializable {

    private static final long serialVersionUID = 1L;

}
