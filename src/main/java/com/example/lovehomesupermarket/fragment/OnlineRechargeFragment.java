/*
 * Shows a grid of recharge amounts, tracks which cell the user tapped, and opens RechargeActivity
 * with that amount when the recharge button is pressed. GetContent supplies the list of amounts,
 * and initViews hands that same list to OnlineRechargeAdapter when the view is built. The item
 * listener keeps the adapter's highlighted index and inbox in step, and onClick reads
 * list.get(inbox).
 */
package com.example.lovehomesupermarket.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.RechargeActivity;
import com.example.LHsupermarket.activity.adapter.OnlineRechargeAdapter;
import com.example.LHsupermarket.activity.custom.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class OnlineRechargeFragment extends Fragment implements View.OnClickListener{
	private MyGridView online_recharge_gridView;
	private OnlineRechargeAdapter adapter;
	/**
	 * Backs both the grid and onClick. inbox indexes into this list and starts at 0, so pressing
	 * the button before tapping any cell sends the first amount.
	 */
	private List<String> list = new ArrayList<String>();
	//点击
	private int inbox=0;
	private Button Recharge_btn;
	
	public OnlineRechargeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_online_recharge, container, false);
		initViews(view);
		return view;
	}

	/**
	 * Replaces only the field. The adapter created in initViews keeps the list it was given, so a
	 * call made after onCreateView changes what onClick sends but not what the grid shows.
	 */
	public void GetContent(List<String> list){
		this.list=list;
		Log.i("------>", list+"");
	}
	
	private void initViews(View view) {
		online_recharge_gridView=(MyGridView) view.findViewById(R.id.online_recharge_gridView);
		Recharge_btn = (Button)view.findViewById(R.id.Recharge_btn);
		Recharge_btn.setOnClickListener(this);
		
		// Hides the default press highlight, so the chosen cell is marked only through
		// setNowSelectedIndex.
		online_recharge_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		adapter=new OnlineRechargeAdapter(getActivity(),list);
		online_recharge_gridView.setAdapter(adapter);
		online_recharge_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// notifyDataSetChanged redraws the cells so the new index appears. arg2 is the
				// tapped position, and it is saved in inbox for the button.
				adapter.setNowSelectedIndex(arg2);
				adapter.notifyDataSetChanged();
				Log.i("------>", "点击了："+arg2);
				inbox=arg2;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Recharge_btn:
			Intent intent =new Intent(getActivity(),RechargeActivity.class);
			// Sends the amount string under the key "cz_money". For example, tapping the third
			// cell sets inbox to 2, and the string at list.get(2) is passed on.
			intent.putExtra("cz_money", list.get(inbox));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
