/*
 * Fills a grid of GoodsListTejiaData cells with an image, name, single price and a stock marker,
 * keeping a view holder in each cell's tag. The constructor initialises the shared ImageLoader
 * singleton with default settings before any cell requests an image. Taps go back to the owner
 * through SetServiceCallcek. The cart icon sends the goods id, image, spec id, name and price, and
 * the details area sends the id alone.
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
import com.example.lovehomesupermarket.bean.GoodsListTejiaData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SericeGridviewAdatper extends BaseAdapter {
	private ArrayList<GoodsListTejiaData> data = new ArrayList<GoodsListTejiaData>();
	private Context context;
	/**
	 * This is the library's shared instance. It is initialised in the constructor, and every cell
	 * then loads through it with the same options.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private  SetServiceCallcek callcek;


	public SericeGridviewAdatper(Context context,ArrayList<GoodsListTejiaData> data,SetServiceCallcek callcek) {
		imageLoader
				.init(ImageLoaderConfiguration.createDefault(context));
		options = Options.getListOptions();
		this.context=context;
		this.data = data;
		this.callcek=callcek;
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

		// The bean is final because both click listeners below capture it.
		final GoodsListTejiaData bean=(GoodsListTejiaData) getItem(position);
		Holder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.serice_gridview_item, null);
			holder=new Holder();
			holder.serice_sale_iv=(ImageView) convertView.findViewById(R.id.serice_sale_iv);
			holder.serice_sale_tv=(TextView) convertView.findViewById(R.id.serice_sale_tv);
			holder.serice_new_price=(TextView) convertView.findViewById(R.id.serice_new_price);
			holder.serice__cart=(ImageView) convertView.findViewById(R.id.serice__cart);
			holder.sale_product_details_rl=(RelativeLayout) convertView.findViewById(R.id.sale_product_details_rl);
			holder.serice_syq=(ImageView) convertView.findViewById(R.id.serice_syq);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		// The image is loaded only when a URL is present. Otherwise the loader clears what a
		// recycled view showed.
		imageLoader.displayImage(bean.getDefault_image(), holder.serice_sale_iv, options);
		// A stock of exactly "0" shows serice_syq, and any other value hides it. A null stock
		// fails the equals call.
		if(bean.getStock().equals("0")){
			holder.serice_syq.setVisibility(View.VISIBLE);
		}else{
			holder.serice_syq.setVisibility(View.GONE);
		}
		// A price of "9.90" is shown as ￥9.90. Unlike the sale grid, this cell has no old price.
		holder.serice_new_price.setText("￥"+bean.getPrice());
		holder.serice_sale_tv.setText(bean.getGoods_name());
		
		// A fresh listener is set on each bind, so a recycled cell's taps use the bean for the
		// position it now shows.
		holder.serice__cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callcek.AddShoppingCart(bean.getGoods_id(), bean.getDefault_image(), bean.getSpec_id(), bean.getGoods_name(), bean.getPrice());
			}
		});
		
		holder.sale_product_details_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callcek.SetProductDetails(bean.getGoods_id());
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views, found once when the cell is inflated and read back from the tag after
	 * that.
	 */
	class Holder {
		 ImageView serice_sale_iv;
		 TextView serice_sale_tv;
		 TextView serice_new_price;
		 ImageView serice__cart;
		 RelativeLayout sale_product_details_rl;
		 ImageView serice_syq;
	}
	
	/**
	 * 	接口回调 更新界面
	 */
	public interface SetServiceCallcek {
		/**
		 * Receives the tapped item's goods fields when its cart icon is pressed.
		 */
		public void AddShoppingCart(String goods_id,String default_image,String spec_id,String goods_name,String price); 
		/**
		 * Receives the goods id when the details area is pressed.
		 */
		public void SetProductDetails(String goods_id);
	}

}
