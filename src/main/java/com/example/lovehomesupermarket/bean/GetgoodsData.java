/*
 * Groups one GetgoodsInfo with a list of SpecInfo entries. Both fields start as null, and the
 * getters return the stored objects themselves rather than copies.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：GetgoodsData
 *
 * 功能：GetgoodsData的bean类
 */
public class GetgoodsData implements Serializable {
    private static final long serialVersionUID = 1L;

    private GetgoodsInfo goodsInfo;

    /**
     * Serializing this instance succeeds only if SpecInfo, like every other non-null field type,
     * is itself serializable; otherwise writeObject throws NotSerializableException.
     */
    private ArrayList<SpecInfo> specInfo;

    public GetgoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GetgoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public ArrayList<SpecInfo> getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(ArrayList<SpecInfo> specInfo) {
        this.specInfo = specInfo;
    }
}
