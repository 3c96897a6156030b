package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * A coupon offered at checkout. It is the same record as CouponsData (valid, coupon_sn,
 * min_amount, coupon_value, ...), so it takes its fields from there.
 */
public class OrderCouponsData extends CouponsData implements Serializable {

    private static final long serialVersionUID = 1L;

}
