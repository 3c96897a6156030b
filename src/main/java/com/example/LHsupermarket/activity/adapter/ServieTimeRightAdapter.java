/*
 * Behaves exactly like its parent, with the same row layout, and only passes context and list
 * through.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 配送时间对话框右列：送达时段，行与左列相同
 */
public class ServieTimeRightAdapter extends ServieTimeLeftAdapter {

	public ServieTimeRightAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}
}
