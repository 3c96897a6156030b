/*
 * Binds a list of address records to list rows, each showing the consignee with phone, the
 * building name, and region plus address, with edit and delete buttons. Both buttons pass the
 * row's address id to the ManagementCallback supplied by the host. The first row is drawn in green
 * (#8FC127) and every other row in gray (#7E7E7E). Rows are recycled through a Holder kept in the
 * view's tag, so colors, listeners and texts are set again on every bind.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.AddressesData;

import java.util.ArrayList;

public class ManagementListAdatpter extends BaseAdapter{
	private Context context;
	
	private ManagementCallback callback;
	
	/**
	 * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
	 * own list object; a null argument makes getCount throw.
	 */
	private ArrayList<AddressesData> list = new ArrayList<AddressesData>();
	public ManagementListAdatpter(Context context, ArrayList<AddressesData> list, ManagementCallback callback){
		this.context = context;
		this.list = list;
		this.callback = callback;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	/**
	 * Each method receives the address id of the row whose button was tapped, read when the tap
	 * happens.
	 */
	public interface ManagementCallback{
		public void ManagementEdit(String addrid);
		public void ManagementDetele(String addrid);
	}
	
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when rows are inserted or removed above it.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddressesData bean = (AddressesData) getItem(position);
		Holder holder = null;
		if(convertView==null){
			holder = new Holder();
			convertView =LayoutInflater.from(context).inflate(R.layout.management_list_item, null);
			holder.consignee_tv =  (TextView) convertView.findViewById(R.id.consignee_tv);
			holder.residential_quarters_tv = (TextView) convertView.findViewById(R.id.residential_quarters_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			holder.edit_btn = (Button) convertView.findViewById(R.id.edit_btn);
			holder.delete_btn = (Button) convertView.findViewById(R.id.delete_btn);
			holder.address_tvs = (TextView) convertView.findViewById(R.id.address_tvs);
			holder.quarters_tvs = (TextView) convertView.findViewById(R.id.quarters_tvs);
			holder.consignee_tvs = (TextView) convertView.findViewById(R.id.consignee_tvs);
			// Storing the Holder lets a recycled row skip the eight findViewById lookups.
			convertView.setTag(holder);
			
		}else{
			holder = (Holder) convertView.getTag();
			
		}
		// Both branches set all six text views, so a recycled row that was drawn at position 0
		// loses its green when shown at another position.
		if(position==0){
			holder.consignee_tv.setTextColor(Color.parseColor("#8FC127"));
			holder.residential_quarters_tv.setTextColor(Color.parseColor("#8FC127"));
			holder.address_tv.setTextColor(Color.parseColor("#8FC127"));
			holder.address_tvs.setTextColor(Color.parseColor("#8FC127"));
			holder.quarters_tvs.setTextColor(Color.parseColor("#8FC127"));
			holder.consignee_tvs.setTextColor(Color.parseColor("#8FC127"));
		}else{
			holder.consignee_tv.setTextColor(Color.parseColor("#7E7E7E"));
			holder.residential_quarters_tv.setTextColor(Color.parseColor("#7E7E7E"));
			holder.address_tv.setTextColor(Color.parseColor("#7E7E7E"));
			holder.address_tvs.setTextColor(Color.parseColor("#7E7E7E"));
			holder.quarters_tvs.setTextColor(Color.parseColor("#7E7E7E"));
			holder.consignee_tvs.setTextColor(Color.parseColor("#7E7E7E"));
		}
		// Listeners are replaced on each bind so a recycled row reports the current bean's id, not
		// the id of the row it was first built for.
		holder.edit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.ManagementEdit(bean.getAddr_id());
			}
		});
		holder.delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.ManagementDetele(bean.getAddr_id());
			}
		});
		
		// Gives, e.g., consignee "A" and phone "555" as "A(555)".
		holder.consignee_tv.setText(bean.getConsignee()+"("+bean.getPhone_tel()+")");
		holder.residential_quarters_tv.setText(bean.getBuilding_name());
		// Region and address are joined with no separator.
		holder.address_tv.setText(bean.getRegion_name()+bean.getAddress());
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views: three value texts, three companion texts colored alongside
	 * them, and the two buttons.
	 */
	class Holder{
		TextView consignee_tv;
		TextView residential_quarters_tv;
		TextView address_tv;
		Button edit_btn;
		Button delete_btn;
		TextView address_tvs;
		TextView quarters_tvs;
		TextView consignee_tvs;
	}

}
