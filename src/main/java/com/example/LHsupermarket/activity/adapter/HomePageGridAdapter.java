/*
 * Adapter for the home page menu grid: each MenuData cell shows a remotely loaded icon above its
 * name. Icons are loaded through the shared Universal Image Loader with the common list options,
 * and cells are recycled through a Holder stored in the view tag. The list passed in is used
 * directly, so the owner changes the grid by editing that list and refreshing.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.MenuData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页菜单网格（微家园）：图标和名称
 */
public class HomePageGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty initial list is overwritten by the constructor argument.
	 */
	private ArrayList<MenuData> list = new ArrayList<MenuData>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public HomePageGridAdapter(Context context, ArrayList<MenuData> list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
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
		MenuData bean = (MenuData) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_page_grid_item, null);
			holder = new Holder();
			holder.home_grid_iv = (ImageView) convertView.findViewById(R.id.home_grid_iv);
			holder.home_grid_tv = (TextView) convertView.findViewById(R.id.home_grid_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Called on every bind so a recycled cell's ImageView is pointed at this item's icon URL.
		imageLoader.displayImage(bean.getImage(), holder.home_grid_iv, options);
		// Name is set on every bind as well, overwriting a recycled cell's old text.
		holder.home_grid_tv.setText(bean.getName());
		return convertView;
	}

	class Holder {
		ImageView home_grid_iv;
		TextView home_grid_tv;
	}
}
