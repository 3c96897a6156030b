/*
 * Response wrapper for updating the shopping cart: BaseBean's fields plus an
 * UpdateShoppingCartData payload.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class UpdateShopingCartBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private UpdateShoppingCartData data;

	public UpdateShoppingCartData getData() {
		return data;
	}

	public void setData(UpdateShoppingCartData data) {
		this.data = data;
	}
	
}
