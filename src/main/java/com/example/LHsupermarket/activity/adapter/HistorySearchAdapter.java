/*
 * Adapter that shows a list of plain strings, one per row, in the history search layout. Each
 * row's TextView is found once and kept in a Holder in the view tag, so a recycled row only gets
 * new text. The list is kept by reference.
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
 * 搜索框中的历史搜索词列表
 */
public class HistorySearchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public HistorySearchAdapter(Context context, ArrayList<String> list) {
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
		// Items are the strings themselves; a null entry shows as empty text.
		String bean = (String) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_search_item, null);
			holder = new Holder();
			holder.history_search_tv = (TextView) convertView.findViewById(R.id.history_search_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.history_search_tv.setText(bean);
		return convertView;
	}

	class Holder {
		TextView history_search_tv;
	}
}
