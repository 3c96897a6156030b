/*
 * Groups one UserinfoData object with a list of AddressesData entries, the same element type
 * MyaddressDta holds. addresses is declared after its accessors. Both fields start as null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：RecoveryData
 *
 * 功能：RecoveryData的bean类
 */
public class RecoveryData implements Serializable{
    private static final long serialVersionUID = 1L;

    private UserinfoData userinfo;

    public UserinfoData getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoData userinfo) {
        this.userinfo = userinfo;
    }

    public ArrayList<AddressesData> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<AddressesData> addresses) {
        this.addresses = addresses;
    }

    private ArrayList<AddressesData> addresses;
}
