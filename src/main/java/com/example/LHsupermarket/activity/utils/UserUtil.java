/*
 * Reads the logged-in user's stored details from the private SharedPreferences file "isLogin".
 * Each static getter opens that file with the given Context and returns the string under its key,
 * or an empty string when the key is absent. The instance setters only assign fields of a UserUtil
 * object. None of them writes to the preferences, and the static getters never read those fields,
 * so values set through an instance do not reach the getters.
 */
package com.example.LHsupermarket.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtil {
	private Context context;

	// 会员标识
	public static String getIsvip(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		// The value is read with getString, so whatever writes isvip must store it as a string; a
		// value stored as another type makes getString throw.
		String Isvip = sharedpreferences.getString("isvip", "");
		return Isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	private String isvip;

	// 用户类型
	public static String getKinds(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		// This key is spelled with a capital letter ("Kinds"), unlike the others, and whatever
		// writes the file must use the same spelling.
		String Kinds = sharedpreferences.getString("Kinds", "");
		return Kinds;
	}

	public void setKinds(String kinds) {
		Kinds = kinds;
	}

	private String Kinds;

	// 头像路径
	public static String getPortrait(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		String Portrait = sharedpreferences.getString("portrait", "");
		return Portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	private String portrait;

	// Token值
	public static String getToken(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		// An empty result means nothing is stored under "token".
		String token = sharedpreferences.getString("token", "");
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private String token;

	public static String getOnly_data(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		String only_data = sharedpreferences.getString("only_data", "");
		return only_data;
	}

	public void setOnly_data(String only_data) {
		this.only_data = only_data;
	}

	private String only_data;

	// 电话号码
	public static String getTel(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		String tel = sharedpreferences.getString("tel", "");
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	private String tel;

	// 密码
	public static String getPassword(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		String password = sharedpreferences.getString("password", "");
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	private String password;

	// 用户id
	public static String getUserid(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		String userid = sharedpreferences.getString("userid", "");
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	private String userid;

	// 用户名
	public static String getUsername(Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"isLogin", Context.MODE_PRIVATE);
		String username = sharedpreferences.getString("username", "");
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	private String username;

}
