/*
 * Keeps a static list of activities so finishAll can close them together. addActivity ignores
 * duplicates, and finishAll skips activities already finishing, then empties the list.
 */
package com.minonia.lifemarket;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集需要一起关闭的界面
 */
public class ActivityCollector {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
