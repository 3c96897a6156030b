/*
 * User-center payload combining a build string, a DataUser, the balance text and a BuyerStat
 * summary. All four are set and read independently, and none has a default value.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 用户中心data
 * 
 * 
 */
public class UserConterData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * build
	 */
	private String build;
	/**
	 * user
	 */
	private DataUser user;
	/**
	 * my_money
	 */
	private String my_money;
	/**
	 * buyer_stat
	 */
	private BuyerStat buyer_stat;

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public DataUser getUser() {
		return user;
	}

	public void setUser(DataUser user) {
		this.user = user;
	}

	/**
	 * The balance is text, not a number, so callers parse it before doing any calculation.
	 */
	public String getMy_money() {
		return my_money;
	}

	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	public BuyerStat getBuyer_stat() {
		return buyer_stat;
	}

	public void setBuyer_stat(BuyerStat buyer_stat) {
		this.buyer_stat = buyer_stat;
	}

}
