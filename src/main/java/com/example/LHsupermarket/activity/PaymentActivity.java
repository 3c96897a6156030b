/*
 * Shows the cashier page for one order and starts payment by the method the user picks. onCreate
 * reads order_id from the launching intent, posts a cashier request whose handler fills in the
 * order number, the total and the payment list, and then builds the views. Picking a row records a
 * payment_id through ClickCallback, which also shows or hides the password field. Tapping the pay
 * button checks that choice and posts a second request, whose response goes to one of three
 * handlers chosen by payment_id: balance opens the order view, Alipay runs PayTask on a worker
 * thread and reports through mHandler, and WeChat sends a PayReq.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.example.LHsupermarket.activity.adapter.PaymentAdpater;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.CashierBean;
import com.example.lovehomesupermarket.bean.PaymentsData;
import com.example.lovehomesupermarket.bean.WxBaseBean;
import com.example.lovehomesupermarket.bean.ZFBbean;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity implements View.OnClickListener,PaymentAdpater.PaymentCallback{


	private LinearLayout finish_linear;
	private TextView title_content;
	private ListView parment_list;
	private PaymentAdpater adapter;
	private TextView order_number;
	/**
	 * payment_id stays "" until ClickCallback sets it, and onClick treats "" as no method chosen;
	 * zf_pass is read from the password field only when the pay button is tapped.
	 */
	private String order_id="",payment_id="",zf_pass="";
	private TextView total;
	
	private ProgressHUD  mProgressHUD;
	/**
	 * The same list object is handed to the adapter in init and later refilled in place by the
	 * cashier handler.
	 */
	private ArrayList<PaymentsData> datas=new ArrayList<PaymentsData>();
	private TextView payment_tvs;
	private SharedPreferences.Editor ed;
	private EditText balance_payment_ed;
	/**
	 * Last flag passed to ClickCallback; setVisible shows the password field only while it is
	 * true.
	 */
	private boolean isBoolean=false;
	/**
	 * Message code used by the Alipay worker thread, and the only case mHandler acts on.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private SharedPreferences sp;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_payment);	
		// Preferences file that the WeChat handler later writes ZFisBoolean into.
		sp=getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		order_id=getIntent().getStringExtra("order_id");
		getCashier();
		init();
	}

	private void init() {
		finish_linear=(LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content=(TextView) findViewById(R.id.title_content);
		title_content.setText("选择付款方式");
		parment_list=(ListView) findViewById(R.id.parment_list);
		// The activity passes itself as the PaymentCallback, so selection changes in the adapter
		// can reach ClickCallback.
		adapter=new PaymentAdpater(this, datas, this);
		parment_list.setAdapter(adapter);
		order_number=(TextView) findViewById(R.id.order_number);
		total=(TextView) findViewById(R.id.total);
		payment_tvs=(TextView) findViewById(R.id.payment_tvs);
		payment_tvs.setOnClickListener(this);
		balance_payment_ed=(EditText) findViewById(R.id.balance_payment_ed);
		// Hidden until a selection reports true through ClickCallback; INVISIBLE keeps its layout
		// space, so rows do not shift when it appears.
		balance_payment_ed.setVisibility(View.INVISIBLE);
		
		parment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A row whose notsft is "1" is refused with an insufficient-balance toast; a null
				// notsft or any other value lets the row be selected.
				if(datas.get(arg2).getNotsft()!=null){
					if(datas.get(arg2).getNotsft().equals("1")){
						HoldAll.SetShowToast(PaymentActivity.this, "余额不足！");
					}else{
						adapter.setNowSelectedIndex(arg2,true);
					}
				}else{
					adapter.setNowSelectedIndex(arg2,true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_tvs:
			Log.i("=====>", payment_id);
			zf_pass=balance_payment_ed.getText().toString().trim();
			// Checks run in order: no method chosen, then balance ("51") with an empty password;
			// only if both pass is the pay request sent.
			if(payment_id.equals("")){
				HoldAll.SetShowToast(PaymentActivity.this, "未选择正确的支付方式");
			}else{
				if(payment_id.equals("51") && (zf_pass==null || zf_pass.equals(""))){
					HoldAll.SetShowToast(PaymentActivity.this, "请先输入支付密码");
				}else{
					getCashierGotoPay();
				}
				
			}
			break;
		case R.id.finish_linear:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void ClickCallback(String id,boolean isBoolean) {
		this.payment_id=id;
		this.isBoolean=isBoolean;
		Log.i("--状态-->", isBoolean+"");
		// Only logs the chosen id; the id itself is what getCashierGotoPay later matches against.
		if(id.equals("50")){
			Log.i("---->", "微信wap支付");
		}else if(id.equals("51")){
			Log.i("---->", "余额支付");
		}else if(id.equals("52")){
			Log.i("---->", "支付宝支付");
		}
		setVisible();
	}
	
	public void setVisible(){
		if(isBoolean){
			balance_payment_ed.setVisibility(View.VISIBLE);
		}else{
			balance_payment_ed.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * 获取收银台信息
	 */
	private void getCashier(){
		// The progress dialog stays up until the cashier handler's callback or fail dismisses it.
		mProgressHUD = mProgressHUD.show(PaymentActivity.this, "数据加载中...", true, true, null);
		RequestParams params=new RequestParams();
		// token and uuid identify the user for the server, and order_id comes from the launching
		// intent.
		params.put("token",UserUtil.getToken(this));
		params.put("uuid",UserUtil.getOnly_data(this));
		params.put("order_id",order_id);
		MFCoreRestClient.post(this, AppConfig.Cashier(), params, mfAsyncHttpResponseHandler_order);
	}
	
	/**
	 * 付款选项
	 */
	private void getCashierGotoPay(){
		RequestParams params=new RequestParams();
		params.put("token",UserUtil.getToken(this));
		params.put("uuid",UserUtil.getOnly_data(this));
		params.put("order_id",order_id);
		// The same endpoint serves every method; payment_id tells the server which one, and the
		// password is added only for balance.
		params.put("payment_id",payment_id);
		//余额支付密码
		if(payment_id.equals("51")){
			params.put("zf_pass",zf_pass);
		}
		//余额支付
		if(payment_id.equals("51")){
			// The response handler is chosen by payment_id: "51" balance, "52" Alipay, "49"
			// WeChat; any other id, including "50", posts nothing.
			MFCoreRestClient.post(this, AppConfig.CashierGotoPay(), params, mfAsyncHttpResponseHandler_gotopay);
		}else if(payment_id.equals("52")){//支付宝支付
			
			MFCoreRestClient.post(this, AppConfig.CashierGotoPay(), params, mfAsyncHttpResponseHandler_zfb);
		}else if(payment_id.equals("49")){//微信支付
			MFCoreRestClient.post(this, AppConfig.CashierGotoPay(), params, mfAsyncHttpResponseHandler_wx);
		}
		
	}
	
	/**
	 * 获取收银台信息
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_order=new MFAsyncHttpResponseHandler(this,CashierBean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object object) {
			mProgressHUD.dismiss();
			CashierBean bean=(CashierBean)object;
			// On "200" the header shows order_sn and the amount with a "￥" prefix, and the payment
			// list is cleared and refilled before the adapter is told to redraw.
			if(bean.getCode().equals("200")){//成功
				order_number.setText(bean.getData().getOrder_info().getOrder_sn());
				total.setText("￥"+bean.getData().getOrder_info().getOrder_amount());
				datas.clear();
				datas.addAll(bean.getData().getPayments());
				adapter.notifyDataSetChanged();
			}else{
				HoldAll.SetShowToast(PaymentActivity.this, bean.getReson());
			}
		}
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(PaymentActivity.this, "数据请求失败!");
		}
	});
	
	/**
	 * 付款选项
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_gotopay=new MFAsyncHttpResponseHandler(this,BaseBean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object object) {
			BaseBean bean=(BaseBean)object;
			// On success the order view opens with tey "1" and the same order_id, this page
			// finishes, and two ordered broadcasts announce the balance payment and the completed
			// order to any registered receivers.
			if(bean.getCode().equals("200")){//成功
				HoldAll.SetShowToast(PaymentActivity.this, bean.getReson());
				Intent intent=new Intent(PaymentActivity.this,ViewOrdersActivity.class);
				intent.putExtra("tey", "1");
				intent.putExtra("order_id", order_id);
				startActivity(intent);
				finish();
				Intent intents=new Intent();
				intents.setAction("com.loveHome.yue_zhifu");
				sendOrderedBroadcast(intents, null);
				Intent intent11=new Intent();
				intent11.setAction("com.loveHome.orders_ok");
				sendOrderedBroadcast(intent11, null);
			}else{
				HoldAll.SetShowToast(PaymentActivity.this, bean.getReson());
			}
		}
		@Override
		public void fail() {
			HoldAll.SetShowToast(PaymentActivity.this, "数据请求失败!");
		}
	});
	
	
	/**
	 * 支付宝
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_zfb=new MFAsyncHttpResponseHandler(this,ZFBbean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object object) {
			final ZFBbean bean=(ZFBbean)object;
			// On "200", getData() holds the order string handed unchanged to the Alipay SDK.
			if(bean.getCode().equals("200")){//成功
				HoldAll.SetShowToast(PaymentActivity.this, bean.getReson());
				Log.i("------>", bean.getData());
				Runnable payRunnable = new Runnable() {				
					@Override
					public void run() {
						PayTask alipay = new PayTask(PaymentActivity.this);
						// PayTask.pay blocks until the Alipay flow returns, which is why it runs
						// on this thread; passing true lets the SDK show its own loading UI.
						String result = alipay.pay(bean.getData(),true);
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						// The raw result string goes back through mHandler so the toasts and
						// activity launches below run on the main thread.
						mHandler.sendMessage(msg);
					}
				};
				// 在后台线程中发起支付，结果交给 mHandler 处理
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}else{
				HoldAll.SetShowToast(PaymentActivity.this, bean.getReson());
			}
		}
		@Override
		public void fail() {
			HoldAll.SetShowToast(PaymentActivity.this, "数据请求失败!");
		}
	});
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”表示支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(PaymentActivity.this, ZFBPayentryActivity.class);
					intent.putExtra("code", "0");
					intent.putExtra("isboolean", false);
					startActivity(intent);
					// Only the success and pending branches register this page with
					// ActivityCollector; the failure branch does not.
					ActivityCollector.addActivity(PaymentActivity.this);
				} else {
					// “8000”表示支付结果确认中，其余视为支付失败
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(PaymentActivity.this, ZFBPayentryActivity.class);
						intent.putExtra("code", "1");
						intent.putExtra("isboolean", false);
						startActivity(intent);
						ActivityCollector.addActivity(PaymentActivity.this);
					}else{
						Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(PaymentActivity.this, ZFBPayentryActivity.class);
						intent.putExtra("code", "2");
						intent.putExtra("isboolean", false);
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
	
	/**
	 * 微信支付
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_wx=new MFAsyncHttpResponseHandler(this,WxBaseBean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object object) {
			final WxBaseBean bean=(WxBaseBean)object;
			// On "SUCCESS" each field of the WeChat PayReq is copied from the server response
			// except packageValue, which is the fixed "Sign=WXPay".
			if(bean.getReturn_code().equals("SUCCESS")){//成功
				PayReq req =new PayReq();
				req.appId=bean.getAppid();
				
				req.partnerId=bean.getPartnerid();
				
				req.prepayId=bean.getPrepayid();

				req.nonceStr=bean.getNoncestr();
				req.timeStamp=bean.getTimestamp();
				req.packageValue="Sign=WXPay";
				
				req.sign=bean.getSign();
				
				// sendReq only hands the request to the WeChat app; the payment result arrives
				// elsewhere, not in this handler.
				LoveHomeApplication.api.sendReq(req);
				ActivityCollector.addActivity(PaymentActivity.this);
				// Clears ZFisBoolean in the "isLogin" preferences; commit writes synchronously
				// before the toast.
				ed=sp.edit();
				ed.putBoolean("ZFisBoolean", false);
				ed.commit();
				Toast.makeText(PaymentActivity.this, "正常调起支付,正在跳转....", Toast.LENGTH_SHORT).show();
			}else{
				// On failure the server's return_msg is shown as is.
				HoldAll.SetShowToast(PaymentActivity.this, bean.getReturn_msg());
			}
		}
		@Override
		public void fail() {
			HoldAll.SetShowToast(PaymentActivity.this, "数据请求失败!");
		}
	});
}
