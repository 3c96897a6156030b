/*
 * Holds the fields of one address form for serialization, with a plain getter and setter per field
 * and no checks. Every value, coordinates included, is a String.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * The address being edited, as EditAddressData hands it over.
 */
public class AddressData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String consignee;
    private String phone_tel;
    private String address;
    private String location;
    /**
     * The coordinates are held as text, so any numeric use must parse them and handle null or
     * malformed values.
     */
    private String lng;
    private String lat;
    /**
     * The region name and id are separate fields and are never checked against each other. Setting
     * one leaves the other as it was.
     */
    private String region_name;
    private String region_id;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

}
