/*
 * Creates a recharge order for the amount passed in the "cz_money" extra and pays it through
 * Alipay or WeChat. onCreate fills the two method labels, builds the views and posts PayZxce with
 * token, uuid and amount, and a "200" reply stores order_id and shows the order number and sum.
 * The adapter reports the chosen payment id through ClickCallback, and the pay button posts
 * PayGotoPay only once both order_id and id are set. An Alipay reply runs PayTask and passes its
 * result string through mHandler to open ZFBPayentryActivity with a status code, while a WeChat
 * reply builds a PayReq for the app-wide api and records a flag in the "isLogin" preferences.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.minonia.lifemarket.zfb.PayResult;
import com.minonia.lifemarket.zfb.ZFBPayentryActivity;
import com.alipay.sdk.app.PayTask;
import com.example.LHsupermarket.activity.adapter.RechargeAdpater;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.PayZxceBean;
import com.example.lovehomesupermarket.bean.WxBaseBean;
import com.example.lovehomesupermarket.bean.ZFBbean;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;

/**
 * The activity is its own click listener and the adapter's RechargeCallback, so the payment id
 * picked in the list arrives in the id field.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener,RechargeAdpater.RechargeCallback {

	
	// 声明
	private LinearLayout finish_linear;
	private TextView title_content,recharge_tvs,recharge_number,recharge;
	private ListView recharge_list;
	/**
	 * setNubmer copies these labels into list in this order, which is the row order the adapter
	 * shows.
	 */
	private String []array={"微信支付","支付宝支付"};
	private ArrayList<String> list=new ArrayList<String>();
	private RechargeAdpater adpter;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * id comes from ClickCallback and order_id from the PayZxce reply, and both start empty.
	 * onClick treats the empty string as "not yet known" and blocks payment until both are set.
	 */
	private String id ="";
	private String cz_money ="";
	private String order_id ="";
	/**
	 * Each request replaces this dialog reference, and the handler that answers dismisses
	 * whichever dialog was shown last.
	 */
	private ProgressHUD mProgressHUD;
	
	
	
	
	
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Only the WeChat branch writes to these preferences, where it sets ZFisBoolean.
		sp=getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		cz_money=getIntent().getStringExtra("cz_money");
		// setNubmer runs before init, so the list already holds both labels when the adapter is
		// built and no refresh call is needed.
		setNubmer();
		init();
		// The order is requested right away. Until its reply arrives, order_id stays empty and the
		// pay button only shows a toast.
		getPaylist();
		
		
	}

	private void init() {
		finish_linear=(LinearLayout)findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content=(TextView)findViewById(R.id.title_content);
		title_content.setText("选择充值方式");
		recharge_number=(TextView)findViewById(R.id.recharge_number);
		recharge=(TextView)findViewById(R.id.recharge);
		recharge_tvs=(TextView)findViewById(R.id.recharge_tvs);
		recharge_tvs.setOnClickListener(this);
		recharge_list=(ListView)findViewById(R.id.recharge_list);
		adpter=new RechargeAdpater(this, list, this);
		recharge_list.setAdapter(adpter);
		recharge_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the row position goes to the adapter. This activity's id changes only when
				// the adapter calls ClickCallback.
				adpter.setNowSelectedIndex(arg2,true);
			}
		});
		
	}
	public void setNubmer(){
		for(int i=0;i<array.length;i++){
			list.add(array[i]);
		}
	}

