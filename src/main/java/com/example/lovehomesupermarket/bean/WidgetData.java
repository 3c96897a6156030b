/*
 * Settings for one home-page display module: category id, background color, an image ad with its
 * link target, ids for the image and text areas and their categories, and a list of image goods.
 * Every value is a string or list stored as given. Nothing here checks the color format or the
 * URLs, or ties the ids to one another, so which fields matter for a given module is decided by
 * the code that reads them.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WidgetData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 商品分類Id
	 */
	private String cate_id;

	/**
	 * 模块背景色
	 */
	private String bgcolor;

	/**
	 * 图片广告位地址
	 */
	private String ad_image_url;

	/**
	 * 图片广告位跳转地址
	 */
	private String ad_link_url;
	/**
	 * 圖片專區
	 */
	private String img_recom_id;

	/**
	 * 圖片分類
	 */
	private String img_cate_id;
	/**
	 * 文字專區
	 */
	private String txt_recom_id;

	/**
	 * 文字分類
	 */
	private String txt_cate_id;
	/**
	 * 图片商品列表
	 */
	private ArrayList<ImageGoodsListData> img_goods_list;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	/**
	 * Returned unchanged; an empty or null value is left for the view code to handle.
	 */
	public String getAd_image_url() {
		return ad_image_url;
	}

	public void setAd_image_url(String ad_image_url) {
		this.ad_image_url = ad_image_url;
	}

	public String getAd_link_url() {
		return ad_link_url;
	}

	public void setAd_link_url(String ad_link_url) {
		this.ad_link_url = ad_link_url;
	}

	public String getImg_recom_id() {
		return img_recom_id;
	}

	public void setImg_recom_id(String img_recom_id) {
		this.img_recom_id = img_recom_id;
	}

	public String getImg_cate_id() {
		return img_cate_id;
	}

	public void setImg_cate_id(String img_cate_id) {
		this.img_cate_id = img_cate_id;
	}

	public String getTxt_recom_id() {
		return txt_recom_id;
	}

	public void setTxt_recom_id(String txt_recom_id) {
		this.txt_recom_id = txt_recom_id;
	}

	public String getTxt_cate_id() {
		return txt_cate_id;
	}

	public void setTxt_cate_id(String txt_cate_id) {
		this.txt_cate_id = txt_cate_id;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it are seen by this
	 * object too; it is null until set.
	 */
	public ArrayList<ImageGoodsListData> getImg_goods_list() {
		return img_goods_list;
	}

	public void setImg_goods_list(ArrayList<ImageGoodsListData> img_goods_list) {
		this.img_goods_list = img_goods_list;
	}

}
