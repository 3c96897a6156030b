/*
 * Shows the user's favorite goods as a paged pull-to-refresh list. getMyFavorite posts token, uuid
 * and the current page. The response handler replaces the list for page 1 and appends for later
 * pages, turns off load-more once the list size equals the server's item_count, and switches to
 * the empty view when nothing is left. A long press confirms through a dialog and posts a delete
 * by goods_id; a "200" reply reloads from page 1. A tap opens DetailsPageActivity for that
 * goods_id with type "1". The page counter is shared by the pull callbacks and the handlers, which
 * roll it back when a load-more fails.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.CollectionXlistAdatpter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.MyFavoriteBean;
import com.example.lovehomesupermarket.bean.MyFavoriteGoodsListData;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 
 * 我的收藏页面
 *
 */
public class CollectionActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{

	private LinearLayout finish_linear;
	private TextView     title_content;                     //标题
	private LinearLayout collection_null;                   //列表一个数量都没有，出现的空页面
	
	private XListView    collection_xlist;                  //列表
	
	private CollectionXlistAdatpter adapter;                //适配器
	
	/**
	 * Set to 1 on refresh and incremented before each load-more request. The handlers decrement it
	 * again when a later page fails, but never below 1.
	 */
	private int        page = 1;                            //页数
	private ArrayList<MyFavoriteGoodsListData> datas = new ArrayList<MyFavoriteGoodsListData>();      //数组
	
	private ProgressHUD mProgressHUD;                       //加载条
	
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activi_collection);
		// The first page is requested from onCreate; no pull gesture is needed for it.
		getMyFavorite();
		init();
		
	}
	
	private void init(){
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("收藏");
		collection_null = (LinearLayout) findViewById(R.id.collection_null);
		collection_xlist = (XListView) findViewById(R.id.collection_xlist);
		// Starts enabled; every successful response then sets it from the loaded count against
		// item_count.
		collection_xlist.setPullLoadEnable(true);
		collection_xlist.setXListViewListener(this);
		adapter = new CollectionXlistAdatpter(this, datas);
		collection_xlist.setAdapter(adapter);
		collection_xlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

				SetDialogUtils.DeleteMyFavoriteDialog(CollectionActivity.this, new SetDialogUtils.DeleteMyFavorite() {
					
					@Override
					public void MyFavorite() {
						// List positions are one ahead of datas indexes: position 1 is datas index
						// 0. The same shift is used for taps below.
						getDeleteMyFavorite(datas.get(arg2-1).getGoods_id());
						
					}
				});
				// Returning true consumes the long press, so the item's click handler does not
				// also open the details page.
				return true;
			}
		});

		collection_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
					long arg3) {

					Intent intent=new Intent(CollectionActivity.this,DetailsPageActivity.class);
					intent.putExtra("goods_id", datas.get(arg2 - 1).getGoods_id());
			    	intent.putExtra("type", "1");
					startActivity(intent);
				
			}
		});
	}
	
	/**
	 * Ends both pull indicators right away, before the request is made; the ProgressHUD is what
	 * shows the request in progress.
	 */
	private void onLoad(){
		collection_xlist.stopRefresh();
		collection_xlist.stopLoadMore();
		collection_xlist.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		onLoad();
		page = 1;
		getMyFavorite();
		
	}

	@Override
	public void onLoadMore() {
		onLoad();
		page++;
		getMyFavorite();
		
	}
	

	/**
	 * 网络请求回调
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_myfavorite = new MFAsyncHttpResponseHandler(
			this, MyFavoriteBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					// A failed load-more gives its page back, so the next pull asks for it again.
					if(page>1){
						page--;
					}
					HoldAll.SetShowToast(CollectionActivity.this, "数据请求失败!");
		
				}

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					MyFavoriteBean bean =(MyFavoriteBean)obj;
					if(bean.getCode().equals("200")){
						// Page 1 replaces everything, including after a delete. Later pages are
						// appended, so page 2 adds to the items of page 1.
						if(page == 1){
							datas.clear();
						}
						datas.addAll(bean.getData().getGoods_list());
						adapter.notifyDataSetChanged();
						
						// item_count arrives as a string. With 25 favorites and pages of 10, 10
						// and 5, the size reaches 25 after page 3 and load-more is turned off.
						int item_count =Integer.valueOf(bean.getData().getPage_info().getItem_count()) ;
						if(datas.size()==item_count){
							collection_xlist.setPullLoadEnable(false);
						}else {
							collection_xlist.setPullLoadEnable(true);
						}
						
						// The list and the empty layout are shown one at a time, depending on
						// whether any item remains.
						if(datas.size() !=0 ){
							collection_xlist.setVisibility(View.VISIBLE);
							collection_null.setVisibility(View.GONE);
						}else{
							collection_xlist.setVisibility(View.GONE);
							collection_null.setVisibility(View.VISIBLE);
						}
						
					}else if(page>1){
						page--;
					}
				}
			});

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_deletemyfavorite = new MFAsyncHttpResponseHandler(
			this, MyFavoriteBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
		
					HoldAll.SetShowToast(CollectionActivity.this, "数据请求失败!");
		
				}

				@Override
				public void callback(Object obj) {
					BaseBean bean =(BaseBean)obj;
					if(bean.getCode().equals("200")){
						// A successful delete reloads from page 1, so the removed item drops out
						// and the counts are recomputed. Other reply codes leave the list
						// unchanged.
						onRefresh();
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
	
	/**
	 * 访问网络    我的收藏
	 */
	private void getMyFavorite(){
		// Each request shows a new HUD and keeps it in mProgressHUD; the response handler
		// dismisses whichever one was stored last.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("page", page);
		MFCoreRestClient.post(this, AppConfig.MyFavorite(), params, mfAsyncHttpResponseHandler_myfavorite);
	}
	
	
	/**
	 * 删除我的收藏
	 */
	private void getDeleteMyFavorite(String goods_id) {
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(this, AppConfig.DeleteMyFavorite(), params,
				mfAsyncHttpResponseHandler_deletemyfavorite);
	}

}
