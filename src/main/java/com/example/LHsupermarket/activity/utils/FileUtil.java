/*
 * Takes the file name after the last slash of a path, and writes a byte array to a file after
 * creating its folder.
 */
package com.example.LHsupermarket.activity.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** 路径中的文件名，如 "/a/b/c.jpg" 得 "c.jpg" */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf returns -1 and the whole string comes back.
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/** 把数据写入 folder/fileName，成功返回 true */
	public static boolean writeFile(byte[] data, String folder, String fileName) {
		File dir = new File(folder);
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			// A file with the same name is overwritten.
			out = new FileOutputStream(new File(dir, fileName));
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
