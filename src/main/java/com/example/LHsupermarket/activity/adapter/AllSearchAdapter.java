/*
 * Adapter that shows each SearchData entry as one row holding only its goods name. A row is
 * inflated once and then recycled: the Holder stored in the view's tag keeps its TextView, so
 * later binds skip findViewById. The list is kept by reference, so the owner's changes show after
 * notifyDataSetChanged.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.SearchData;

import java.util.ArrayList;

/**
 * 搜索框中输入时联想出的商品名称列表
 */
public class AllSearchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SearchData> list;

	public AllSearchAdapter(Context context, ArrayList<SearchData> list) {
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
		SearchData bean = (SearchData) getItem(position);
		Holder holder = null;
		// A null convertView means no recycled row is available, so one is inflated and tagged
		// with a new Holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.all_search_item, null);
			holder = new Holder();
			holder.all_search_tv = (TextView) convertView.findViewById(R.id.all_search_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.all_search_tv.setText(bean.getGoods_name());
		return convertView;
	}

	class Holder {
		TextView all_search_tv;
	}
}
