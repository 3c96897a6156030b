/*
 * Binds coupon records to rows of a dialog list, each row a single TextView. getView reuses a
 * row's Holder from its tag and writes a label built from the coupon's minimum amount and coupon
 * value. Each value is passed to StringUtils.InterceptString with start 0 and the index of its
 * last '.' as bounds.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.lovehomesupermarket.bean.OrderCouponsData;

import java.util.ArrayList;

public class ListviewDialogAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderCouponsData> data = new ArrayList<OrderCouponsData>();

    public ListviewDialogAdapter(Context context, ArrayList<OrderCouponsData> data) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderCouponsData bean = (OrderCouponsData)getItem(position);
        Holder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_dialog_item, null);
            holder = new Holder();
            holder.dialog_title = (TextView) convertView.findViewById(R.id.dialog_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // For "100.00" the end bound is 3, the index of the last '.'; both strings must be
        // non-null, or lastIndexOf throws NullPointerException.
        String amout = StringUtils.InterceptString(bean.getMin_amount(), 0, Integer.valueOf(bean.getMin_amount().lastIndexOf(".")));
        String value = StringUtils.InterceptString(bean.getCoupon_value(), 0, Integer.valueOf(bean.getCoupon_value().lastIndexOf(".")));
        // The label reads as: spend at least the amount and get the value off, as a cash coupon,
        // both in yuan.
        holder.dialog_title.setText("满"+amout+"元立减"+value+"元代金券");

        return convertView;
    }


    class Holder {
        TextView dialog_title;
    }

}
