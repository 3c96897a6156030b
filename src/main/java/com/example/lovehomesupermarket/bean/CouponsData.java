/*
 * Holds one coupon record as sixteen String fields with plain getters and setters. Nothing is
 * parsed, checked or derived, so any date comparison or arithmetic on these values is left to the
 * caller, who must also handle null. The start_time/end_time pair and the
 * start_time_new/end_time_new pair are separate fields, and setting one pair leaves the other
 * untouched.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class CouponsData implements Serializable {

    /**
     * Fixed at 1L, so Java serialization still accepts streams written before compatible field
     * changes; changing this value makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String coupon_name;
    private String coupon_value;
    private String remain_times;
    private String start_time;
    private String end_time;
    private String min_amount;
    private String store_name;
    private String coupon_id;
    private String store_id;
    private String use_times;
    private String coupon_sn;
    private String if_issue;
    private String user_id;
    /**
     * valid and if_issue are Strings, not booleans, so any test on them has to compare text.
     */
    private String valid;

    /**
     * No setter fills these from start_time or end_time, so each of the four has to be set on its
     * own.
     */
    private String start_time_new;
    private String end_time_new;

    public String getStart_time_new() {
        return start_time_new;
    }

    public void setStart_time_new(String start_time_new) {
        this.start_time_new = start_time_new;
    }

    public String getEnd_time_new() {
        return end_time_new;
    }

    public void setEnd_time_new(String end_time_new) {
        this.end_time_new = end_time_new;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(String remain_times) {
        this.remain_times = remain_times;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getUse_times() {
        return use_times;
    }

    public void setUse_times(String use_times) {
        this.use_times = use_times;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getIf_issue() {
        return if_issue;
    }

    public void setIf_issue(String if_issue) {
        this.if_issue = if_issue;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

}
