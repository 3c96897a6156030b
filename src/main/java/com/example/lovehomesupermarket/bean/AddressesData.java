/*
 * Holds one saved address for serialization as six Strings, with a getter and setter each and no
 * logic.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One saved delivery address of the user's address list.
 */
public class AddressesData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * addr_id is the only identifier field. The class defines no equals or hashCode, so two
     * instances with the same addr_id still count as different objects in collections.
     */
    private String addr_id;
    private String consignee;
    private String phone_tel;
    /**
     * The building name sits beside the address and region name as a separate string; this class
     * neither combines nor formats them.
     */
    private String building_name;
    private String region_name;
    private String address;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone_tel() {
        return phone_tel;
    }

    public void setPhone_tel(String phone_tel) {
        this.phone_tel = phone_tel;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
