/*
 * Presale payload holding a single goods list, which stays null until set.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预售
 * 
 */
public class YushouData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<YushouListData> goods_list;

	public ArrayList<YushouListData> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(ArrayList<YushouListData> goods_list) {
		this.goods_list = goods_list;
	}

}
