/*
 * Holds one AddressData plus lists of RegionsData and BuildingData. The getters return the stored
 * object and lists themselves, so edits made through them change this instance. Each field stays
 * null until its setter runs.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EditAddressData implements Serializable {

    private static final long serialVersionUID = 1L;
    private AddressData address;
    private ArrayList<RegionsData> regions;
    private ArrayList<BuildingData> building;

    public AddressData getAddress() {
        return address;
    }

    public void setAddress(AddressData address) {
        this.address = address;
    }

    public ArrayList<BuildingData> getBuilding() {
        return building;
    }

    public void setBuilding(ArrayList<BuildingData> building) {
        this.building = building;
    }

    public ArrayList<RegionsData> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<RegionsData> regions) {
        this.regions = regions;
    }

}
