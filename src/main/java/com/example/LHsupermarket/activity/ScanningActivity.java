/*
 * Shows the details of an order looked up from a scanned QR code and, for some delivered orders,
 * asks whether the delivery basket was collected. The order id arrives in the launch intent's
 * "results" extra, or later in the scan activity's "result" extra. Either way getData posts it
 * with the user's token and uuid, and mfAsyncHttpResponseHandler fills the views and the shared
 * goodsBeans list from the reply. When the order has status "50", isget "0" and a matching mode,
 * updateGender opens a two-choice dialog; its confirm button opens delPic's confirmation, and that
 * OK calls getRecovery with the chosen isget value. scanningContent is the order id both requests
 * send, and mProgressHUD is reassigned by each request and dismissed by its handler.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.ContentAdapter;
import com.example.LHsupermarket.activity.custom.Listview;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.activity.utils.Utility;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.ContentBean;
import com.example.lovehomesupermarket.bean.GoodsBean;
import com.example.lovehomesupermarket.bean.getbasketBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 二维码扫描界面
 */
public class ScanningActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult for the scan screen; onActivityResult only
	 * handles this code.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private ScrollView scrollview;
	private TextView title_content, xiangqing;
	private TextView content_tv, content_zhiti, content_tv1, content_tv2,
			content_tv3, content_tv4, content_tv5, content_tv6, content_tv7;
	private TextView content_zhifu, content_finished, distribution_fee,
			discount_tv, total_tv, deposit_tv;
	private LinearLayout content_il, finish_linear, Payment_name, add_time,
			pay_time, ship_time, finished_time;
	private RelativeLayout distribution_rl, discount_rl, total_rl, deposit_rl;
	private Listview listview;
	private ContentAdapter adapter;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps the
	 * same reference, followed by notifyDataSetChanged.
	 */
	private ArrayList<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
	/**
	 * Order id sent in both requests; null if the launch intent lacks the "results" extra, and
	 * getData is called even then.
	 */
	private String scanningContent = null;// 二维码扫描内容
	private String phone_tel = "";
	private Button button1;
	private ProgressHUD mProgressHUD;
	private String type = null;
	/**
	 * Basket choice from the dialog: null until a radio button is picked, then "2" or "1". It is
	 * reset to null each time updateGender opens the dialog and is sent by getRecovery after
	 * delPic confirms.
	 */
	private static String isget;
	/**
	 * Kept as a field so delPic's OK button can close it after confirmation.
	 */
	private Dialog dialoggender;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_activity);
		// Reads the order id from the launching activity before init and getData use it.
		scanningContent = getIntent().getStringExtra("results");
		// init must run before getData, because getData's handler writes to the views and adapter
		// that init sets up.
		init();
		getData();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("二维码扫描");
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv1 = (TextView) findViewById(R.id.content_tv1);
		content_tv2 = (TextView) findViewById(R.id.content_tv2);
		content_tv3 = (TextView) findViewById(R.id.content_tv3);
		content_tv4 = (TextView) findViewById(R.id.content_tv4);
		content_tv5 = (TextView) findViewById(R.id.content_tv5);
		content_tv6 = (TextView) findViewById(R.id.content_tv6);
		content_tv7 = (TextView) findViewById(R.id.content_tv7);
		content_zhifu = (TextView) findViewById(R.id.content_zhifu);
		content_finished = (TextView) findViewById(R.id.content_finished);
		distribution_fee = (TextView) findViewById(R.id.distribution_fee);
		discount_tv = (TextView) findViewById(R.id.discount_tv);
		total_tv = (TextView) findViewById(R.id.total_tv);
		deposit_tv = (TextView) findViewById(R.id.deposit_tv);
		content_zhiti = (TextView) findViewById(R.id.content_zhiti);
		deposit_rl = (RelativeLayout) findViewById(R.id.deposit_rl);
		Payment_name = (LinearLayout) findViewById(R.id.Payment_name);
		add_time = (LinearLayout) findViewById(R.id.add_time);
		pay_time = (LinearLayout) findViewById(R.id.pay_time);
		ship_time = (LinearLayout) findViewById(R.id.ship_time);
		finished_time = (LinearLayout) findViewById(R.id.finished_time);
		distribution_rl = (RelativeLayout) findViewById(R.id.distribution_rl);
		discount_rl = (RelativeLayout) findViewById(R.id.discount_rl);
		total_rl = (RelativeLayout) findViewById(R.id.total_rl);
		xiangqing = (TextView) findViewById(R.id.xiangqing);
		// Every order section starts hidden and only becomes visible once a "200" reply arrives.
		distribution_rl.setVisibility(View.GONE);
		discount_rl.setVisibility(View.GONE);
		total_rl.setVisibility(View.GONE);
		xiangqing.setVisibility(View.GONE);
		deposit_rl.setVisibility(View.GONE);
		content_il = (LinearLayout) findViewById(R.id.content_il);
		content_il.setVisibility(View.GONE);
		listview = (Listview) findViewById(R.id.listview);
		// The adapter wraps goodsBeans itself, so later clear/addAll calls show up after
		// notifyDataSetChanged.
		adapter = new ContentAdapter(ScanningActivity.this, goodsBeans);
		listview.setAdapter(adapter);
		listview.setFocusable(false);
		scrollview.scrollTo(0, 20);
		// Sizes the list to its children once at startup, while goodsBeans is still empty.
		Utility.setListViewHeightBasedOnChildren(listview);

		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);
	}

	/*************************** 二维码扫描 ***********************************************************************************************************/

	/**
	 * 二维码扫描结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// A RESULT_OK reply must carry extras; a null "result" sends no request and leaves
				// the screen as it is.
				Bundle bundle = data.getExtras();
				// 扫描到的内容
				scanningContent = bundle.getString("result");
				if (scanningContent != null) {
					getData();
				}

			}
			break;
		}
	}

	/************************** 按钮监听 *******************************************************************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.button1:
			// Empties the list and hides the previous order's sections before the scanner opens,
			// so a cancelled scan leaves an empty screen.
			setGone();
			Intent scanningintent = new Intent();
			scanningintent.setClass(ScanningActivity.this, MipcaActivityCapture.class);
			scanningintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			scanningintent.putExtra("type", "0");
			// The scan result comes back through onActivityResult with SCANNIN_GREQUEST_CODE.
			startActivityForResult(scanningintent, SCANNIN_GREQUEST_CODE);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the screen to its empty state; used before a new scan and after a failed lookup. Text
	 * already set in the views is kept but hidden.
	 */
	private void setGone() {
		goodsBeans.clear();
		adapter.notifyDataSetChanged();
		content_il.setVisibility(View.GONE);
		distribution_rl.setVisibility(View.GONE);
		discount_rl.setVisibility(View.GONE);
		total_rl.setVisibility(View.GONE);
		xiangqing.setVisibility(View.GONE);
		deposit_rl.setVisibility(View.GONE);
	}

	/******************************************* 扫描的结果 *************************************************************************************************************/
	private void getData() {
		// The progress overlay is stored in mProgressHUD so the shared handler can dismiss it on
		// success or failure.
		mProgressHUD = ProgressHUD.show(ScanningActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("order_id", scanningContent);
		params.put("token", UserUtil.getToken(ScanningActivity.this));
		params.put("uuid", UserUtil.getOnly_data(ScanningActivity.this));
		// The reply is parsed into ContentBean and delivered to mfAsyncHttpResponseHandler.
		MFCoreRestClient.post(ScanningActivity.this, AppConfig.Checkorder(), params, mfAsyncHttpResponseHandler);
	}

	/**
	 * Built as a field initializer, so it exists before onCreate calls getData; the same handler
	 * serves every lookup.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(ScanningActivity.this,
			ContentBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					final ContentBean data = (ContentBean) t;
					// Code "200" fills in the order, "400" asks the user to log in, and any other
					// code only shows a toast and leaves the screen as it was.
					if (data.getCode().equals("200")) {
						content_il.setVisibility(View.VISIBLE);
						xiangqing.setVisibility(View.VISIBLE);
						setOrderStatus(data.getData().getOrder_info().getStatus());// 订单状态
						content_tv1.setText(data.getData().getOrder_info().getOrder_sn());// 订单编号
						// setTime hides each row whose value is an empty string; for example, an
						// empty pay_time hides the pay_time row.
						setTime(data.getData().getOrder_info().getPayment_name(), Payment_name, content_zhifu);// 支付方式
						setTime(data.getData().getOrder_info().getAdd_time(), add_time, content_tv2);// 订单时间
						setTime(data.getData().getOrder_info().getPay_time(), pay_time, content_tv3);// 付款时间
						setTime(data.getData().getOrder_info().getShip_time(), ship_time, content_tv4);// 配送时间
						setTime(data.getData().getOrder_info().getFinished_time(), finished_time, content_finished);// 完成时间
						content_tv5.setText(data.getData().getOrder_info().getOrder_extm().getRegion_name()
								+ data.getData().getOrder_info().getOrder_extm().getAddress());// 小区+地址
						content_tv6.setText(data.getData().getOrder_info().getOrder_extm().getConsignee());// 收货人
						phone_tel = data.getData().getOrder_info().getOrder_extm().getPhone_tel();
						content_tv7.setText(phone_tel);// 电话
						// Only isti "1" shows the self-pickup label; any other value hides it.
						if (data.getData().getOrder_info().getIsti().equals("1")) {// 是否自提
							content_zhiti.setVisibility(View.VISIBLE);
							content_zhiti.setText("（已自提）");
						} else {
							content_zhiti.setVisibility(View.GONE);
						}

						distribution_rl.setVisibility(View.VISIBLE);
						discount_rl.setVisibility(View.VISIBLE);
						total_rl.setVisibility(View.VISIBLE);
						deposit_rl.setVisibility(View.VISIBLE);// 押金
						distribution_fee.setText("￥" + data.getData().getOrder_info().getOrder_extm().getShipping_fee());
						// The discount is shown with a minus sign before the amount; for example,
						// a discount of "5.00" shows as ￥-5.00.
						discount_tv.setText("￥-" + data.getData().getOrder_info().getDiscount());
						total_tv.setText("￥" + data.getData().getOrder_info().getOrder_amount());
						// The deposit row, just made visible with the others, is hidden again only
						// when yamoney is exactly "0.00"; a value such as "0" would still show it.
						if (data.getData().getOrder_info().getYamoney().equals("0.00")) {// 押金
							deposit_rl.setVisibility(View.GONE);
						} else {
							deposit_rl.setVisibility(View.VISIBLE);
							deposit_tv.setText("￥" + data.getData().getOrder_info().getYamoney());
						}

						// Replaces the previous order's goods rather than appending to them.
						goodsBeans.clear();
						goodsBeans.addAll(data.getData().getOrder_info().getGoods_list());
						adapter.notifyDataSetChanged();

						// The basket dialog opens only for status "50" with isget "0". Orders
						// whose wd_id is above zero need mode "3", and the rest need mode "2". For
						// example, wd_id "0" with mode "2" opens it, while wd_id "7" with mode "2"
						// does not. wd_id must parse as an integer.
						if (data.getData().getOrder_info().getStatus().equals("50")
								&& data.getData().getOrder_info().getIsget().equals("0")) {
							if (Integer.valueOf(data.getData().getOrder_info().getOrder_extm().getWd_id()) > 0) {
								if (data.getData().getMode().equals("3")) {
									updateGender();
								}
							} else {
								if (data.getData().getMode().equals("2")) {
									updateGender();
								}

							}
						}

					} else if (data.getCode().equals("400")) {
						SetDialogUtils.DetermineDialog(ScanningActivity.this, "您还未登录，请先登录！",
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String data) {
										// Confirming opens IntroductionPageActivity without
										// finishing this activity.
										Intent intent = new Intent(ScanningActivity.this,
												IntroductionPageActivity.class);
										startActivity(intent);
									}
								});
					} else {
						HoldAll.SetShowToast(ScanningActivity.this,"示例商城专用扫描");
					}
				}

				@Override
				public void fail() {
					// On a transport failure the screen is cleared so a stale order is not left
					// showing.
					mProgressHUD.dismiss();
					Toast.makeText(ScanningActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
					setGone();
				}
			});

	/**
	 * Shows linear with name in content_tv when name is non-empty and hides it when empty; name
	 * must not be null.
	 */
	private void setTime(String name, LinearLayout linear, TextView content_tv) {
		if (name.equals("")) {
			linear.setVisibility(View.GONE);
		} else {
			linear.setVisibility(View.VISIBLE);
			content_tv.setText(name);
		}
	}

	/**
	 * Maps the server's status code to a label; an unlisted code leaves content_tv with its
	 * previous text.
	 */
	public void setOrderStatus(String status) {
		if (status.equals("0")) {
			content_tv.setText("已取消");
		} else if (status.equals("11")) {
			content_tv.setText("代付款");
		} else if (status.equals("10")) {
			content_tv.setText("已提交");
		} else if (status.equals("20")) {
			content_tv.setText("已付款");
		} else if (status.equals("30")) {
			content_tv.setText("已接单");
		} else if (status.equals("40")) {
			content_tv.setText("已发货");
		} else if (status.equals("50")) {
			content_tv.setText("送达小区");
		} else if (status.equals("60")) {
			content_tv.setText("已完成");
		}
	}

	/************************************* 选择是否回收篮子 ************************************************/

	public void updateGender() {
		// Clears any earlier choice so that confirming without picking a radio button does
		// nothing.
		isget = null;
		dialoggender = new Dialog(ScanningActivity.this);
		Window window = dialoggender.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.update_gender_dialog);
		// The dialog closes only through the confirmation in delPic, not by touching outside it.
		dialoggender.setCanceledOnTouchOutside(false);
		RadioGroup radiogroup_gender = (RadioGroup) window.findViewById(R.id.radiogroup_gender);
		final RadioButton gender_man = (RadioButton) window.findViewById(R.id.gender_man);
		final RadioButton gender_woman = (RadioButton) window.findViewById(R.id.gender_woman);
		Button btn_gender_bottom_ok = (Button) window.findViewById(R.id.btn_gender_bottom_ok);

		radiogroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// gender_man sets isget to "2" and gender_woman sets it to "1".
				if (checkedId == gender_man.getId()) {
					isget = "2";// 是
					Log.i("----->", isget + "是");
				} else if (checkedId == gender_woman.getId()) {
					isget = "1";// 否
					Log.i("----->", isget + "否");
				}
			}
		});
		btn_gender_bottom_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 未选择时不处理
				if (isget == null) {
					return;
				}
				// Any value other than "1", in practice "2", is labelled as collecting the basket.
				if (isget.equals("1")) {
					delPic("不回收");
				} else {
					delPic("回收");
				}
			}
		});
		dialoggender.show();
	}

	public void delPic(final String content) {
		final android.app.AlertDialog builder = new AlertDialog.Builder(ScanningActivity.this).create();
		// Shown before the window content is replaced, because AlertDialog installs its own layout
		// when first shown.
		builder.show();
		Window window = builder.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.del_pic);
		builder.setCanceledOnTouchOutside(false);
		TextView tv_message1 = (TextView) window.findViewById(R.id.tv_message1);
		String string = "你选择" + content + "配送篮子？";
		tv_message1.setText(string);
		Button btn_cancel1 = (Button) window.findViewById(R.id.btn_cancel1);
		btn_cancel1.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes only this confirmation; the basket dialog stays open for another
				// choice.
				builder.cancel();
			}
		});
		final Button btn_ok1 = (Button) window.findViewById(R.id.btn_ok1);
		btn_ok1.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK closes both dialogs, then sends the choice held in isget.
				builder.cancel();
				dialoggender.cancel();
				getRecovery(isget);
			}
		});

	}

	/**
	 * Posts the order id and the basket choice; the reply goes to
	 * mfAsyncHttpResponseHandler_recovery, which only reports it and does not reload the order.
	 */
	private void getRecovery(String isget2) {
		mProgressHUD = ProgressHUD.show(ScanningActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("order_id", scanningContent);
		params.put("isget", isget2);
		params.put("token", UserUtil.getToken(ScanningActivity.this));
		params.put("uuid", UserUtil.getOnly_data(ScanningActivity.this));
		MFCoreRestClient.post(ScanningActivity.this, AppConfig.Getbasket(), params, mfAsyncHttpResponseHandler_recovery);
	}

	/**
	 * Separate handler that parses getbasketBean; a "200" reply and any other code both show the
	 * server's reson text, through different toast helpers.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_recovery = new MFAsyncHttpResponseHandler(
			ScanningActivity.this, getbasketBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					final getbasketBean data = (getbasketBean) t;
					if (data.getCode().equals("200")) {
						Toast.makeText(ScanningActivity.this, data.getReson(), Toast.LENGTH_SHORT).show();
					} else {
						HoldAll.SetShowToast(ScanningActivity.this,data.getReson());
					}
				}

				@Override
				public void fail() {
					// A failure only dismisses the overlay and shows a toast; the order stays on
					// screen.
					mProgressHUD.dismiss();
					Toast.makeText(ScanningActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
				}
			});
}
