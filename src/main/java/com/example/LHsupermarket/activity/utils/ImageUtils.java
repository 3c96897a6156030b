/*
 * Gives the folder for compressed camera images and shrinks an image file to a JPEG whose long
 * side is at most maxPixels. It first decodes only the bounds, picks a power-of-two sample size,
 * decodes, and then scales down exactly if the image is still too large.
 */
package com.example.LHsupermarket.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/** 压缩图片的保存目录，以 "/" 结尾 */
	public static String getCamerPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "lifemarket/camera");
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/**
	 * 生成缩略图：长边不超过 maxPixels，按 quality 压缩成 JPEG 写到 destPath（可与 srcPath 相同）
	 */
	public static void createImageThumbnail(Context context, String srcPath, String destPath,
			int maxPixels, int quality) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Doubles the sample size while the halved long side is still at least maxPixels; for a
		// 3000px side and a limit of 1000 it stops at 2 and decodes 1500px.
		while (longSide / (sampleSize * 2) >= maxPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("无法读取图片：" + srcPath);
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (Math.max(width, height) > maxPixels) {
			// Continuing the example, 1000 / 1500 scales the long side to 1000px.
			float scale = (float) maxPixels / Math.max(width, height);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale),
					Math.round(height * scale), true);
			bitmap.recycle();
			bitmap = scaled;
		}
		// The output is opened only after the source is fully decoded, which is what lets destPath
		// equal srcPath.
		FileOutputStream out = new FileOutputStream(destPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
	}
}
