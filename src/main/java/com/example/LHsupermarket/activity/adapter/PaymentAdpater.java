/*
 * Renders the payment options, one PaymentsData per row, and marks one row as chosen by its index.
 * The owner picks a row with setNowSelectedIndex, which stores the index and calls
 * notifyDataSetChanged. The list then calls getView again for the visible rows, and the row at the
 * chosen index sends its payment id back through PaymentCallback. Rows are inflated once and then
 * reused, so getView sets visibility and colours explicitly instead of relying on the layout
 * defaults.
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
import com.example.lovehomesupermarket.bean.PaymentsData;

import java.util.ArrayList;

public class PaymentAdpater extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list by reference, so changes the
	 * caller makes to it show up after notifyDataSetChanged.
	 */
	ArrayList<PaymentsData> mainMapList = new ArrayList<PaymentsData>();
	Context context;
	private PaymentCallback callback;
	private boolean isBoolean=false;

	public PaymentAdpater(Context context, ArrayList<PaymentsData> mainMapList,
			PaymentCallback callback) {
		this.context = context;
		this.mainMapList = mainMapList;
		this.callback = callback;
	}

	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	/**
	 * Stores the chosen row and redraws. An index outside 0..getCount()-1 marks no row, so no
	 * callback fires.
	 */
	public void setNowSelectedIndex(int nowSelectedIndex,boolean isBoolean) {
		this.nowSelectedIndex = nowSelectedIndex;
		this.isBoolean=isBoolean;
		notifyDataSetChanged();
	}

	/**
	 * Starts at 0, so the first row is marked as chosen before any call to setNowSelectedIndex.
	 */
	private int nowSelectedIndex = 0;

	@Override
	public int getCount() {
		return mainMapList.size();
	}

	@Override
	public Object getItem(int position) {
		return mainMapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read straight from the list, so position must lie within its bounds.
		final PaymentsData bean = (PaymentsData) getItem(position);
		if (convertView == null) {
			convertView = (LayoutInflater.from(context)).inflate(
					R.layout.payment_list_item, null);

		}
		ImageView shopping_item_iv = (ImageView) convertView
				.findViewById(R.id.shopping_item_iv);
		TextView payment_tv = (TextView) convertView
				.findViewById(R.id.payment_tv);
		TextView payment_mtv = (TextView) convertView
				.findViewById(R.id.payment_mtv);
		TextView payment_ztv = (TextView) convertView
				.findViewById(R.id.payment_ztv);
		TextView zhifu_tv = (TextView) convertView
				.findViewById(R.id.zhifu_tv);

		ImageView Ok_iv = (ImageView) convertView.findViewById(R.id.Ok_iv);

		// A balance of "12.50" is shown as ￥12.50. A null balance leaves the text untouched.
		if (bean.getMy_money() != null) {
			payment_mtv.setText("￥"+bean.getMy_money());
		}

		// The notsft value controls the three amount views. "1" shows all three, any other
		// non-null value hides only payment_ztv, and null hides all three.
		if (bean.getNotsft() != null) {
			if(bean.getNotsft().equals("1")){
				payment_tv.setVisibility(View.VISIBLE);
				payment_mtv.setVisibility(View.VISIBLE);
				payment_ztv.setVisibility(View.VISIBLE);
			}else{
				payment_ztv.setVisibility(View.GONE);
			}
		} else {
			payment_tv.setVisibility(View.GONE);
			payment_mtv.setVisibility(View.GONE);
			payment_ztv.setVisibility(View.GONE);
		}

		// The payment id selects the icon and label. getPayment_id is compared without a null
		// check, so each bean needs a non-null id.
		if (bean.getPayment_id().equals("49")) {
			shopping_item_iv.setImageResource(R.drawable.weixin);
			zhifu_tv.setText("微信支付");
		} else if (bean.getPayment_id().equals("51")) {
			shopping_item_iv.setImageResource(R.drawable.pay_ye);
			zhifu_tv.setText("余额支付");
		} else if (bean.getPayment_id().equals("52")) {
			shopping_item_iv.setImageResource(R.drawable.pay_zfb);
			zhifu_tv.setText("支付宝支付");
		}

		// The chosen row takes the lh_yellow highlight and reports its id. The boolean passed is
		// true only for id "51". This runs while the row is drawn, so the callback fires on every
		// redraw of the chosen row, not only after a tap.
		if (position == nowSelectedIndex) {
			Ok_iv.setVisibility(View.VISIBLE);
			zhifu_tv.setTextColor(context.getResources().getColor(
					R.color.lh_yellow));
			payment_tv.setTextColor(context.getResources().getColor(
					R.color.lh_yellow));
			payment_mtv.setTextColor(context.getResources().getColor(
					R.color.lh_yellow));
			payment_ztv.setTextColor(context.getResources().getColor(
					R.color.lh_yellow));
			if(bean.getPayment_id().equals("51")){
				callback.ClickCallback(bean.getPayment_id(),true);
			}else{
				callback.ClickCallback(bean.getPayment_id(),false);
			}
		} else {
			Ok_iv.setVisibility(View.GONE);
			zhifu_tv.setTextColor(context.getResources().getColor(
					R.color.word_color));
			payment_tv.setTextColor(context.getResources().getColor(
					R.color.word_color));
			payment_mtv.setTextColor(context.getResources().getColor(
					R.color.word_color));
			payment_ztv.setTextColor(context.getResources().getColor(
					R.color.word_color));
			// For an unchosen "51" row whose notsft is "1", the amount views use title_color,
			// which overrides the word_color set just above.
			if(bean.getPayment_id().equals("51")){
				if("1".equals(bean.getNotsft())){
					Ok_iv.setVisibility(View.GONE);
					payment_mtv.setTextColor(context.getResources().getColor(
							R.color.title_color));
					payment_ztv.setTextColor(context.getResources().getColor(
							R.color.title_color));

				}
			}
		}

		return convertView;
	}

	/**
	 * 接口回调 更新界面
	 */
	public interface PaymentCallback {
		/**
		 * Receives the payment id of the marked row, and true only when that id is "51".
		 */
		public void ClickCallback(String id,boolean isBoolean);
	}
}
