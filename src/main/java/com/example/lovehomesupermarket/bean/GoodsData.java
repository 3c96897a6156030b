/*
 * Carries one goods record as plain state: name, price, vipprice, default picture, orders and
 * description as strings, plus a list of SpecInfo and a list of ImagesData. Nothing is computed
 * here. Every field starts null and changes only through its setter.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The goods shown on the details page, with its specs and pictures.
 */
public class GoodsData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_name;
    /**
     * Both prices are strings, so a caller doing sums or comparisons has to parse them and cope
     * with null or non-numeric text.
     */
    private String price;
    private String vipprice;
    private String default_image;
    private String orders;
    private String description;
    private ArrayList<SpecInfo> specs;
    private ArrayList<ImagesData> imagelist;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Hands out the stored list itself rather than a copy, so adding or removing items through it
     * changes this record.
     */
    public ArrayList<SpecInfo> getSpecs() {
        return specs;
    }

    public void setSpecs(ArrayList<SpecInfo> specs) {
        this.specs = specs;
    }

    public ArrayList<ImagesData> getImagelist() {
        return imagelist;
    }

    public void setImagelist(ArrayList<ImagesData> imagelist) {
        this.imagelist = imagelist;
    }

}
