/*
 * Adapter that lists ListViewData items by title only, one TextView per row, recycling rows
 * through a Holder kept in the view tag. getItem returns the whole ListViewData object, while
 * getItemId is just the row position. The list is used by reference, not copied.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.ListViewData;

import java.util.ArrayList;

/**
 * 客服中心的文章标题列表，点击后打开对应网页
 */
public class DistributionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListViewData> list;

	public DistributionAdapter(Context context, ArrayList<ListViewData> list) {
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
		// Ids are plain positions, so they shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewData bean = (ListViewData) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_item, null);
			holder = new Holder();
			holder.distribution_tv = (TextView) convertView.findViewById(R.id.distribution_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.distribution_tv.setText(bean.getTitle());
		return convertView;
	}

	class Holder {
		TextView distribution_tv;
	}
}
