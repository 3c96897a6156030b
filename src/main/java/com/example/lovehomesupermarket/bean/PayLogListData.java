/*
 * Holds one payment log entry as nineteen String fields: identifiers, names, coupon details,
 * times, amounts and text. Nothing is validated or converted, and every field is null until its
 * setter runs.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PayLogListData
 *
 * 功能：PayLogListData的bean类
 */
public class PayLogListData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id, user_id and order_id are Strings, so a value such as "007" keeps its leading zeros and
     * is compared as text, not as a number.
     */
    private String id;

    private String user_id;

    private String user_name;

    private String order_id;

    /**
     * order_sn is stored separately from order_id. Setting one does not update the other.
     */
    private String order_sn;

    private String buyer_name;

    private String coupon_sn;

    /**
     * coupon_amount, money_zs and money are text rather than numbers. Any sum must parse them
     * first, for example with BigDecimal, so that a value like "0.10" is not hit by binary
     * floating-point rounding.
     */
    private String coupon_amount;

    /**
     * add_time and admin_time are kept exactly as set. No date format is checked, so callers that
     * parse them decide which formats they accept.
     */
    private String add_time;

    private String admin_name;

    private String admin_time;

    /**
     * leixing, caozuo, s_and_z and user_log_del accept any string, including null. No set of
     * allowed values is enforced here.
     */
    private String leixing;

    private String caozuo;

    private String s_and_z;

    private String user_log_del;

    private String money_zs;

    private String money;

    /**
     * log_text and tname are free text with no length limit or checks.
     */
    private String log_text;

    private String tname;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAdmin_time() {
        return admin_time;
    }

    public void setAdmin_time(String admin_time) {
        this.admin_time = admin_time;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getCaozuo() {
        return caozuo;
    }

    public void setCaozuo(String caozuo) {
        this.caozuo = caozuo;
    }

    public String getS_and_z() {
        return s_and_z;
    }

    public void setS_and_z(String s_and_z) {
        this.s_and_z = s_and_z;
    }

    public String getUser_log_del() {
        return user_log_del;
    }

    public void setUser_log_del(String user_log_del) {
        this.user_log_del = user_log_del;
    }

    public String getMoney_zs() {
        return money_zs;
    }

    public void setMoney_zs(String money_zs) {
        this.money_zs = money_zs;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLog_text() {
        return log_text;
    }

    public void setLog_text(String log_text) {
        this.log_text = log_text;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
