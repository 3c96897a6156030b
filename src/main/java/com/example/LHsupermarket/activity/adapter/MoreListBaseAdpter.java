/*
 * Binds goods records to product rows showing an image, name, price, a struck-through second price
 * and an out-of-stock overlay. Taps on the row body go to the SetMoreListCallback as a details
 * request, and taps on the cart area go to it as an add-to-cart request, each with the goods id.
 * The price shown depends on HoldAll.getVip(context), read on every bind. No holder is used, so
 * child views are looked up again on each bind.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.lovehomesupermarket.bean.GoodsListData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MoreListBaseAdpter extends BaseAdapter {

	Context context;
	ArrayList<GoodsListData> moreMapList;
	private int nowSelectedIndex = 0;
	/**
	 * A shared loader instance, so images for all rows go through the same loader and its cache.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private SetMoreListCallback callback;
	private String vips;

	public interface SetMoreListCallback {
		void MoreProductDetails(String goodsid);
		void MorePlusShoppingCart(String goodsid);
	}

	public MoreListBaseAdpter(Context context, String vips,
			ArrayList<GoodsListData> moreMapList, SetMoreListCallback callback) {
		this.context = context;
		this.moreMapList = moreMapList;
		this.callback = callback;
		// The same display options are used for every image this adapter loads.
		options = Options.getListOptions();
		this.vips = vips;
	}

	@Override
	public int getCount() {
		return moreMapList.size();
	}

	@Override
	public Object getItem(int position) {
		return moreMapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsListData bean = (GoodsListData) getItem(position);
		// A recycled row is reused as is; only a new row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_seed_items, null);
		}

		RelativeLayout seed_item_rl = (RelativeLayout) convertView
				.findViewById(R.id.seed_item_rl);
		RelativeLayout seed_item_iv = (RelativeLayout) convertView
				.findViewById(R.id.seed_item_iv);
		ImageView imageview = (ImageView) convertView
				.findViewById(R.id.imageview);
		ImageView iamge_ysq = (ImageView) convertView
				.findViewById(R.id.iamge_ysq);
		TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
		TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
		TextView all_tv1 = (TextView) convertView.findViewById(R.id.all_tv1);
		// The strike-through flag, added to the paint's other flags, marks price2 as a crossed-out
		// price.
		all_tv1.getPaint().setStrikeThruText(true);

		String portrait = bean.getDefault_image();
		imageLoader.displayImage(portrait, imageview, options);
		// The overlay shows only when stock is exactly the string "0"; "00" or "0.0" count as in
		// stock, and a null stock throws here.
		if (bean.getStock().equals("0")) {
			iamge_ysq.setVisibility(View.VISIBLE);
		} else {
			iamge_ysq.setVisibility(View.GONE);
		}

		name_tv.setText(bean.getGoods_name());
		// The old price text is set before the VIP check, so it is already filled whichever branch
		// hides or shows it.
		all_tv1.setText("￥" + bean.getPrice2());
		// Read on every bind, so a change in VIP status shows once the rows are rebound; a null
		// result would throw when unboxed.
		Boolean vip = HoldAll.getVip(context);
		// VIP users see vipprice and never the crossed-out price.
		if (vip) {
			price_tv.setText("￥" + bean.getVipprice());
			all_tv1.setVisibility(View.GONE);
		} else {
			price_tv.setText("￥" + bean.getPrice());
			// The null test comes first so equals is never called on null. E.g. price2 "12.50"
			// shows "￥12.50" struck through, while "", null or "0.00" hide it.
			if (bean.getPrice2()==null || bean.getPrice2().equals("") || bean.getPrice2().equals("0.00")) {
				all_tv1.setVisibility(View.GONE);
			} else {
				all_tv1.setVisibility(View.VISIBLE);
			}
		}

		// Listeners are replaced each bind so a recycled row reports the current goods id.
		seed_item_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.MoreProductDetails(bean.getGoods_id());
			}
		});
		seed_item_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.MorePlusShoppingCart(bean.getGoods_id());
			}
		});

		return convertView;
	}

	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	/**
	 * Storing the index and calling notifyDataSetChanged makes the visible rows rebind.
	 */
	public void setNowSelectedIndex(int nowSelectedIndex) {
		this.nowSelectedIndex = nowSelectedIndex;
		notifyDataSetChanged();
	}
}
