/*
 * Adapter that lists Baidu map PoiInfo results, showing each point's name above its address. Rows
 * are recycled through a Holder in the view tag. The list passed in is used directly, so the owner
 * can change its contents and refresh.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地图附近地点列表：名称和地址
 */
public class PoiAdapter extends BaseAdapter {

	private Context context;
	private List<PoiInfo> list;

	public PoiAdapter(Context context, List<PoiInfo> list) {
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
		PoiInfo bean = (PoiInfo) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_item, null);
			holder = new Holder();
			holder.poi_name_tv = (TextView) convertView.findViewById(R.id.poi_name_tv);
			holder.poi_address_tv = (TextView) convertView.findViewById(R.id.poi_address_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// name and address are public fields of PoiInfo and are read directly.
		holder.poi_name_tv.setText(bean.name);
		holder.poi_address_tv.setText(bean.address);
		return convertView;
	}

	class Holder {
		TextView poi_name_tv;
		TextView poi_address_tv;
	}
}
