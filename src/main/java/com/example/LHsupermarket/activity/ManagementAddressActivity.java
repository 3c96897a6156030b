/*
 * Lists the signed-in user's delivery addresses and lets the user add, edit or delete them.
 * getRecovery posts token and uuid to the MyAddress endpoint, and its handler refills list and
 * refreshes the adapter. Deletion goes through a confirmation dialog and then getDrop, whose
 * success runs getRecovery again. A receiver for com.loveHome.add_address also reloads the list;
 * it is registered in onCreate and unregistered in onDestroy.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.ManagementListAdatpter;
import com.example.LHsupermarket.activity.custom.Listview;
import com.example.LHsupermarket.activity.custom.UserCenterRecivey;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.AddressesData;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.MyAddressBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 管理收货地址（个人中心）
 */
public class ManagementAddressActivity extends BaseActivity implements
		ManagementListAdatpter.ManagementCallback, View.OnClickListener,
		UserCenterRecivey.broadcastReceiver {

	private TextView determine_content;
	private LinearLayout finish_determine;
	private TextView determine;
	private Listview management_list;
	private ManagementListAdatpter adapter;
	/**
	 * Shared with the adapter. The response handler changes this same instance in place rather
	 * than replacing it, so the adapter keeps seeing current data.
	 */
	private ArrayList<AddressesData> list = new ArrayList<AddressesData>();
	private ProgressHUD mProgressHUD;

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_management_address);
		// The request goes out before init binds the views. Its callback uses adapter, which init
		// assigns right after this call.
		getRecovery();
		init();
		 myReceiver = new UserCenterRecivey(this,this);
		 IntentFilter intentFilter = new IntentFilter("com.loveHome.add_address");
		 registerReceiver(myReceiver, intentFilter);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// This guard pairs with onCreate, which is the only place the receiver is registered.
		if(myReceiver!=null){
			unregisterReceiver(myReceiver);
		}
	}

	private void init() {
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("收货地址");
		determine = (TextView) findViewById(R.id.determine);
		determine.setText("新增");
		determine.setOnClickListener(this);

		management_list = (Listview) findViewById(R.id.management_list);
		adapter = new ManagementListAdatpter(this, list, this);
		management_list.setAdapter(adapter);
	}

	@Override
	public void ManagementEdit(String commodityid) {
		Log.i("----->", "编辑" + commodityid);
		Intent intent = new Intent(this,EditAddressActivity.class);
		intent.putExtra("commodityid", commodityid);
		startActivity(intent);
	}

	@Override
	public void ManagementDetele(final String commodityid) {
		Log.i("----->", "删除" + commodityid);
		
		SetDialogUtils.commExitDialog(this, "温馨提示","是否删除该地址",new SetDialogUtils.CommExitDialog() {
			
			@Override
			public void commexit() {
				getDrop(commodityid);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine:
			// A caller that started this screen for a result receives RESULT_OK with a "result"
			// extra before the screen closes.
			Intent data2 = new Intent();  
		    data2.putExtra("result", "My name is example_user");  
		    setResult(RESULT_OK, data2);  
			finish();
			break;
		case R.id.determine:
			// Returning from this screen does not by itself refresh the list. It reloads only when
			// an add_address broadcast reaches SetReceive.
			Intent intent1 = new Intent(this, AddAddressActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}

	private void getRecovery() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.MyAddress(), params,
				mfAsyncHttpResponseHandler_recovery);

	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_recovery = new MFAsyncHttpResponseHandler(
			this, MyAddressBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					MyAddressBean myAddressBean = (MyAddressBean) obj;
					// Any code other than "200" leaves the current list unchanged. With "200", a
					// null addresses array gives an empty list rather than keeping the old
					// entries.
					if (myAddressBean.getCode().equals("200")) {
						list.clear();
						if (myAddressBean.getData().getAddresses() != null) {
							list.addAll(myAddressBean.getData().getAddresses());
						}
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(ManagementAddressActivity.this, "数据请求失败!");
				}
			});

	private void getDrop(String addr_id) {
		RequestParams params = new RequestParams();
		params.put("addr_id", addr_id);
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.Drop(), params,
				mfAsyncHttpResponseHandler_drop);
	}

	/**
	 * Deletion shows no progress HUD. On "200" the whole list is fetched again instead of removing
	 * the entry locally; other codes are ignored without a message.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_drop = new MFAsyncHttpResponseHandler(
			this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					BaseBean baseBean = (BaseBean) obj;
					if (baseBean.getCode().equals("200")) {
						getRecovery();
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(ManagementAddressActivity.this, "数据请求失败!");
				}
			});

	private UserCenterRecivey myReceiver;
	@Override
	public void SetReceive(Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.loveHome.add_address")) {
			getRecovery();
		}
	}
}
