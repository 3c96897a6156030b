/*
 * Feeds a grid with one image cell per OrderGoodsData item. getView reuses or inflates a cell,
 * loads the item's goods image through the shared ImageLoader using the list display options, and
 * sends the item's goods id to the SetOrderDetailsCallback passed to the constructor when the
 * image is tapped. setNowSelectedIndex stores an index and redraws the grid.
 */
package com.example.LHsupermarket.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class XlistGridviewAdapter extends BaseAdapter{
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so later changes
	 * to that list appear after notifyDataSetChanged.
	 */
	List<OrderGoodsData> list=new ArrayList<OrderGoodsData>();
	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}


	public void setNowSelectedIndex(int nowSelectedIndex) {
		this.nowSelectedIndex = nowSelectedIndex;
		// Makes the grid call getView again for its visible cells.
		this.notifyDataSetChanged();
	}

	private int nowSelectedIndex=0;
	private SetOrderDetailsCallback callback;
	private  ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	public XlistGridviewAdapter(Context context, List<OrderGoodsData> list,SetOrderDetailsCallback callback) {
		this.context=context;
		this.list=list;
		this.callback=callback;
		options = Options.getListOptions();
		// Initialises the process-wide ImageLoader singleton with a default configuration each
		// time an adapter is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener below can capture this cell's item.
		final OrderGoodsData bean=(OrderGoodsData) getItem(position);
		ImageView girdview_item;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.xlist_gridview_item, null);
		}
		// bind on every call so recycled views show the current item
		girdview_item=(ImageView)convertView.findViewById(R.id.girdview_item);
		// An empty image URL loads nothing; the loader only clears the image a recycled view holds.
		if(!bean.getGoods_image().equals("")){
			imageLoader.displayImage(bean.getGoods_image(),
					girdview_item, options);
		}else{
			imageLoader.displayImage(null, girdview_item, options);
		}
		// The listener is replaced on every bind, so a recycled cell reports the id of the item it
		// now shows.
		girdview_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback must be non-null; the constructor does not check it.
				callback.ViewDetailss(bean.getGoods_id());
			}
		});
		return convertView;
	}

   ///////////回调
	public interface SetOrderDetailsCallback{
		 void ViewDetailss(String goodsId);
	}
}
