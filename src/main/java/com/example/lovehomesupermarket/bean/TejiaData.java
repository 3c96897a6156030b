/*
 * Special-offer payload carrying two independent lists, topic entries and goods entries, each
 * stored by reference.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *特价data 
 *
 */
public class TejiaData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists stay null until set; callers must check for null before iterating.
	 */
	private ArrayList<ToppicData> toppic;
	private ArrayList<GoodsListTejiaData> goods_list;

	public ArrayList<ToppicData> getToppic() {
		return toppic;
	}

	public void setToppic(ArrayList<ToppicData> toppic) {
		this.toppic = toppic;
	}

	public ArrayList<GoodsListTejiaData> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(ArrayList<GoodsListTejiaData> goods_list) {
		this.goods_list = goods_list;
	}

}