//实现------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
			case R.id.recharge_tvs:
			// The order id is checked before the payment method, so a user who has not picked a
			// method still sees the order message first while the order is missing.
			if(order_id.equals("")){
				HoldAll.SetShowToast(RechargeActivity.this, "未获取到订单id");
			}else if(id.equals("")){
				HoldAll.SetShowToast(RechargeActivity.this, "未获取到支付方式");
			}else{
				getCashierGotoPay();
			}
			
			break;
		}
		
	}

	@Override
	public void ClickCallback(String id) {
		this.id=id;
		Log.i("---->", id);
		
	}

	private void getPaylist() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params=new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("cz_money", cz_money);
		
		MFCoreRestClient.post(this, AppConfig.PayZxce(), params, mfAsyncHttpResponseHandler_updateHead);
	}
	
	private void getCashierGotoPay() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params=new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("order_id", order_id);
		params.put("payment_id", id);
		// Only ids "52" and "49" send a request. Both post to the same PayGotoPay address and
		// differ only in which handler parses the reply, ZFBbean or WxBaseBean.
		if(id.equals("52")){
			//支付宝
			MFCoreRestClient.post(this, AppConfig.PayGotoPay(), params, mfAsyncHttpResponseHandler_zfb);
		}else if(id.equals("49")){
			MFCoreRestClient.post(this, AppConfig.PayGotoPay(), params, mfAsyncHttpResponseHandler_wx);
		}
		
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead=new MFAsyncHttpResponseHandler(this, PayZxceBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(RechargeActivity.this, "数据请求失败!");
				}
				
				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					PayZxceBean cb=(PayZxceBean) t;
					if(cb.getCode().equals("200")){
						order_id=cb.getData().getOrder_info().getOrder_id();
						recharge_number.setText(cb.getData().getOrder_info().getOrder_sn());
						// The amount gets a fixed ".00" suffix, so an order_amount of "50" is
						// shown as ￥50.00.
						recharge.setText("￥"+cb.getData().getOrder_info().getOrder_amount()+".00");
					}else{
						HoldAll.SetShowToast(RechargeActivity.this, cb.getReson());
					}
				}
			});
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_zfb=new MFAsyncHttpResponseHandler(this, ZFBbean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(RechargeActivity.this, "数据请求失败!");
				}
				
				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					ZFBbean cb=(ZFBbean) t;
					if(cb.getCode().equals("200")){
						 // PayTask.pay takes the signed order string from data and returns the raw
						 // result string. The Message hands that string to mHandler, which shows
						 // the toasts and opens the next screen.
						 PayTask alipay = new PayTask(RechargeActivity.this);  
						 String result = alipay.pay(cb.getData(), true);  
				         Message msg = new Message();  
				         msg.what = SDK_PAY_FLAG;  
				         msg.obj = result;  
				         mHandler.sendMessage(msg);  
					}else{
						HoldAll.SetShowToast(RechargeActivity.this, cb.getReson());
					}
				}
			});
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_wx=new MFAsyncHttpResponseHandler(this, WxBaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(RechargeActivity.this, "数据请求失败!");
				}
				
				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					WxBaseBean cb=(WxBaseBean) t;
					HoldAll.SetShowToast(RechargeActivity.this, cb.getReturn_msg());
					// return_msg is toasted whatever the result. Only a "SUCCESS" return_code
					// builds and sends a payment request.
					if(cb.getReturn_code().equals("SUCCESS")){
						 PayReq req = new PayReq();
						 req.appId=cb.getAppid();
						 req.partnerId=cb.getPartnerid();
						 req.prepayId=cb.getPrepayid();
						 req.nonceStr=cb.getNoncestr();
						 req.timeStamp=cb.getTimestamp();
						 // This is the fixed package value that WeChat app payment requests use.
						 // The other fields are copied unchanged from the server reply.
						 req.packageValue = "Sign=WXPay";
						 req.sign=cb.getSign();
						 LoveHomeApplication.api.sendReq(req);
						 // Before WeChat takes over, this activity is registered with
						 // ActivityCollector and ZFisBoolean is written with commit, which stores
						 // it synchronously before the app leaves the foreground.
						 ActivityCollector.addActivity(RechargeActivity.this);
						 ed=sp.edit();
						 ed.putBoolean("ZFisBoolean", true);
						 ed.commit();
							Toast.makeText(RechargeActivity.this, "正常调起支付,正在跳转....", Toast.LENGTH_SHORT).show();
					}else{
						HoldAll.SetShowToast(RechargeActivity.this, cb.getReturn_msg());
					}
				}
			});
		private static final int SDK_PAY_FLAG = 1;

		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(RechargeActivity.this,ZFBPayentryActivity.class);
						// The "code" extra encodes the outcome: "0" for status 9000, "1" for 8000
						// and "2" for anything else. "isboolean" is true in every case.
						intent.putExtra("code", "0");
						intent.putExtra("isboolean", true);
						startActivity(intent);
						ActivityCollector.addActivity(RechargeActivity.this);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(RechargeActivity.this,ZFBPayentryActivity.class);
							intent.putExtra("code", "1");
							intent.putExtra("isboolean", true);
							startActivity(intent);
							ActivityCollector.addActivity(RechargeActivity.this);
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(RechargeActivity.this,ZFBPayentryActivity.class);
							intent.putExtra("code", "2");
							intent.putExtra("isboolean", true);
							// Unlike the other two outcomes, the failure path does not register
							// this activity with ActivityCollector.
							startActivity(intent);
						}
						
						
					}
					break;
				}
				default:
					break;
				}
			};
		}; 
}
