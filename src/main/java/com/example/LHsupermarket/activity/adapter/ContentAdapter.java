/*
 * Adapter for the goods rows of a scanned order, one GoodsBean per row with picture, name, price,
 * quantity and an optional spec line. Rows are recycled through a Holder in the view tag, so every
 * bind must set each view, including the spec line's visibility. Pictures load through the shared
 * image loader with the common list options.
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
import com.example.lovehomesupermarket.bean.GoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 扫描订单的商品列表：图片、名称、价格、数量和规格
 */
public class ContentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ContentAdapter(Context context, ArrayList<GoodsBean> list) {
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
		GoodsBean bean = (GoodsBean) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.content_list_item, null);
			holder = new Holder();
			holder.content_iv = (ImageView) convertView.findViewById(R.id.content_iv);
			holder.content_name_tv = (TextView) convertView.findViewById(R.id.content_name_tv);
			holder.content_price_tv = (TextView) convertView.findViewById(R.id.content_price_tv);
			holder.content_number_tv = (TextView) convertView.findViewById(R.id.content_number_tv);
			holder.content_spec_tv = (TextView) convertView.findViewById(R.id.content_spec_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only a non-null, non-empty image URL is passed to the image loader; otherwise the
		// ImageView is left as it is.
		if (bean.getGoods_image() != null && !bean.getGoods_image().equals("")) {
			imageLoader.displayImage(bean.getGoods_image(), holder.content_iv, options);
		}
		holder.content_name_tv.setText(bean.getGoods_name());
		holder.content_price_tv.setText("￥" + bean.getPrice());
		// Quantity is prefixed with x, e.g. 3 is shown as x3.
		holder.content_number_tv.setText("x" + bean.getQuantity());
		// The spec line shows e.g. "500g" and is hidden when spec_1 is empty or "0".
		if (bean.getSpec_1() == null || bean.getSpec_1().equals("") || bean.getSpec_1().equals("0")) {
			holder.content_spec_tv.setVisibility(View.GONE);
		} else {
			// Visibility is set in both branches because a recycled row may have been hidden for
			// an earlier item.
			holder.content_spec_tv.setVisibility(View.VISIBLE);
			// Spec value and unit are joined with no space, e.g. 1.5 and kg give 1.5kg.
			holder.content_spec_tv.setText(bean.getSpec_1() + bean.getUnits());
		}
		return convertView;
	}

	class Holder {
		ImageView content_iv;
		TextView content_name_tv;
		TextView content_price_tv;
		TextView content_number_tv;
		TextView content_spec_tv;
	}
}
