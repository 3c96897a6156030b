/*
 * Response wrapper for special-offer goods: BaseBean's fields plus one TejiaData payload.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 特价bean
 *
 */
public class TeJiaBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private TejiaData data;

	public TejiaData getData() {
		return data;
	}

	public void setData(TejiaData data) {
		this.data = data;
	}

}
