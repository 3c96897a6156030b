/*
 * Loads an unpaged list of service-center entries and shows each one with DistributionAdapter. The
 * request to AppConfig.Listview() is sent with empty parameters. A "200" reply replaces the whole
 * list, and tapping an entry opens DistributionAreaActivity with that entry's url and title.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.DistributionAdapter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.ListViewBean;
import com.example.lovehomesupermarket.bean.ListViewData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 客服中心
 * 
 *
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout  finish_linear;
	private TextView      title_content;             //标题

	private ListView      dlistview;                 //配送范围
	private DistributionAdapter adapter;             //适配器
	private ArrayList<ListViewData> datas = new ArrayList<ListViewData>();   //数组
	
	private ProgressHUD   mProgressHUD;              //加载框
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		// init runs first, so the adapter exists before the request is posted.
		init();
		getMyindex();
	}
	
	private void init(){
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("客服中心");
		dlistview = (ListView) findViewById(R.id.dlistview);
		adapter = new DistributionAdapter(this, datas);
		dlistview.setAdapter(adapter);
		dlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
					long arg3) {
								
				Intent intent=new Intent(CustomerServiceActivity.this,DistributionAreaActivity.class);
				// This is a plain ListView with no header row, so the click position is used
				// directly as the datas index.
				intent.putExtra("url", datas.get(arg2).getUrl());
				intent.putExtra("title", datas.get(arg2).getTitle());
				startActivity(intent);
			}
		});

		
	}

	/**
	 * 网络请求回调
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, ListViewBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(CustomerServiceActivity.this, "数据请求失败!");
		
				}

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					ListViewBean bean =(ListViewBean)obj;
					if(bean.getCode().equals("200")){
						// Clearing before adding makes each successful reply replace the list
						// rather than extend it.
						datas.clear();
						datas.addAll(bean.getData());
						adapter.notifyDataSetChanged();
						
					}
				}
			});

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	private void getMyindex() {
		mProgressHUD = ProgressHUD.show(this, "内容加载中...", true, true, null);
		// The request carries no parameters; no token or uuid is sent for this list.
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(this, AppConfig.Listview(), params,
				mfAsyncHttpResponseHandler);
	
	}

}
