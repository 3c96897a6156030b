/*
 * Groups a goods listing into four parts: ToppicData entries, GcategorysData categories, one
 * PageInfosData paging block and GoodsListData items. All four fields start as null. Each getter
 * returns the object that was stored, not a copy.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：GoodListData
 *
 * 功能：GoodListData的bean类
 */
public class GoodListData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ToppicData> toppic;

    public ArrayList<ToppicData> getToppic() {
        return toppic;
    }

    public void setToppic(ArrayList<ToppicData> toppic) {
        this.toppic = toppic;
    }

    public ArrayList<GcategorysData> getGcategorys() {
        return gcategorys;
    }

    public void setGcategorys(ArrayList<GcategorysData> gcategorys) {
        this.gcategorys = gcategorys;
    }

    public PageInfosData getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfosData page_info) {
        this.page_info = page_info;
    }

    public ArrayList<GoodsListData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<GoodsListData> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * This field and the two below are declared after their accessors. Java allows that, and the
     * order of declarations has no effect on behaviour.
     */
    private ArrayList<GcategorysData> gcategorys;

    /**
     * This field uses PageInfosData, a different type from the PageInfoData that MyFavoriteData
     * and PaylogData use, so a value of one cannot be assigned to the other.
     */
    private PageInfosData page_info;

    private ArrayList<GoodsListData> goods_list;
}
