/*
 * Response wrapper for the user center: BaseBean's fields plus one UserConterData payload.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 用户中心
 *
 */
public class UserConterBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserConterData data;

	public UserConterData getData() {
		return data;
	}

	public void setData(UserConterData data) {
		this.data = data;
	}

}
