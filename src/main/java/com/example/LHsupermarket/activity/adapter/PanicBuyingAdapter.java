/*
 * Binds presale goods records to rows showing an image, the goods name and a presale text. A cart
 * icon, shown only when isclose is "0", passes the goods id, image, spec id, name and price to
 * PanicBuyingCallcek to add the item to the cart. Tapping the image asks the host for product
 * details, passing the id, stock and isclose. Rows are recycled through a Holder kept in the
 * view's tag.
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
import com.example.lovehomesupermarket.bean.YushouListData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PanicBuyingAdapter extends BaseAdapter {

	private Context context;

	private PanicBuyingCallcek callcek;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	public interface PanicBuyingCallcek {
		void SetProductDetails(String goodsid, String stock, String isClose);

		void AddShoppingCart(String goodsid, String image, String specid,
				String goods_name, String goods_price);
	}

	/**
	 * The initial empty list is replaced by the constructor argument, so the adapter reads the
	 * caller's list object.
	 */
	private ArrayList<YushouListData> data = new ArrayList<YushouListData>();

	public PanicBuyingAdapter(Context context, ArrayList<YushouListData> data,
			PanicBuyingCallcek callcek) {
		this.context = context;
		this.data = data;
		options = Options.getListOptions();
		this.callcek = callcek;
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
		final YushouListData bean = (YushouListData) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.panic_list_item, null);
			holder = new Holder();
			holder.panic_name_tv = (TextView) convertView
					.findViewById(R.id.panic_name_tv);
			holder.panic_data_tv = (TextView) convertView
					.findViewById(R.id.panic_data_tv);
			holder.panic_iv = (ImageView) convertView
					.findViewById(R.id.panic_iv);
			holder.panic_shopping_cart = (ImageView) convertView
					.findViewById(R.id.panic_shopping_cart);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The image is loaded only for a non-null, non-empty URL; without one the loader clears
		// the picture a recycled row still shows.
		imageLoader.displayImage(bean.getDefault_image_new(), holder.panic_iv, options);
		holder.panic_name_tv.setText(bean.getGoods_name());
		holder.panic_data_tv.setText(bean.getYushou_str());
		// The null test comes first so equals is not called on null; any other value, e.g. "1" or
		// null, hides the cart icon.
		if (bean.getIsclose() != null && bean.getIsclose().equals("0")) {
			holder.panic_shopping_cart.setVisibility(View.VISIBLE);
		} else {
			holder.panic_shopping_cart.setVisibility(View.GONE);
		}

		// The listener is set even when the icon is hidden; a view that is gone receives no taps.
		holder.panic_shopping_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The values are read from the bean captured at bind time, so a recycled row adds
				// the item it currently shows.
				callcek.AddShoppingCart(bean.getGoods_id(),
						bean.getDefault_image_new(), bean.getSpec_id(),
						bean.getGoods_name(), bean.getPrice());
			}
		});

		holder.panic_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// stock and isclose are passed as their raw strings, and isclose may be null.
				callcek.SetProductDetails(bean.getGoods_id(), bean.getStock(),
						bean.getIsclose());
			}
		});
		return convertView;
	}

	class Holder {
		TextView panic_name_tv;
		TextView panic_data_tv;
		ImageView panic_iv;
		ImageView panic_shopping_cart;
	}
}
