package com.example.LHsupermarket.activity.adapter;

import android.graphics.Bitmap;

/**
 * One cell of the feedback image grid: type 1 is a picked picture, type 2 the "add" tile.
 */
public class ChooseImageAdapterItem {

	private Bitmap bitmap;
	private int type;

	public ChooseImageAdapterItem(Bitmap bitmap, int type) {
		this.bitmap = bitmap;
		this.type = type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getType() {
		return type;
	}
}
