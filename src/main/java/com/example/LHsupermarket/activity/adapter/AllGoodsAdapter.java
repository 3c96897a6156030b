/*
 * Feeds a ViewPager with one full-size ImageView per image URL and loops over the list without
 * end. instantiateItem builds a fresh ImageView for the position modulo the list size, loads the
 * URL through the shared ImageLoader with the list display options and adds it to the container.
 * destroyItem removes that same view, which isViewFromObject matches by identity.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.LHsupermarket.activity.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 自定义ViewPager适配器
 * @ClassName AllGoodsAdapter
 */
public class AllGoodsAdapter extends PagerAdapter {
	private Context mContext;
	private List<String> mUrlList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Overwritten by each instantiateItem call, so it holds the index of the last page built, not
	 * of the page shown.
	 */
	private int mPosition = 0;
	public AllGoodsAdapter(Context context,List<String> urlList) {
		this.mContext = context;
		this.mUrlList = urlList;
		this.options = Options.getListOptions();
	}
	
	/**
	 * Reports a near-endless count so the pager can keep swiping; instantiateItem() wraps each
	 * position back onto the url list. An empty list has no pages.
	 */
	@Override
	public int getCount() {
		return mUrlList.size() == 0 ? 0 : Integer.MAX_VALUE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View)object);
	}

	
	@Override
	/**
	 * 初始化item  
	 */
	public Object instantiateItem(View view, int position) {
		// Maps the endless page number onto the list; with 3 URLs, page 7 shows URL index 1.
		mPosition = position%mUrlList.size();
		
		ImageView imageView = new ImageView(mContext);
		imageView.setTag(mUrlList.get(mPosition));
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The URL is kept as the view's tag; an empty URL skips loading, and the blank view is
		// still added so the page exists.
		if(imageView.getTag() != null && !imageView.getTag().equals("")){
			 imageLoader.displayImage(""+imageView.getTag(), imageView, options);
		}
		
		((ViewGroup)view).addView(imageView, param);
		
		return imageView;
	}

}
