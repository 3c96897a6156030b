package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Pick-up point of the checkout answer; the app reads none of its fields.
 */
public class WangDianData implements Serializable {

    private static final long serialVersionUID = 1L;

}
