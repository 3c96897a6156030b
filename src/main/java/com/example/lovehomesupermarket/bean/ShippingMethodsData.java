/*
 * Holds one shipping option for a store as plain serializable text fields: id, store, name,
 * description, first-weight and step prices, cash-on-delivery regions, default flag and sort
 * order. It only stores and returns values, with no checks or conversions, so all parsing and
 * meaning belong to the callers.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 配送方式data
 *
 */
public class ShippingMethodsData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 配送方式ID
	 */
	private String shipping_id;
	/**
	 * 商店ID
	 */
	private String store_id;
	/**
	 * 配送方式名称
	 */
	private String shipping_name;
	/**
	 * 配送方式描述
	 */
	private String shipping_desc;
	/**
	 * 首重价格
	 */
	private String first_price;
	/**
	 * 续重价格
	 */
	private String step_price;
	/**
	 * 货到付款地区	
	 */
	private String cod_regions;
	/**
	 * 是否默认:1-默认;0-不是
	 */
	private String enabled;
	/**
	 * 排序
	 */
	private String sort_order;
	
	public String getShipping_id() {
		return shipping_id;
	}
	public void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getShipping_name() {
		return shipping_name;
	}
	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}
	public String getShipping_desc() {
		return shipping_desc;
	}
	public void setShipping_desc(String shipping_desc) {
		this.shipping_desc = shipping_desc;
	}
	/**
	 * Both prices are kept as strings, so any arithmetic with first_price or step_price needs the
	 * caller to parse them first and to handle null or non-numeric text.
	 */
	public String getFirst_price() {
		return first_price;
	}
	public void setFirst_price(String first_price) {
		this.first_price = first_price;
	}
	public String getStep_price() {
		return step_price;
	}
	public void setStep_price(String step_price) {
		this.step_price = step_price;
	}
	public String getCod_regions() {
		return cod_regions;
	}
	public void setCod_regions(String cod_regions) {
		this.cod_regions = cod_regions;
	}
	/**
	 * The flag is returned exactly as it was set; no code here compares it against "1" or "0".
	 */
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public String getSort_order() {
		return sort_order;
	}
	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}
}
