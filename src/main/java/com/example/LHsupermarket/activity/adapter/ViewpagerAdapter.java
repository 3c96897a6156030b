/*
 * Feeds a ViewPager one image page per ImagesData entry. instantiateItem inflates a new page,
 * starts the thumbnail load and adds the page to the container. destroyItem removes it again, and
 * the page view itself is the key object the pager checks in isViewFromObject.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.ImagesData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 包名: com.example.LHsupermarket.activity.adapter
 * <p/>
 * 详细说明:进去的首页的适配器
 */
public class ViewpagerAdapter  extends PagerAdapter {
    private Context context;
    private ArrayList<ImagesData> list = new ArrayList<ImagesData>();
    private ImageLoader imageLoader = ImageLoader.getInstance();//图片缓存
    private DisplayImageOptions options;


    public ViewpagerAdapter(Context context,ArrayList<ImagesData> list){
        super();
        this.context = context;
        this.list = list;
        options = Options.getListOptions();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImagesData bean = list.get(position);
        // A new page is inflated every time and never reused, so no image from another page can
        // remain in it.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_layout,null);
        ImageView viewpage_iv= (ImageView) view.findViewById(R.id.viewpage_iv);
        // With a null thumbnail no load is started and the page keeps the image view's empty
        // state.
        if(bean.getThumbnail()!=null){
            imageLoader.displayImage(bean.getThumbnail(),viewpage_iv,options);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so comparing identities is enough to
        // match a view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
