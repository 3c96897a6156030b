/*
 * Holds one address as ten strings: its id, consignee, phone, region id and name, street address,
 * building name, a location text, and lng and lat. Values are stored exactly as given, with no
 * check that region_id and region_name match or that lng and lat are numeric.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One of the user's addresses offered at checkout.
 */
public class OrderMyAddressData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String addr_id;
    private String consignee;
    private String phone_tel;
    /**
     * region_id and region_name sit side by side; changing one through its setter leaves the other
     * as it was.
     */
    private String region_id;
    private String region_name;
    private String address;
    private String building_name;
    private String location;
    /**
     * lng and lat are separate strings beside location, so anything that needs them as numbers
     * must parse both and handle null.
     */
    private String lng;
    private String lat;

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

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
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

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

}
