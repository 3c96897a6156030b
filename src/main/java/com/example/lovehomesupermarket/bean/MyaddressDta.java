/*
 * Holds one list of AddressesData entries, which is null until setAddresses runs. RecoveryData
 * uses the same element type for its addresses.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：MyaddressDta
 *
 * 功能：MyaddressDta的bean类
 */
public class MyaddressDta  implements Serializable{
    private static final long serialVersionUID = 1L;


    private ArrayList<AddressesData> addresses;

    public ArrayList<AddressesData> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<AddressesData> addresses) {
        this.addresses = addresses;
    }
}
