/*
 * Response wrapper for presale goods: BaseBean's fields plus a YushouData payload.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 预售
 *
 */
public class YushouBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private YushouData data;
	public YushouData getData() {
		return data;
	}
	public void setData(YushouData data) {
		this.data = data;
	}

	
}
