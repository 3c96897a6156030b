/*
 * Binds a list of amount strings to grid cells, each shown with the suffix 元. The cell at
 * nowSelectedIndex gets the gules_text_on background with white text, and the others get
 * gules_text with green text. The selection starts at the first cell, and setNowSelectedIndex
 * changes it and rebinds the visible cells.
 */
package com.example.LHsupermarket.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineRechargeAdapter extends BaseAdapter {

	Context context;
	List<String> list = new ArrayList<String>();
	private int nowSelectedIndex = 0;

	public OnlineRechargeAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	/**
	 * No range check is made; an index with no cell leaves every cell unhighlighted.
	 */
	public void setNowSelectedIndex(int nowSelectedIndex) {
		this.nowSelectedIndex = nowSelectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String bean = (String) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.online_recharge_item, null);
		}

		TextView mygroid_item = (TextView) convertView
				.findViewById(R.id.online_item);
		// The amount is shown as given, not parsed; e.g. "50" becomes "50元".
		mygroid_item.setText(bean+"元");
		// Both branches reset the background and color, so recycled cells never keep a stale
		// highlight.
		if (nowSelectedIndex == position) {
			mygroid_item.setBackgroundResource(R.drawable.gules_text_on);
			mygroid_item.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			mygroid_item.setBackgroundResource(R.drawable.gules_text);
			mygroid_item.setTextColor(Color.parseColor("#9ACD32"));
		}
		return convertView;
	}
}
