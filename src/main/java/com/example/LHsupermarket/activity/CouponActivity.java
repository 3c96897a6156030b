/*
 * Lists the user's coupons page by page in a pull-to-refresh list. getMyCoupon posts token, uuid
 * and page. The response handler replaces the list on page 1 or appends for later pages, and
 * enables load-more only while fewer than item_count coupons are loaded. When the list is empty it
 * shows a prompt. Refresh resets the page to 1, load-more advances it, and fail() steps a later
 * page back.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.CouponLsitAdatpter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.CouponsData;
import com.example.lovehomesupermarket.bean.MyCouponBean;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 优惠券
 * 
 *
 */
public class CouponActivity extends BaseActivity implements XListView.IXListViewListener{

	private LinearLayout finish_linear;          //关闭
	private TextView     title_content;         //标题
	
	private LinearLayout coupon_null;            //没有优惠券时的空页面
	private TextView     set_prompt_language;    //空页面文字
	
	private XListView    coupon_listview;        //优惠券列表
	private CouponLsitAdatpter adatpter;            //适配器
	private ArrayList<CouponsData> datas = new ArrayList<CouponsData>();              //数组
	
	/**
	 * Starts at 1. It is reset by onRefresh, raised by onLoadMore and lowered by fail() when above
	 * 1.
	 */
	private int        page=1;                    //当前页数
	
	private ProgressHUD mProgressHUD;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		getMyCoupon();
		init();
	}
	
	//初始数据
	private void init(){
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("优惠券");
		coupon_null           = (LinearLayout) findViewById(R.id.coupon_null);
		set_prompt_language   =(TextView)findViewById(R.id.set_prompt_language);
		coupon_listview = (XListView) findViewById(R.id.coupon_listview);
		// Load-more stays off until a response shows that more coupons exist.
		coupon_listview.setPullLoadEnable(false);
		coupon_listview.setXListViewListener(this);
		adatpter = new CouponLsitAdatpter(this, datas);
		coupon_listview.setAdapter(adatpter);
	    
	    finish_linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
    /**
     * Stops both pull indicators immediately; loading is shown by the ProgressHUD instead.
     */
    private void onLoad(){
    	coupon_listview.stopRefresh();
    	coupon_listview.stopLoadMore();
    	coupon_listview.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		onLoad();
		page = 1;
		getMyCoupon();
		
	}

	@Override
	public void onLoadMore() {
		onLoad();
		page++;
		getMyCoupon();
		
	}
	
	/**
	 * 网络请求回调
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_MyCoupon = new MFAsyncHttpResponseHandler(
			this, MyCouponBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					// A failed load-more gives its page back, so the next pull asks for it again.
					if(page>1){
						page--;
					}
					HoldAll.SetShowToast(CouponActivity.this, "数据请求失败!");
		
				}

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					MyCouponBean bean =(MyCouponBean)obj;
					if(bean.getCode().equals("200")){
						// Only page 1 clears the list, so a refresh replaces stale coupons while
						// later pages accumulate.
						if(page==1){
							datas.clear();
						}
						datas.addAll(bean.getData().getCoupons());
						adatpter.notifyDataSetChanged();
						
						int item_count = Integer.valueOf(bean.getData().getPage_info().getItem_count());
						// With item_count 12 and pages of 10: after page 1, 10 < 12 turns
						// load-more on; after page 2, 12 is not below 12, so it turns off.
						if(datas.size() < item_count){
							coupon_listview.setPullLoadEnable(true);
						}else{
							coupon_listview.setPullLoadEnable(false);
						}
						
						if(datas.size()!=0){
							coupon_null.setVisibility(View.GONE);
							coupon_listview.setVisibility(View.VISIBLE);
						}else{
							coupon_null.setVisibility(View.VISIBLE);
							coupon_listview.setVisibility(View.GONE);
							set_prompt_language.setText("您还没有任何优惠券哦~");
						}
					}
				}
			});
	
/**
 * 获取优惠券
 */
private void getMyCoupon() {
	// The HUD is stored so that both handler branches can dismiss it when the reply arrives.
	mProgressHUD = ProgressHUD.show(this, "数据加载中...",true, true,
			null);
	RequestParams params = new RequestParams();
	params.put("token", UserUtil.getToken(this));
	params.put("uuid", UserUtil.getOnly_data(this));
	params.put("page", page);
	MFCoreRestClient.post(this, AppConfig.MyCoupon(), params,
			mfAsyncHttpResponseHandler_MyCoupon);
		
	}

}
