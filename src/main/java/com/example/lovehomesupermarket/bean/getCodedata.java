/*
 * Verification-code response payload carrying one string value, stored and returned unchanged.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 获取验证码信息
 *
 */
public class getCodedata implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nzm;

	public String getNzm() {
		return nzm;
	}

	public void setNzm(String nzm) {
		this.nzm = nzm;
	}

}
