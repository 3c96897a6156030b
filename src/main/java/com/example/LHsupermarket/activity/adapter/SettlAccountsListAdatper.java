/*
 * Shows a list of ItemsData line items with an image, name, price, quantity and an optional spec
 * line, keeping a view holder in each row's tag. The constructor initialises the shared
 * ImageLoader singleton before any row asks it for an image. The adapter only reads beans and has
 * no selection state or callbacks.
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
import com.example.lovehomesupermarket.bean.ItemsData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SettlAccountsListAdatper extends BaseAdapter {
	private ArrayList<ItemsData> data = new ArrayList<ItemsData>();
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public SettlAccountsListAdatper(Context context, ArrayList<ItemsData> data) {
		// Initialisation has to come before the first displayImage call in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = Options.getListOptions();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemsData bean = (ItemsData) getItem(position);
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.settl_accounts_list_item, null);
			holder = new Holder();
			holder.view_listitem_ivs = (ImageView) convertView
					.findViewById(R.id.view_listitem_ivs);
			holder.view_orders_nametvs = (TextView) convertView
					.findViewById(R.id.view_orders_nametvs);
			holder.price_tvs = (TextView) convertView
					.findViewById(R.id.price_tvs);
			holder.number_tvs = (TextView) convertView
					.findViewById(R.id.number_tvs);
			holder.settl_specification = (TextView) convertView
					.findViewById(R.id.settl_specification);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The non-short-circuit & evaluates both sides, and the check passes only for a non-empty,
		// non-null URL. When there is no URL, displayImage is not called and the ImageView is left
		// as it was.
		if (!"".equals(bean.getGoods_image()) & bean.getGoods_image() != null) {
			imageLoader.displayImage(bean.getGoods_image(),
					holder.view_listitem_ivs, options);
		}
		// The spec line appears only for a spec_1 that is neither empty nor null, and units follow
		// it directly. For example, "500" and "g" give "500g". Otherwise the line is GONE and
		// takes no space.
		if(!"".equals(bean.getSpec_1())){
			if(bean.getSpec_1()!=null){
				holder.settl_specification.setVisibility(View.VISIBLE);
				holder.settl_specification.setText(bean.getSpec_1()+bean.getUnits());
			}else{
				holder.settl_specification.setVisibility(View.GONE);
			}
		}else{
			holder.settl_specification.setVisibility(View.GONE);
		}
		
		holder.view_orders_nametvs.setText(bean.getGoods_name());
		// A price of "3.50" is shown as ￥3.50. The quantity is shown as the bean returns it.
		holder.price_tvs.setText("￥" + bean.getPrice());
		holder.number_tvs.setText(bean.getQuantity());

		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	class Holder {
		ImageView view_listitem_ivs;
		TextView view_orders_nametvs;
		TextView price_tvs;
		TextView number_tvs;
		TextView settl_specification;
	}
}
