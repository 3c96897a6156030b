package com.example.LHsupermarket.activity.custom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.imageseselector.ImageLoader;

/**
 * Loads the image picker's thumbnails from local files with Glide.
 */
public class GlideLoader implements ImageLoader {

	private static final long serialVersionUID = 1L;

	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
		Glide.with(context).load(path).centerCrop().into(imageView);
	}
}
