/*
 * Formats the current time, parses a string with a pattern, and turns the gap between two dates
 * into countdown text.
 */
package com.example.LHsupermarket.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具：当前时间、字符串转时间、倒计时文字
 */
public class Tools {

	public static String getCurrentDate() {
		// A new SimpleDateFormat is made on each call, using the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	public static Date stringToDate(String date, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.parse(date);
	}

	/** 距开抢的剩余时间，如 "1天02时03分04秒"；时间已到返回 "开抢了" */
	public static String formatRemainingTime(Date start, Date end) {
		// Integer division drops the milliseconds, so a 999ms gap already counts as started; 3725s
		// gives "01时02分05秒" with no day part.
		long seconds = (end.getTime() - start.getTime()) / 1000;
		if (seconds <= 0) {
			return "开抢了";
		}
		long days = seconds / (24 * 3600);
		long hours = seconds % (24 * 3600) / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		String time = String.format("%02d时%02d分%02d秒", hours, minutes, secs);
		if (days > 0) {
			time = days + "天" + time;
		}
		return time;
	}
}
