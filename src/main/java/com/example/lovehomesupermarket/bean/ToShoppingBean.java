/*
 * Response wrapper for adding to the shopping cart: BaseBean's fields plus a ToShoppingData
 * payload.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 加入购物车
 *
 */
public class ToShoppingBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ToShoppingData data;

	public ToShoppingData getData() {
		return data;
	}

	public void setData(ToShoppingData data) {
		this.data = data;
	}

}
