/*
 * Fills a grid of GoodsListTejiaData cells with an image, name, old price, new price and a stock
 * marker, keeping a view holder in each cell's tag. Images load through the shared ImageLoader
 * singleton, which the constructor initialises with default settings for the given context. Two
 * taps in each cell go back to the owner through SetSaleAreaCallcek. The cart icon passes the
 * item's id, image, spec id, name and price, and the details area passes only the id.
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

public class SaleAreaGridviewAdatper extends BaseAdapter {
	private ArrayList<GoodsListTejiaData> data = new ArrayList<GoodsListTejiaData>();
	private Context context;
	/**
	 * This is the library's shared instance. The constructor calls init on it before any
	 * displayImage call is made.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private  SetSaleAreaCallcek callcek;
	
	public SaleAreaGridviewAdatper(Context context,ArrayList<GoodsListTejiaData> data,SetSaleAreaCallcek callcek) {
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
		final GoodsListTejiaData bean=(GoodsListTejiaData) getItem(position);
		Holder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.sale_area_gridview_item, null);
			holder=new Holder();
			holder.sale_iv=(ImageView) convertView.findViewById(R.id.sale_iv);
			holder.sale_tv=(TextView) convertView.findViewById(R.id.sale_tv);
			holder.small_price1=(TextView) convertView.findViewById(R.id.small_price1);
			holder.new_price=(TextView) convertView.findViewById(R.id.new_price);
			holder.sale_shopping_cart=(ImageView) convertView.findViewById(R.id.sale_shopping_cart);
			holder.sale_product_details_rl=(RelativeLayout) convertView.findViewById(R.id.sale_product_details_rl);
			holder.sale_ysq=(ImageView) convertView.findViewById(R.id.sale_ysq);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		// The image is requested only when a URL is present. Otherwise the loader clears what a
		// recycled view showed.
		imageLoader.displayImage(bean.getDefault_image(), holder.sale_iv, options);
		
		// A stock of exactly "0" shows sale_ysq and any other value hides it. getStock must not
		// return null.
		if(bean.getStock().equals("0")){
			holder.sale_ysq.setVisibility(View.VISIBLE);
		}else{
			holder.sale_ysq.setVisibility(View.GONE);
		}
		
		// The old price is visible only when price2 is non-null and not "0.00". For example,
		// "12.00" shows, while "0.00" or null make the view INVISIBLE, which keeps its space in
		// the cell.
		if(!"0.00".equals(bean.getPrice2())){
			if(bean.getPrice2()!=null){
				holder.small_price1.setVisibility(View.VISIBLE);
			}else{
				holder.small_price1.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.small_price1.setVisibility(View.INVISIBLE);
		}
		// The text is set whether or not the view is shown, so the old price carries the ￥ prefix
		// the same way the new price does.
		holder.small_price1.setText("￥"+bean.getPrice2());
		// Strike-through, added to the paint's other flags, marks this as the former price.
		holder.small_price1.getPaint().setStrikeThruText(true); 
		holder.new_price.setText("￥"+bean.getPrice());
		holder.sale_tv.setText(bean.getGoods_name());
		
		// The listeners are replaced on every bind and capture the final bean, so taps on a reused
		// cell act on the item at its current position.
		holder.sale_shopping_cart.setOnClickListener(new View.OnClickListener() {
			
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
	 * Holds the cell's child views, looked up once when the cell is inflated.
	 */
	class Holder {
		 ImageView sale_iv;
		 TextView sale_tv;
		 TextView small_price1;
		 TextView new_price;
		 ImageView sale_shopping_cart;
		 RelativeLayout sale_product_details_rl;
		 ImageView sale_ysq;
	}

	/**
	 * 	接口回调 更新界面
	 */
	public interface SetSaleAreaCallcek {
		/**
		 * Called with the cell's goods fields when the cart icon is tapped.
		 */
		public void AddShoppingCart(String goods_id,String default_image,String spec_id,String goods_name,String price); 
		/**
		 * Called with only the goods id when the details area is tapped.
		 */
		public void SetProductDetails(String goods_id);
	}
}
