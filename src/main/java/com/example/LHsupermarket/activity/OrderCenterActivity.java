/*
 * Shows the buyer's orders in a paged pull-to-refresh list, with a grid of order-type filters
 * above it. It also handles the per-order actions reported by the list adapter: view, pay,
 * evaluate, confirm, cancel, view goods and reorder. Every list load goes through getBuyerOrder,
 * which posts the current type and page; the shared handler replaces the types grid each time and
 * either replaces the orders (page 1) or appends to them. Confirm and cancel reply through their
 * own handlers and, on "200", reload page 1 and send an ordered "com.loveHome.orders_ok"
 * broadcast. A receiver registered in onCreate reloads the list on "com.loveHome.yue_zhifu" until
 * onDestroy unregisters it.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.MyGridviewAdapter;
import com.example.LHsupermarket.activity.adapter.OrderXlistAdatpter;
import com.example.LHsupermarket.activity.custom.MyGridView;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.BuyerOrderBean;
import com.example.lovehomesupermarket.bean.OrdersData;
import com.example.lovehomesupermarket.bean.TypesData;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OrderCenterActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, OrderXlistAdatpter.SetOrderCallback {
	private LinearLayout finish_determine;
	private TextView determine_content;
	private TextView determine;
	MyGridView order_gridView;
	/**
	 * Refilled from the server's types on each successful load and shared with the grid adapter,
	 * so a grid position indexes it directly.
	 */
	private ArrayList<TypesData> typesDatas = new ArrayList<TypesData>();
	/**
	 * The list adapter holds this same list, so the handler changes it in place and then calls
	 * notifyDataSetChanged; the index-based callbacks read from it too.
	 */
	private ArrayList<OrdersData> ordersDatas = new ArrayList<OrdersData>();
	/**
	 * When empty, no type parameter is sent; otherwise it holds a preset name such as "pending" or
	 * a name taken from typesDatas.
	 */
	private String type = "";
	/**
	 * Page 1 makes the handler replace the order list, and higher pages make it append. For
	 * example, two load-mores after a refresh request page 3.
	 */
	private int page = 1;
	private ProgressHUD mProgressHUD;
	private XListView order_listview;
	private OrderXlistAdatpter xlistAdatpter;
	/**
	 * Taken from the "isboolean" extra. When true, closing this screen finishes every activity in
	 * ActivityCollector and switches the main activity to tab 3 instead of just finishing.
	 */
	private boolean isboolean = false;
	private MyGridviewAdapter adapter;
	private UserCenterRecivey myReceiver;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_center);
		// Values "1" to "4" select pending, beihuo, peisong and pingjia and highlight grid
		// positions 1 to 4. Any other value loads with no type filter and no highlight.
		String typeExtra = getIntent().getStringExtra("type");
		isboolean = getIntent().getBooleanExtra("isboolean", false);
		// Must run before the branches below, which use the adapter that init creates.
		init();
		if (typeExtra.equals("1")) {
			type = "pending";
			onRefresh();
			adapter.setNowSelectedIndex(1);
		} else if (typeExtra.equals("2")) {
			type = "beihuo";
			onRefresh();
			adapter.setNowSelectedIndex(2);
		} else if (typeExtra.equals("3")) {
			type = "peisong";
			onRefresh();
			adapter.setNowSelectedIndex(3);
		} else if (typeExtra.equals("4")) {
			type = "pingjia";
			onRefresh();
			adapter.setNowSelectedIndex(4);
		} else {
			getBuyerOrder();
		}

		// 注册我的全局广播
		myReceiver = new UserCenterRecivey();
		IntentFilter intentFilter = new IntentFilter(
				"com.loveHome.yue_zhifu");
		registerReceiver(myReceiver, intentFilter);
	}
	public class UserCenterRecivey extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intet) {
			if (intet.getAction().equals(
					"com.loveHome.yue_zhifu")) {
				onRefresh();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁时 取消注册of全局广播
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	private void init() {
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("订单中心");
		determine = (TextView) findViewById(R.id.determine);
		determine.setOnClickListener(this);
		determine.setText("客服");
		order_listview = (XListView) findViewById(R.id.order_listview);
		xlistAdatpter = new OrderXlistAdatpter(this, ordersDatas, this);
		order_listview.setAdapter(xlistAdatpter);
		order_listview.setPullLoadEnable(true);
		order_listview.setXListViewListener(this);
		order_gridView = (MyGridView) findViewById(R.id.order_gridView);
		order_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyGridviewAdapter(this, typesDatas);
		order_gridView.setAdapter(adapter);
		// arg2 is the tapped position in typesDatas. That type's name becomes the filter, and the
		// list reloads from page 1.
		order_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setNowSelectedIndex(arg2);
				Log.i("------>", "点击了：" + arg2);
				type = typesDatas.get(arg2).getName();
				onRefresh();
			}
		});
	}

	/**
	 * Stops both list indicators. It is called right after a request is sent and again in both
	 * callbacks of the list handler.
	 */
	private void onLoad() {
		order_listview.stopRefresh();
		order_listview.stopLoadMore();
		order_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		page = 1;
		getBuyerOrder();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so the handler appends; the fail callback steps it back.
		page++;
		getBuyerOrder();
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine: // 关闭
			// With isboolean set, this activity is added to ActivityCollector so finishAll closes
			// it along with the others. The back key takes the same path.
			if (isboolean) {
				ActivityCollector.addActivity(this);
				ActivityCollector.finishAll();
				LoveHomeApplication.mainActivity
						.setTabSelection(3);
				LoveHomeApplication.mainActivity
						.setTabContorlColor(3);
			} else {
				finish();
			}
			break;
		case R.id.determine:// 客服
			// The dialer opens only after the user confirms the dialog, and ACTION_DIAL fills in
			// the number without placing the call.
			SetDialogUtils.commExitDialog(this, "是否拨打客服电话", "客服电话：0100-5550100",
					new SetDialogUtils.CommExitDialog() {
						@Override
						public void commexit() {
							Intent intent = new Intent(Intent.ACTION_DIAL);
							Uri data = Uri.parse("tel:01005550100");
							intent.setData(data);
							startActivity(intent);
						}
					});
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean falg = true;
		// Only the first back press (repeat count 0) is handled here and consumed. Other keys and
		// repeated presses go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isboolean) {
				ActivityCollector.addActivity(this);
				ActivityCollector.finishAll();
				LoveHomeApplication.mainActivity
						.setTabSelection(3);
				LoveHomeApplication.mainActivity
						.setTabContorlColor(3);
			} else {
				finish();
			}
		} else {
			falg = super.onKeyDown(keyCode, event);
		}
		return falg;
	}

	@Override
	public void ReviewOrder(String order_id, int inbex) { // 查看订单
		Log.i("------>", "查看订单" + order_id);
		Log.i("------>", "查看订单下标:" + inbex);
		Intent intent = new Intent(this, ViewOrdersActivity.class);
		intent.putExtra("tey", "2");
		// inbex must still be a valid position in ordersDatas, which the adapter shows.
		intent.putExtra("list", ordersDatas.get(inbex));
		startActivity(intent);
	}

	@Override
	public void ConfirmReceipt(String OrderNumber, final String order_id) { // 确认收货
		Log.i("------>", "确认收货" + order_id);
		SetDialogUtils.ConfirmReceiptDialog(this, OrderNumber,
				new SetDialogUtils.ConfirmReceiptDialog() {
					@Override
					public void ConfirmReceipt() {
						Log.i("------>", "确认收货");
						// An empty order_id sends nothing, so the dialog simply closes.
						if (!order_id.equals("")) {
							getConfirmOrder(order_id);
						}
					}
				});
	}

	@Override
	public void PayImmediately(String order_id, String payment_id) { // 立即支付
		Log.i("------>", "立即支付" + order_id);
		Intent intent = new Intent(this,PaymentActivity.class);
		intent.putExtra("order_id", order_id);
		startActivity(intent);
		// Adding this activity to ActivityCollector lets a later finishAll close it as well.
		ActivityCollector.addActivity(this);
	}

	@Override
	public void Evaluate(String order_id, int inbex) { // 评价
		Log.i("------>", "评价" + order_id);
		Intent intent = new Intent(this, EvaluateActivity.class);
		intent.putExtra("data",ordersDatas.get(inbex));
		intent.putExtra("order_id", order_id);
		startActivityForResult(intent, 10010);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child that returns RESULT_OK reloads page 1.
		if (resultCode==RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	public void CancelReceipt(String OrderNumber, final String id) { // 取消订单
		Log.i("------>", "取消订单" + id);
		SetDialogUtils.cancelChoice(this, "1", OrderNumber, new SetDialogUtils.CancellationOrder() {

					@Override
					public void onClicCancellationOrder(String editContent, String index) {
						// An empty reason sends nothing; the index from the dialog is only logged.
						if (!editContent.equals("")) {
							Log.i("------>", "取消订单:"+index);
							getCancelSubmit(id,editContent);
						}
					}
				});
	}

	@Override
	public void ViewDetails(String goods_id) { //查看商品详情
		Log.i("------>", "点击商品详情："+goods_id);
		Intent intent = new Intent(this,DetailsPageActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("goods_id", goods_id);
		startActivity(intent);
	}
	@Override
	public void OneMoreOne(String order_id) { //再来一单
		Log.i("------>", "再来一单："+order_id);
		getOneMoreOne(order_id);
	}
	private void getBuyerOrder() {
		// Each load shows a new dialog and overwrites mProgressHUD, and the handler dismisses
		// whichever dialog was stored last.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		if (!type.equals("")) {
			params.put("type", type);
		}
		params.put("page", page);
		MFCoreRestClient.post(this, AppConfig.BuyerOrder(), params,
				mfAsyncHttpResponseHandler);
	}
	private void getConfirmOrder(String order_id) {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("order_id", order_id);
		MFCoreRestClient.post(this, AppConfig.ConfirmOrder(), params,
				mfAsyncHttpResponseHandler_order);
	}
	private void getCancelSubmit(String order_id,String remark) {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("order_id", order_id);
		params.put("remark", remark);
		MFCoreRestClient.post(this, AppConfig.CancelSubmit(), params,
				mfAsyncHttpResponseHandler_submit);
	}
	private void getOneMoreOne(String order_id) {
		// No progress dialog is shown here, and this request's handler dismisses none.
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("order_id", order_id);
		MFCoreRestClient.post(this, AppConfig.OneMoreOne(), params,
				mfAsyncHttpResponseHandler_onemoreone);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, BuyerOrderBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					onLoad();
					mProgressHUD.dismiss();
					BuyerOrderBean bean = (BuyerOrderBean) obj;
					// A reply other than "200" leaves both lists unchanged and shows no message.
					if (bean.getCode().equals("200")) {
						// Types are always replaced, while orders are cleared only for page 1, so
						// later pages append.
						typesDatas.clear();
						if (page == 1) {
							ordersDatas.clear();
						}
						typesDatas.addAll(bean.getData().getTypes());
						ordersDatas.addAll(bean.getData().getOrders());
						String item_count=bean.getData().getPage_info().getItem_count();//总数
						// Load-more is turned off when fewer than 10 orders are held in total, or
						// when the held count matches the item_count string exactly. For example,
						// item_count "23" with 23 orders held turns it off, while 20 held keeps it
						// on.
						if (ordersDatas.size()<10) {
							order_listview.setPullLoadEnable(false);
						}else if (item_count.equals(ordersDatas.size()+"")) {
							order_listview.setPullLoadEnable(false);
						}else {
							order_listview.setPullLoadEnable(true);
						}
						xlistAdatpter.notifyDataSetChanged();
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void fail() {
					onLoad();
					mProgressHUD.dismiss();
					// A failed later page is asked for again by the next load-more.
					if (page > 1) {
						page--;
					}
					HoldAll.SetShowToast(OrderCenterActivity.this, "数据请求失败!");
				}
			});

	// 确认收货
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_order = new MFAsyncHttpResponseHandler(
			this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					BaseBean bean = (BaseBean) obj;
					// The server's reason text is shown for every reply code, success or not.
					HoldAll.SetShowToast(OrderCenterActivity.this, bean.getReson());
					if (bean.getCode().equals("200")) {
						// Reloads page 1 and notifies other receivers with the ordered broadcast;
						// only a "200" reply does this.
						onRefresh();
						Intent intents = new Intent();  
						intents.setAction("com.loveHome.orders_ok");
						sendOrderedBroadcast(intents, null); 
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(OrderCenterActivity.this, "数据请求失败!");
				}
			});
	// 取消订单提交
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_submit = new MFAsyncHttpResponseHandler(
			this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					BaseBean bean = (BaseBean) obj;
					HoldAll.SetShowToast(OrderCenterActivity.this, bean.getReson());
					// As with confirm: the reason is always shown, and only "200" reloads the list
					// and sends "com.loveHome.orders_ok".
					if (bean.getCode().equals("200")) {
						onRefresh();
						Intent intents = new Intent();  
						intents.setAction("com.loveHome.orders_ok");
						sendOrderedBroadcast(intents, null); 
					}
				}
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(OrderCenterActivity.this, "数据请求失败!");
				}
			});
	
	// 再来一单
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_onemoreone = new MFAsyncHttpResponseHandler(
			this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					BaseBean bean = (BaseBean) obj;
					// On "200" the user may jump to the cart tab (index 2) after the ordered
					// broadcasts; any other code is reported as the goods being off the shelf.
					if (bean.getCode().equals("200")) {
						SetDialogUtils.commExitDialog(OrderCenterActivity.this, "温馨提示！", "是否跳转到购物车结算",new SetDialogUtils.CommExitDialog() {
							@Override
							public void commexit() {
								Intent intent =new Intent();
								intent.setAction("com.loveHome.add_cart");
								// Sends add_cart and then add_goods as ordered broadcasts, then
								// finishes this screen and switches the main activity to tab 2.
								sendOrderedBroadcast(intent, null);
								intent = new Intent();
								intent.setAction("com.loveHome.add_goods");
								sendOrderedBroadcast(intent, null);
								finish();
								LoveHomeApplication.mainActivity.setTabSelection(2);
								LoveHomeApplication.mainActivity.setTabContorlColor(2);
							}
						});
					}else {
						SetDialogUtils.commExitDialog(OrderCenterActivity.this, "温馨提示！", "该商品已经被下架，暂不能添加！",new SetDialogUtils.CommExitDialog() {
							@Override
							public void commexit() {
							}
						});
					}
				}

				@Override
				public void fail() {
					// No progress dialog was shown for this request, so failure only shows the
					// toast.
					HoldAll.SetShowToast(OrderCenterActivity.this, "数据请求失败!");
				}
			});
}
