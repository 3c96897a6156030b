/*
 * Builds Universal Image Loader options for list images. Both option sets cache in memory and on
 * disk, scale exactly to the view and decode as RGB_565.
 */
package com.example.LHsupermarket.activity.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载参数
 */
public class Options {

	/** 列表图片：加载中、出错时显示灰色底，复用的条目先清空旧图 */
	public static DisplayImageOptions getListOptions() {
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops
		// transparency.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(Color.LTGRAY))
				.showImageForEmptyUri(new ColorDrawable(Color.LTGRAY))
				.showImageOnFail(new ColorDrawable(Color.LTGRAY))
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** 每秒刷新的倒计时列表：不清空已显示的图片，避免闪烁 */
	public static DisplayImageOptions getListOptions1() {
		// With no loading placeholder and no reset, a reused view keeps its current image until
		// the new one arrives.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(new ColorDrawable(Color.LTGRAY))
				.showImageOnFail(new ColorDrawable(Color.LTGRAY))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
