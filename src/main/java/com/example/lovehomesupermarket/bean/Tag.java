/*
 * Describes one selectable tag view for a customized product: an id, a title, an optional price,
 * left, right and background drawable resource ids, and a checked state. Callers create it with
 * either constructor, fill in the rest through setters and flip the checked state as the user
 * selects it.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 定制商品Tag
 */
public class Tag implements Serializable{

	private static final long serialVersionUID = 2684657309332033242L;
	/**
	 * Numeric id chosen by the caller; nothing here keeps ids unique.
	 */
	private int id;
	/**
	 * TAG视图title
	 */
	private String title;
	/**
	 * 文字显示前面显示的图片
	 */
	private int leftDrawableResId;
	/**
	 * 文字显示后面显示的图片
	 */
	private int rightDrawableResId;
	/**
	 * 视图背景的图片id
	 */
	private int backgroundResId;
	/**
	 * Optional price text that has no effect on the other fields.
	 */
	private String price;
	

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	/**
	 * Leaves every int at 0, title and price null, and the tag unchecked.
	 */
	public Tag(){
		
	}
	
	/**
	 * Sets only the id and title; the drawable ids stay 0 and the tag starts unchecked.
	 */
	public Tag(int id , String title){
		this.id = id;
		this.title = title;
	}

	/**
	 * 是否处于选中状态，默认为非选中状态：False
	 */
	private boolean isChecked;
	
	
	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}
	
	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
