/*
 * Groups a page of favourite goods, held as MyFavoriteGoodsListData entries, with the PageInfoData
 * block that describes that page. Both fields are null until set, and the getters return the
 * stored objects themselves.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：MyFavoriteData
 *
 * 功能：MyFavoriteData的bean类
 */
public class MyFavoriteData implements Serializable{
    private static final long serialVersionUID = 1L;


    private ArrayList<MyFavoriteGoodsListData> goods_list;

    private PageInfoData page_info;

    public ArrayList<MyFavoriteGoodsListData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<MyFavoriteGoodsListData> goods_list) {
        this.goods_list = goods_list;
    }

    public PageInfoData getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoData page_info) {
        this.page_info = page_info;
    }
}
