/*
 * Groups the two lists used when adding an address: BuildingData entries and RegionsData entries.
 * Both fields start as null. Each getter returns the stored list itself, so adding to a returned
 * list changes this object.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：MyAddressAddData
 *
 * 功能：MyAddressAddData的bean类
 */
public class MyAddressAddData implements Serializable{
    private static final long serialVersionUID = 1L;



    private ArrayList<BuildingData> building;

    private ArrayList<RegionsData> regions;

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
