/*
 * Shows SlideBean banners in a ViewPager that loops without end, and reports a tapped slide's id,
 * url and type through SetImageViewCallback. instantiateItem picks the slide at the position
 * modulo the list size, chooses the normal or the vip image according to the vip string, and loads
 * it with the shared ImageLoader. It then attaches a click listener and adds the view to the
 * container, and destroyItem removes that same view.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.SlideBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 自定义ViewPager适配器
 */
public class GoodsSlideAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<SlideBean> mUrlList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private int mPosition = 0;
	private SetImageViewCallback callback;
	/**
	 * "0" selects getImage(); any other value, null included, selects getVipimage().
	 */
	private String vips;
	
	public GoodsSlideAdapter(Context context,String vip,ArrayList<SlideBean> urlList,SetImageViewCallback callback) {
		this.mContext = context;
		this.mUrlList = urlList;
		this.callback = callback;
		this.options = Options.getListOptions();
		this.vips = vip;
	}
	
	@Override
	public int getCount() {
		// Always reports an endless count, whatever the list size; instantiateItem maps each page
		// onto a slide by modulo.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	/**
	 * 销毁position位置的界面
	 */
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View)object);
	}

	@Override
	/**
	 * 初始化item  
	 */
	public Object instantiateItem(View view, final int position) {
		// Holds the slide index of the last page built; the pager also builds neighboring pages,
		// so this may not be the page shown.
		mPosition = position%mUrlList.size();
		
		ImageView imageView = new ImageView(mContext);
		if(vips!=null&&vips.equals("0")){
		imageView.setTag(mUrlList.get(mPosition).getImage());
		}else{
			imageView.setTag(mUrlList.get(mPosition).getVipimage());
		}
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		/** 在ImageView中图片的点击事件  
         * 点取当前所点取的ImageView所属的下标值来进行相关处理  
         */
		
		imageView.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View arg0) { 
            	// The index is recomputed from this page's own position rather than read from
            	// mPosition, which may belong to another page by the time of the tap; with 4
            	// slides, page 9 reports slide 1.
            	int index = position%mUrlList.size();
        		Log.i("--->",position%mUrlList.size()+"");
            	Log.i("--->","点击图片下标:"+mPosition);
            	Log.i("--->","点击图片下标id:" +mUrlList.get(index).getId());
            	Log.i("--->","点击图片下标url:" +mUrlList.get(index).getUrl());
            	Log.i("--->","点击图片下标type:" +mUrlList.get(index).getType());
            	callback.ImageViewCallback(mUrlList.get(index).getId(), mUrlList.get(index).getUrl(),mUrlList.get(index).getType());
            }  
        });
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// An empty image string skips loading and leaves a blank but still clickable page.
		if(imageView.getTag() != null && !imageView.getTag().equals("")){
			 imageLoader.displayImage(""+imageView.getTag(), imageView, options);
		}
		
		((ViewGroup)view).addView(imageView, param);
		
		return imageView;
	}
	
	/**
	 * 返回图片下标的监听
	 *
	 */
	 public interface SetImageViewCallback {
	        void ImageViewCallback(String id, String pic,String type);
	    }
	 

}
