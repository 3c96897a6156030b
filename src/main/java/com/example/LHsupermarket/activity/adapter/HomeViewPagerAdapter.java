/*
 * Feeds a ViewPager pages built on demand: each is a new ImageView whose tag holds a url from the
 * list and whose picture is fetched by the shared Universal Image Loader with the list display
 * options. Positions are folded onto the list by a modulo, so with the near-endless count the urls
 * repeat in a cycle. The returned view doubles as the page key that isViewFromObject matches by
 * identity and destroyItem detaches.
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

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<String> mUrlList;
    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private int mPosition = 0;

    public HomeViewPagerAdapter(Context context, List<String> urlList) {
        mContext = context;
        mUrlList = urlList;
        options = Options.getListOptions();
    }

    // Effectively endless so the pages can loop around the url list.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        // With 4 urls, position 10 maps to index 2; an empty list makes this modulo throw
        // ArithmeticException.
        mPosition = position % mUrlList.size();
        final ImageView imageView = new ImageView(mContext);
        imageView.setTag(mUrlList.get(mPosition));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(130,130);


        imageLoader.displayImage(imageView.getTag()+"", imageView,options);
        ((ViewGroup) container).addView(imageView, param);
        return imageView;
    }
}
