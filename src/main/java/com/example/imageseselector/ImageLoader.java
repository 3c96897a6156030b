/*
 * Contract for showing the image at a path in an ImageView; instances are Serializable.
 */
package com.example.imageseselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
	void displayImage(Context context, String path, ImageView imageView);
}
