/*
 * Turns JSON text into an object of the given class using one shared Gson instance.
 */
package com.example.LHsupermarket.activity.utils;

import com.google.gson.Gson;

/**
 * JSON 解析：按字段名把返回内容转成 bean，内容不合法时抛出异常
 */
public class JsonUtil {

	private static Gson gson = new Gson();

	public static <T> T getObject(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
