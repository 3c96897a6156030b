/*
 * Shows OrderMyAddressData addresses as selectable rows and limits how many appear until the list
 * is expanded. getCount caps the row count at three for longer lists unless refresh is 1.
 * setRefresh changes that cap and setNowSelectedIndex moves the highlight, and both call
 * notifyDataSetChanged so the rows redraw. getView marks the row at nowSelectedIndex with a
 * visible check image and green text, and every other row with a hidden image and gray text.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.OrderMyAddressData;

import java.util.ArrayList;

public class AccountsListviewAdapter extends BaseAdapter {
	Context context;
	private ArrayList<OrderMyAddressData> mainMapList = new ArrayList<OrderMyAddressData>();
	/**
	 * Only setRefresh() writes this, and getCount() reads it.
	 */
	private int refresh = 0 ;
	/**
	 * Highlighted row index; starting at 0 highlights the first address until another is chosen.
	 */
	private int nowSelectedIndex = 0;
	
	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	public void setNowSelectedIndex(int nowSelectedIndex) {
		this.nowSelectedIndex = nowSelectedIndex;
		notifyDataSetChanged();
	}

	public void setRefresh(int refresh){
		this.refresh = refresh;
		notifyDataSetChanged();
	}

	public AccountsListviewAdapter(Context context,
			ArrayList<OrderMyAddressData> mainMapList) {
		this.context = context;
		this.mainMapList = mainMapList;
		
	}

	@Override
	public int getCount() {
		
		// Starts at the cap of three rows. Example: 5 addresses with refresh 0 gives 3 rows, with
		// refresh 1 gives 5; 2 addresses give 2 rows whatever refresh is. Any refresh value other
		// than 1 keeps the cap.
		int i = 3;
		
		if(mainMapList.size() > 3 ){
			if(refresh == 1){
				i = mainMapList.size();
			}
		}else{
			i = mainMapList.size();
		}
		return i;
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
		OrderMyAddressData bean = (OrderMyAddressData) getItem(position);
		
		// No holder is kept, so every call looks all seven views up again from the row.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.accounts_list_tem, null);

		} 
		
		ImageView choice_iv = (ImageView) convertView.findViewById(R.id.choice_iv);
		TextView consignee_tv1 = (TextView) convertView.findViewById(R.id.consignee_tv1);
		TextView naem_t = (TextView) convertView.findViewById(R.id.naem_t);
		TextView accounts_1 = (TextView) convertView.findViewById(R.id.accounts_1);
		TextView name_tvs = (TextView) convertView.findViewById(R.id.name_tvs);
		TextView consignee_tvs = (TextView) convertView.findViewById(R.id.consignee_tvs);
		TextView accounts_phone = (TextView) convertView.findViewById(R.id.accounts_phone);
		
		name_tvs.setText(bean.getConsignee()+"("+bean.getPhone_tel()+")");
		consignee_tvs.setText(bean.getBuilding_name());
		accounts_phone.setText(bean.getRegion_name()+bean.getAddress());
		
		// Both branches set the image visibility and all six colors, so a recycled row never keeps
		// the highlight of the row it showed before.
		if (position == this.nowSelectedIndex){
			
			choice_iv.setVisibility(View.VISIBLE);
			consignee_tv1.setTextColor(Color.parseColor("#8FC127"));
			naem_t.setTextColor(Color.parseColor("#8FC127"));
			accounts_1.setTextColor(Color.parseColor("#8FC127"));
			name_tvs.setTextColor(Color.parseColor("#8FC127"));
			consignee_tvs.setTextColor(Color.parseColor("#8FC127"));
			accounts_phone.setTextColor(Color.parseColor("#8FC127"));
			
		}else{
			
			choice_iv.setVisibility(View.INVISIBLE);
			consignee_tv1.setTextColor(Color.parseColor("#7E7E7E"));
			naem_t.setTextColor(Color.parseColor("#7E7E7E"));
			accounts_1.setTextColor(Color.parseColor("#7E7E7E"));
			name_tvs.setTextColor(Color.parseColor("#7E7E7E"));
			consignee_tvs.setTextColor(Color.parseColor("#7E7E7E"));
			accounts_phone.setTextColor(Color.parseColor("#7E7E7E"));
			
		}
		return convertView;
	}

}
