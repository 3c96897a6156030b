/*
 * Groups one PaylistUserData user with a my_money String and a moneylist of Strings. All three
 * start as null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：PaylistData
 *
 * 功能：PaylistData的bean类
 */
public class PaylistData implements Serializable {
    private static final long serialVersionUID = 1L;

    private PaylistUserData user;

    /**
     * my_money is text, so a caller must parse it to compare or add amounts, and must handle null
     * or non-numeric values.
     */
    private String my_money;

    public String getMy_money() {
        return my_money;
    }

    public PaylistUserData getUser() {
        return user;
    }

    public void setUser(PaylistUserData user) {
        this.user = user;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public ArrayList<String> getMoneylist() {
        return moneylist;
    }

    public void setMoneylist(ArrayList<String> moneylist) {
        this.moneylist = moneylist;
    }

    /**
     * moneylist is declared last, after its accessors. Its entries are Strings, so each amount is
     * parsed separately, and getMoneylist returns the stored list itself.
     */
    private ArrayList<String> moneylist;
}
