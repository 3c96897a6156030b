/*
 * Adapter for the favourites list: each MyFavoriteGoodsListData row shows a remotely loaded
 * picture, the goods name and the price. Pictures go through the shared Universal Image Loader
 * instance using the common list options from Options, and rows are recycled through a Holder kept
 * in the view tag.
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
import com.example.lovehomesupermarket.bean.MyFavoriteGoodsListData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 收藏列表的适配器：商品图片、名称和价格
 */
public class CollectionXlistAdatpter extends BaseAdapter {

	private Context context;
	private ArrayList<MyFavoriteGoodsListData> list = new ArrayList<MyFavoriteGoodsListData>();
	/**
	 * Process-wide loader instance; it must already be configured before displayImage is first
	 * called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public CollectionXlistAdatpter(Context context, ArrayList<MyFavoriteGoodsListData> list) {
		this.context = context;
		this.list = list;
		// One options object is built per adapter and reused for every row.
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
		MyFavoriteGoodsListData bean = (MyFavoriteGoodsListData) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.collection_xlist_item, null);
			holder = new Holder();
			holder.collection_iv = (ImageView) convertView.findViewById(R.id.collection_iv);
			holder.collection_name_tv = (TextView) convertView.findViewById(R.id.collection_name_tv);
			holder.collection_price_tv = (TextView) convertView.findViewById(R.id.collection_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Runs on each bind, so a recycled ImageView is pointed at this row's image URL instead of
		// the earlier one.
		imageLoader.displayImage(bean.getDefault_image(), holder.collection_iv, options);
		holder.collection_name_tv.setText(bean.getGoods_name());
		// Price gets a yuan sign in front, e.g. a price of 12.50 is shown as ￥12.50.
		holder.collection_price_tv.setText("￥" + bean.getPrice());
		return convertView;
	}

	class Holder {
		ImageView collection_iv;
		TextView collection_name_tv;
		TextView collection_price_tv;
	}
}
