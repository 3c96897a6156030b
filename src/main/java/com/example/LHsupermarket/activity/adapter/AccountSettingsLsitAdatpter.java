/*
 * Lists AddressesData entries as rows of address_list_item, one row per list element. getView
 * reuses a recycled row through the Holder kept in its tag, so the three TextViews are looked up
 * only when a row is first inflated; after that each call only fills them from the bean at that
 * position.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.AddressesData;

import java.util.ArrayList;

//结算的listview适配器
public class AccountSettingsLsitAdatpter extends BaseAdapter {
	
	private ArrayList<AddressesData> list = new ArrayList<AddressesData>();
	private Context context;
	
	/**
	 * The given list is kept by reference in place of the empty default, so changes made to it
	 * later show once notifyDataSetChanged() is called.
	 */
	public AccountSettingsLsitAdatpter(Context context, ArrayList<AddressesData> list){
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
		AddressesData bean = (AddressesData) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item,null);
			holder.default_address = (TextView) convertView.findViewById(R.id.default_address);
			holder.consignee = (TextView) convertView.findViewById(R.id.consignee);
			holder.receiving_phone = (TextView) convertView.findViewById(R.id.receiving_phone);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The field names don't match what they show: default_address gets the consignee with the
		// phone in brackets, as "consignee(phone)"; consignee gets the building name;
		// receiving_phone gets region name and address joined with no separator.
		holder.default_address.setText(bean.getConsignee()+"("+bean.getPhone_tel()+")");
		holder.consignee.setText(bean.getBuilding_name());
		holder.receiving_phone.setText(bean.getRegion_name()+bean.getAddress());
		
		return convertView;
	}
	/**
	 * Caches one row's TextViews in the row's tag, so a recycled row skips findViewById.
	 */
	class Holder {
		TextView default_address;
		TextView consignee;
		TextView receiving_phone;
	}

}
