/*
 * Shows one order's details, opened in one of two modes chosen by the "tey" extra. With "1" it
 * fetches the order by order_id from the BuyerOrderView endpoint and fills the views in
 * mfAsyncHttpResponseHandler_order. Otherwise it takes a serialized OrdersData from the "list"
 * extra and fills the views at once through setContent. Both paths write the goods into the same
 * data list that backs ViewOrdersAdatper. Both use setTime, which hides a labelled row when its
 * value is an empty string.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.ViewOrdersAdatper;
import com.example.LHsupermarket.activity.custom.Listview;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BuyerOrderViewBean;
import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.example.lovehomesupermarket.bean.OrdersData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ViewOrdersActivity extends BaseActivity implements OnClickListener {
	private ScrollView scrollview;
	private LinearLayout finish_linear;
	private TextView title_content;
	private Listview listview;
	/**
	 * The same list instance is given to the adapter in init, so it is changed in place
	 * (clear/addAll) and never replaced, and the adapter is then notified.
	 */
	private ArrayList<OrderGoodsData> data=new ArrayList<OrderGoodsData>();
	private ViewOrdersAdatper adatper;
	/**
	 * Set only in the non-"1" mode; setContent reads it.
	 */
	private OrdersData list;
	private ProgressHUD mProgressHUD;
	
	private TextView content_tv;//订单状态
	private TextView content_tv1;//订单号
	private TextView content_tv2;//下单时间
	private TextView content_tv3;//付款时间
	private TextView content_tv4;//出单时间
	private TextView content_tv5;
	private TextView content_tv6;
	private TextView content_tv7;
	private TextView content_zhifu;
	private TextView content_tvf;
	private TextView distribution_fee;
	private TextView discount_tv;
	private TextView total_tv;
	
	private LinearLayout add_time;
	private LinearLayout pay_time;
	private LinearLayout ship_time;
	private LinearLayout Payment_name;
	private String order_id="";
	
	/**
	 * "1" means load by order id from the server; any other non-null value means use the passed
	 * OrdersData.
	 */
	private String tey;
	
	/**
	 * Maps the server status code to a label by exact string match; for example "30" gives 已接单. An
	 * unmatched code such as "25" leaves content_tv unchanged.
	 */
	public void setOrderStatus(String statusName){
		if(statusName.equals("0")){
			content_tv.setText("已取消");
		}else if(statusName.equals("11")){
			content_tv.setText("待付款");
		}else if(statusName.equals("10")){
			content_tv.setText("已提交");
		}else if(statusName.equals("20")){
			content_tv.setText("已付款");
		}else if(statusName.equals("30")){
			content_tv.setText("已接单");
		}else if(statusName.equals("40")){
			content_tv.setText("已发货");
		}else if(statusName.equals("50")){
			content_tv.setText("送达小区");
		}else if(statusName.equals("60")){
			content_tv.setText("已完成");
		}
	}
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_orders);
		tey=getIntent().getStringExtra("tey");
		// In the "1" branch init runs before the request, so the adapter and views exist when the
		// callback writes to them. In the other branch data is filled first, so the adapter starts
		// with the goods already in it.
		if(tey.equals("1")){//按订单id从接口加载
			init();
			order_id=getIntent().getStringExtra("order_id");
			getBuyerOrderView(order_id);
		}else{//使用传入的订单数据
			list = (OrdersData) getIntent().getSerializableExtra("list");
			data.addAll(list.getOrder_goods());
			init();
			setContent();
		}
		
		
	}
	
	//获取订单详情数据
		MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_order = new MFAsyncHttpResponseHandler( this, BuyerOrderViewBean.class, new MFAsyncHttpResponseHandlerInterface() {
			
			@Override
			public void callback( Object t ) {
				mProgressHUD.dismiss();
				
				BuyerOrderViewBean bean = (BuyerOrderViewBean)t;
				// The server's reason text is shown as a toast on every reply, including
				// successful ones.
				HoldAll.SetShowToast(ViewOrdersActivity.this,bean.getReson());
				if(bean.getCode().equals("200")){
					// Clearing first keeps a repeated load from adding the goods twice.
					data.clear();
					data.addAll(bean.getData().getGoods_list());
					adatper.notifyDataSetChanged();
					
					setOrderStatus(bean.getData().getStatus());
					content_tv1.setText(bean.getData().getOrder_sn());
					// setTime is reused for the payment name, so an empty payment name hides that
					// row like an empty time does.
					setTime(bean.getData().getPayment_name(),Payment_name, content_zhifu);
					setTime(bean.getData().getAdd_time(),add_time, content_tv2);
					setTime(bean.getData().getPay_time(),pay_time, content_tv3);
					setTime(bean.getData().getShip_time(),ship_time, content_tv4);
					content_tv5.setText(bean.getData().getOrder_extm().getRegion_name()+bean.getData().getOrder_extm().getAddress());
					content_tv6.setText(bean.getData().getOrder_extm().getConsignee());
					content_tv7.setText(bean.getData().getOrder_extm().getPhone_tel());
					// Combines send date and postscript; for example senddate "A" and postscript
					// "B" give "到货时间：A (B)".
					content_tvf.setText("到货时间："+bean.getData().getSenddate()+" ("+bean.getData().getPostscript()+")");
					distribution_fee.setText("￥"+bean.getData().getOrder_extm().getShipping_fee());
					// The discount gets a "-￥" prefix; unlike setContent, no vip rate is appended
					// in this mode.
					discount_tv.setText("-￥"+bean.getData().getDiscount());
					total_tv.setText("￥"+bean.getData().getOrder_amount());
				}
			}

			@Override
			public void fail() {
				mProgressHUD.dismiss();
				HoldAll.SetShowToast( ViewOrdersActivity.this, "数据请求失败!" );
			}
		} );

	private void init() {
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		// Scrolls the page back to the top.
		scrollview.smoothScrollTo(0, 0);
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("订单详情");
		listview = (Listview) findViewById(R.id.listview);
		
		// The adapter is bound to the shared data list; later refreshes only need
		// notifyDataSetChanged.
		adatper = new ViewOrdersAdatper(this, data);
		listview.setAdapter(adatper);
		
		content_tv = (TextView) findViewById(R.id.content_tv);//订单状态
		content_tv1 = (TextView) findViewById(R.id.content_tv1);//订单号
		content_tv2 = (TextView) findViewById(R.id.content_tv2);//下单时间
		content_tv3 = (TextView) findViewById(R.id.content_tv3);//付款时间
		content_tv4 = (TextView) findViewById(R.id.content_tv4);//出单时间
		content_tv5 = (TextView) findViewById(R.id.content_tv5);//送货地点
		content_tv6 = (TextView) findViewById(R.id.content_tv6);//联系人
		content_tv7 = (TextView) findViewById(R.id.content_tv7);//手机号码
		content_zhifu = (TextView) findViewById(R.id.content_zhifu);//支付方式
		content_tvf = (TextView) findViewById(R.id.content_tvf);//到货时间
		distribution_fee = (TextView) findViewById(R.id.distribution_fee);//配送费
		discount_tv = (TextView) findViewById(R.id.discount_tv);//优惠
		total_tv = (TextView) findViewById(R.id.total_tv);//总计
		
	
		add_time = (LinearLayout) findViewById(R.id.add_time);//下单时间
		pay_time = (LinearLayout) findViewById(R.id.pay_time);//付款时间
		ship_time = (LinearLayout) findViewById(R.id.ship_time);//出单时间
		Payment_name = (LinearLayout) findViewById(R.id.Payment_name);//支付方式
		

	}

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
	
	//填充数据
	public void setContent(){
		setOrderStatus(list.getStatus());
		content_tv1.setText(list.getOrder_sn());
		setTime(list.getPayment_name(),Payment_name, content_zhifu);
		setTime(list.getAdd_time(),add_time, content_tv2);
		setTime(list.getPay_time(),pay_time, content_tv3);
		setTime(list.getShip_time(),ship_time, content_tv4);
		content_tv5.setText(list.getOrderexmt().getRegion_name()+list.getOrderexmt().getAddress());
		content_tv6.setText(list.getOrderexmt().getConsignee());
		content_tv7.setText(list.getOrderexmt().getPhone_tel());
		content_tvf.setText("到货时间："+list.getSenddate()+" ("+list.getPostscript()+")");
		distribution_fee.setText("￥"+list.getOrderexmt().getShipping_fee());
		Log.i("---->", list.getVipcount()+"");
		// The rate is appended only when present and greater than zero; for example vipcount "9.5"
		// and discount "5" give "-￥5 (9.5折)", while "0" gives "-￥5".
		if(list.getVipcount()!=null){
			float vipcount=Float.valueOf(list.getVipcount());
			if(list.getVipcount()!=null&&vipcount>0){
				discount_tv.setText("-￥"+list.getDiscount()+" ("+list.getVipcount()+"折)");
			}else{
				discount_tv.setText("-￥"+list.getDiscount());
			}
		}else{
			discount_tv.setText("-￥"+list.getDiscount());
		}
		total_tv.setText("￥"+list.getOrder_amount());
	}
	
	/**
	 * Hides the row when the value is exactly ""; otherwise shows the row and sets the text. The
	 * value must be non-null, because equals is called on it.
	 */
	private void setTime(String time,LinearLayout linearla,TextView tv) {
		if(time.equals("")){
			linearla.setVisibility(View.GONE);
		}else{
			linearla.setVisibility(View.VISIBLE);
			tv.setText(time);
		}
		
	}
	
	/****
	 * 获取订单详情接口
	 * token	登录凭证	是
	 * order_id	订单id	是
	 */
	private void getBuyerOrderView(String order_id) {
		mProgressHUD = ProgressHUD.show(ViewOrdersActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("order_id", order_id);
		MFCoreRestClient.post( this, AppConfig.BuyerOrderView(), params, mfAsyncHttpResponseHandler_order );
	}

}
