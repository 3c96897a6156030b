/*
 * Shows the user's paged payment log in a pull-to-refresh XListView. onCreate builds the views and
 * fetches page 1. onRefresh resets page to 1 and onLoadMore advances it, and both then call
 * getPaylog, which posts token, uuid and page to Paylog. The shared handler replaces the list on
 * page 1, appends on later pages, switches between the list and the empty view, and turns
 * load-more off once the list holds the server's item count. A "400" reply shows a dialog that
 * leads to IntroductionPageActivity.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.RechargeXlistAdatpter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.PayLogListData;
import com.example.lovehomesupermarket.bean.PaylogBean;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ReflectActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

	//声明
	private LinearLayout finish_linear,recharge_record_null;
	private TextView title_content;
	private RechargeXlistAdatpter adapter;
	private XListView recharge_xlist;
	/**
	 * The adapter shares this list, so the response handler changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<PayLogListData> list=new ArrayList<PayLogListData>();
	
	
	
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reflect);
		init();
		getPaylog();
		
	}

	private void init() {
		finish_linear=(LinearLayout)findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content=(TextView)findViewById(R.id.title_content);
		title_content.setText("账单");
		recharge_record_null=(LinearLayout)findViewById(R.id.recharge_record_null);
		recharge_xlist=(XListView)findViewById(R.id.recharge_xlist);
		// Load-more starts enabled. The response handler switches it off or on after each
		// successful page.
		recharge_xlist.setPullLoadEnable(true);
		recharge_xlist.setXListViewListener(this);
		
		adapter=new RechargeXlistAdatpter(this, list);
		recharge_xlist.setAdapter(adapter);
		
	}

//实现------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
		
	}

	
	/**
	 * Both the header and footer indicators stop before the request is sent, so the XListView
	 * never waits for the reply and the ProgressHUD shows the loading instead.
	 */
	private void onLoad(){
		recharge_xlist.stopRefresh();
		recharge_xlist.stopLoadMore();
		recharge_xlist.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		onLoad();
		// Setting page back to 1 makes the response handler clear the list, so a refresh replaces
		// rows instead of appending them.
		page=1;
		getPaylog();
		
	}

	@Override
	public void onLoadMore() {
		onLoad();
		// page is raised before the request and lowered again when the request fails.
		page++;
		getPaylog();
	}
	
	// 请求的信息
	private ProgressHUD mProgressHUD;
	/**
	 * page is the 1-based page number sent with each request. The refresh, load-more and response
	 * code all read and change it.
	 */
	private int page=1;
	private void getPaylog() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("page", page);
		MFCoreRestClient.post(this, AppConfig.Paylog(), params,
				mfAsyncHttpResponseHandler_updateHead);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead=new MFAsyncHttpResponseHandler(this, PaylogBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					if(page>1) page--;
					HoldAll.SetShowToast(ReflectActivity.this, "数据请求失败!");
				}

				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					PaylogBean pb=(PaylogBean) t;
					// Any code other than "200" also counts as a failure. For example, a rejected
					// page 3 request leaves page at 2, and page 1 is never lowered.
					if(!pb.getCode().equals("200")&&page>1) page--;
					if(pb.getCode().equals("200")){
						// Only the first page clears the list. Later pages are appended after the
						// rows already shown.
						if (page == 1) {
							list.clear();
						}
						list.addAll(pb.getData().getPay_list());
						// The empty view depends on the whole accumulated list, not just on the
						// page that just arrived.
						if(list.size()!=0){
							recharge_record_null.setVisibility(View.GONE);
							recharge_xlist.setVisibility(View.VISIBLE);
						}else{
							recharge_record_null.setVisibility(View.VISIBLE);
							recharge_xlist.setVisibility(View.GONE);
						}
						// Example: with item_count "25" and pages of 10, 10 and 5 rows loaded,
						// list.size() is 25 and load-more turns off. Integer.valueOf throws if
						// item_count is not a decimal number.
						int item_conunt=Integer.valueOf(pb.getData().getPage_info().getItem_count());
						 if(item_conunt==list.size()){
							 recharge_xlist.setPullLoadEnable(false);
						       }else{
						    	   recharge_xlist.setPullLoadEnable(true);
						       }
						adapter.notifyDataSetChanged();
					}else if(pb.getCode().equals("400")){
						// A "400" reply leaves the list unchanged and only offers the path to
						// IntroductionPageActivity.
						SetDialogUtils.DetermineDialog(ReflectActivity.this, "您还未登录，请先登录！",new SetDialogUtils.DetermineDialog() {
							
							@Override
							public void SetClickDetermine(String sd) {
								Intent intent=new Intent(ReflectActivity.this,IntroductionPageActivity.class);
								startActivity(intent);
							}
						});
					}
				}
			});
	
}
