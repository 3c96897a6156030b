package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Building entry of the address forms; the app reads none of its fields.
 */
public class BuildingData implements Serializable {

    private static final long serialVersionUID = 1L;

}
