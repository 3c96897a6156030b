/*
 * Adapter that shows a list of strings, one per row, in the servie_time_left_item layout,
 * recycling rows through a Holder in the view tag. It keeps the caller's list by reference and
 * returns positions as ids. Subclasses inherit all of this row logic unchanged.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;

import java.util.ArrayList;

/**
 * 配送时间对话框左列：送达日期
 */
public class ServieTimeLeftAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public ServieTimeLeftAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String bean = (String) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.servie_time_left_item, null);
			holder = new Holder();
			holder.servie_time_left_tv = (TextView) convertView.findViewById(R.id.servie_time_left_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The string is the whole row content; nothing else is bound.
		holder.servie_time_left_tv.setText(bean);
		return convertView;
	}

	class Holder {
		TextView servie_time_left_tv;
	}
}
