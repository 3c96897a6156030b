/*
 * Binds category records to grid cells that show each record's cnname. The cell at
 * nowSelectedIndex gets the tag_normal_on background with white text, and every other cell gets
 * tag_normal with green (#9ACD32) text. The selection starts at 0, and changing it through
 * setNowSelectedIndex rebinds the visible cells.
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
import com.example.lovehomesupermarket.bean.TypesData;

import java.util.ArrayList;

public class MyGridviewAdapter extends BaseAdapter {

	Context context;
	ArrayList<TypesData> list = new ArrayList<TypesData>();
	private int nowSelectedIndex = 0;

	public MyGridviewAdapter(Context context,ArrayList<TypesData> list) {
		this.context = context;
		this.list = list;
	}

	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	/**
	 * There is no range check: an index outside 0..count-1 leaves no cell highlighted.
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
		TypesData bean = (TypesData)getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mygroidview_item, null);
		}

		TextView mygroid_item = (TextView) convertView
				.findViewById(R.id.mygroid_item);

		mygroid_item.setText(bean.getCnname());

		// Both branches set the background and the text color, so a recycled cell that was
		// selected is reset when it shows another position.
		if ( nowSelectedIndex == position) {
			mygroid_item.setBackgroundResource(R.drawable.tag_normal_on);
			mygroid_item.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			mygroid_item.setBackgroundResource(R.drawable.tag_normal);
			mygroid_item.setTextColor(Color.parseColor("#9ACD32"));
		}

		return convertView;
	}
}
