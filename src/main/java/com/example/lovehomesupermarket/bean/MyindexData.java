/*
 * Groups the parts of an index screen: MenuData entries, BannerListData entries, a toppic value
 * and WidgetData entries. Every field starts as null, and the list getters return the stored lists
 * themselves.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：MyindexData
 *
 * 功能：MyindexData的bean类
 */
public class MyindexData implements Serializable{
    private static final long serialVersionUID = 1L;


    private ArrayList<MenuData> menu;

    private ArrayList<BannerListData> banner_list;




    /**
     * In this class toppic is a single String, while GoodListData declares a field of the same
     * name as a list of ToppicData. The two fields cannot be swapped without converting the value.
     */
    private String toppic;

    private ArrayList<WidgetData> widget;

    public ArrayList<MenuData> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<MenuData> menu) {
        this.menu = menu;
    }

    public ArrayList<BannerListData> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(ArrayList<BannerListData> banner_list) {
        this.banner_list = banner_list;
    }



    public String getToppic() {
        return toppic;
    }

    public void setToppic(String toppic) {
        this.toppic = toppic;
    }

    public ArrayList<WidgetData> getWidget() {
        return widget;
    }

    public void setWidget(ArrayList<WidgetData> widget) {
        this.widget = widget;
    }
}
