/*
 * Shows the goods in one order as read-only rows with an image, name, price, quantity and an
 * optional specification. Each row keeps its views in a Holder that is reused when the list
 * recycles rows, and nothing in the adapter changes the order data.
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
import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 查看订单的填充器
 * <p/>
 * //在适配器中设计要注意效率和流畅度问题。最基本的是Holder，必须Holder。另外，一些简单的业务逻辑可以缓存起来
 */
public class ViewOrdersAdatper extends BaseAdapter {
    private Context context;
    private ArrayList<OrderGoodsData> data = new ArrayList<OrderGoodsData>();
    private ImageLoader imageLoader = ImageLoader.getInstance();//图片缓存
    private DisplayImageOptions options;

    public ViewOrdersAdatper(Context context, ArrayList<OrderGoodsData> data) {
        super();
        // Sets up the shared ImageLoader singleton with a default configuration before any row
        // asks it to load an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = Options.getListOptions();
        this.context = context;
        this.data = data;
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
        OrderGoodsData bean = (OrderGoodsData) getItem(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_orders_listitem, null);
            holder = new Holder();
            holder.view_listitem_iv = (ImageView) convertView.findViewById(R.id.view_listitem_iv);
            holder.view_orders_nametv = (TextView) convertView.findViewById(R.id.view_orders_nametv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.number_tv = (TextView) convertView.findViewById(R.id.number_tv);
            holder.spec_tv = (TextView) convertView.findViewById(R.id.spec_tv);
            convertView.setTag(holder);
        } else {
           holder = (Holder) convertView.getTag();
        }
        // "".equals(...) returns false for null instead of throwing, and the non-short-circuit &
        // evaluates the null check as well, so a null image goes to the else branch without an
        // exception.
        if (!"".equals(bean.getGoods_image()) & bean.getGoods_image() != null) {
            imageLoader.displayImage(bean.getGoods_image(), holder.view_listitem_iv, options);
        } else {
            // Cancels any load still pending for this view and clears it, so a recycled row does
            // not keep or later receive the previous item's image.
            imageLoader.cancelDisplayTask(holder.view_listitem_iv);
            holder.view_listitem_iv.setImageDrawable(null);
        }
        holder.view_orders_nametv.setText(bean.getGoods_name());
        holder.price_tv.setText("￥" + bean.getPrice());
        holder.number_tv.setText(bean.getQuantity());
        // The specification is hidden when it is null, "0" or empty. Otherwise the unit is
        // appended directly, so "500" with "g" shows "500g".
        if(bean.getSpec_1()==null||bean.getSpec_1().equals("0")||bean .getSpec_1().equals("")){
            holder.spec_tv.setVisibility(View.GONE);
        }else{
            holder.spec_tv.setVisibility(View.VISIBLE);
            holder.spec_tv.setText(bean.getSpec_1()+bean.getUnits());
        }
        return convertView;
    }

    class Holder {
        ImageView view_listitem_iv;
        TextView view_orders_nametv;
        TextView price_tv;
        TextView number_tv;
        TextView spec_tv;
    }
}
