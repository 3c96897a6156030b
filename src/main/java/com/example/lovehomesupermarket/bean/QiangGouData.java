/*
 * Holds one list of QiangGouGoodsList entries. The list is null until setGoods_list runs, and the
 * getter returns the stored list itself rather than a copy.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：QiangGouData
 *
 * 功能：QiangGouData的bean类
 */
public class QiangGouData  implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<QiangGouGoodsList> goods_list;

    public ArrayList<QiangGouGoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<QiangGouGoodsList> goods_list) {
        this.goods_list = goods_list;
    }
}
