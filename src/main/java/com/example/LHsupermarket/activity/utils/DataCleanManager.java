/*
 * Measures and empties the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. Both operations walk the directory trees recursively. The size
 * is summed in bytes and then shown with two decimals in KB, MB or GB.
 */
package com.example.LHsupermarket.activity.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：应用内部缓存目录与外部缓存目录（含图片缓存）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** 删除目录下的全部内容，目录本身保留 */
	private static void deleteDir(File dir) {
		// listFiles returns null for a null, missing or non-directory path, so nothing is deleted
		// in those cases.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDir(child);
			}
			// A directory is emptied first because File.delete fails on a directory that is not
			// empty; failed deletes are not reported.
			child.delete();
		}
	}

	private static long getFolderSize(File dir) {
		long size = 0;
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				size += child.isDirectory() ? getFolderSize(child) : child.length();
			}
		}
		return size;
	}

	/** 如 "0K"、"12.50KB"、"3.20MB" */
	private static String getFormatSize(long size) {
		// Example: 12800 bytes is 12.5 KB, which is under 1 MB, giving "12.50KB"; anything below
		// 1024 bytes gives "0K".
		double kiloByte = size / 1024.0;
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
