/*
 * Lists CouponsData coupons as rows of coupon_list_item, reusing recycled rows through a Holder in
 * the row's tag. Each row shows the start and end times, a line built from the minimum order
 * amount and the coupon value, and a status text. The status is gray for an expired coupon and
 * green for a usable one.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.lovehomesupermarket.bean.CouponsData;

import java.util.ArrayList;

//优惠券的listview适配器
public class CouponLsitAdatpter extends BaseAdapter {
	
	private ArrayList<CouponsData> list = new ArrayList<CouponsData>();
	private Context context;
	
	public CouponLsitAdatpter(Context context, ArrayList<CouponsData> list){
		this.context =context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		Holder holder=null;
		CouponsData bean = (CouponsData) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_list_item,null);
			
			holder.start_time_tv = (TextView) convertView.findViewById(R.id.start_time_tv);
			holder.end_time_tv = (TextView) convertView.findViewById(R.id.end_time_tv);
			holder.coupon_tv = (TextView) convertView.findViewById(R.id.coupon_tv);
			holder.explain_tv = (TextView) convertView.findViewById(R.id.explain_tv);
			
			convertView.setTag(holder);
		} else{
			holder = (Holder) convertView.getTag();
		}
		holder.start_time_tv.setText(bean.getStart_time_new());
		holder.end_time_tv.setText(bean.getEnd_time_new());
		
		// Both amounts pass 0 and the index of their last '.' to StringUtils.InterceptString; for
		// "100.00" that index is 3.
		String amout = StringUtils.InterceptString(bean.getMin_amount(), 0, Integer.valueOf(bean.getMin_amount().lastIndexOf(".")));
		
		String value = StringUtils.InterceptString(bean.getCoupon_value(), 0, Integer.valueOf(bean.getCoupon_value().lastIndexOf(".")));
		
		// Builds the text "下单满…元立减…元": the order total needed and the amount taken off.
		holder.coupon_tv.setText("下单满"+amout+"元立减"+value+"元");
		// Only a valid value of "0" shows "已过期" in gray; every other value shows "当前可用" in green.
		// Both branches set a color so a recycled row doesn't keep the old one.
		if(bean.getValid().equals("0")){
			holder.explain_tv.setText("已过期");
			holder.explain_tv.setTextColor(Color.parseColor("#7E7E7E"));
		}else{
			holder.explain_tv.setText("当前可用");
			holder.explain_tv.setTextColor(Color.parseColor("#8FC127"));
		}
		
		return convertView;
	}
	class Holder {
		TextView start_time_tv;
		TextView end_time_tv;
		TextView coupon_tv;
		TextView explain_tv;
	}

}
