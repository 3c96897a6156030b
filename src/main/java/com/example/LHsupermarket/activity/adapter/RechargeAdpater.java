/*
 * Renders a two-row choice of recharge channel, picking each row's icon and label by position.
 * setNowSelectedIndex stores the chosen position and redraws. While it is being drawn, the chosen
 * row is highlighted and passes a fixed payment id to RechargeCallback.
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

import java.util.ArrayList;

public class RechargeAdpater extends  BaseAdapter{
	/**
	 * Only the size of this list matters to what is shown. The icon and label come from the row's
	 * position.
	 */
	ArrayList<String> mainMapList = new ArrayList<String>();
	Context context;
	private boolean isBoolean=false;
	private RechargeCallback callback;
	public RechargeAdpater(Context context,ArrayList<String> mainMapList,RechargeCallback callback) {
		this.context = context;
		this.mainMapList = mainMapList;
		this.callback=callback;
	}
	
	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	public void setNowSelectedIndex(int nowSelectedIndex,boolean isBoolean) {
		this.nowSelectedIndex = nowSelectedIndex;
		this.isBoolean=isBoolean;
		notifyDataSetChanged();
	}
	
	/**
	 * Starts at 0, so the first row is marked before setNowSelectedIndex is called.
	 */
	private int nowSelectedIndex=0;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String bean = (String) getItem(position);
		if (convertView == null) {
			convertView = (LayoutInflater.from(context)).inflate(
					R.layout.recharge_list_item, null);
			
		}
		ImageView shopping_item_iv=(ImageView) convertView.findViewById(R.id.shopping_item_iv);
		TextView zhifu_tv=(TextView) convertView.findViewById(R.id.zhifu_tv);
		ImageView Ok_iv=(ImageView) convertView.findViewById(R.id.Ok_iv);
		
		// Only positions 0 and 1 get an icon and label here. Rows at index 2 and above get
		// neither.
		if(position==0){
			shopping_item_iv.setImageResource(R.drawable.weixin);
			zhifu_tv.setText("微信支付");
		}else if(position==1){
			shopping_item_iv.setImageResource(R.drawable.pay_zfb);
			zhifu_tv.setText("支付宝支付");
		}
		
		// Position 0 reports "49" and position 1 reports "52". This runs during drawing, so the
		// callback repeats each time the chosen row is redrawn.
		if(position==nowSelectedIndex){
			Ok_iv.setVisibility(View.VISIBLE);
			zhifu_tv.setTextColor(context.getResources().getColor(R.color.lh_yellow));
			if(position==0){
				callback.ClickCallback("49");
			}else if(position==1){
				callback.ClickCallback("52");
			}
		}else{
			Ok_iv.setVisibility(View.GONE);
			zhifu_tv.setTextColor(context.getResources().getColor(R.color.word_color));
		}
		
		return convertView;
	}

	
	/**
	 * 	接口回调 更新界面
	 */
	public interface RechargeCallback{
		public void ClickCallback(String id);
	}
}
