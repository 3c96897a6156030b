/*
 * Displays and edits the logged-in user's account. On creation it posts the token and uuid from
 * UserUtil to the account endpoint, then fills the name, masked number and address list from the
 * reply. The same load, getRecovery, runs again when an add_address broadcast reaches the receiver
 * registered in onCreate, and when a started screen returns RESULT_OK. Clicks open the rename,
 * number, password and address screens. Sign-out blanks the stored login fields, opens
 * LoginActivity and broadcasts a sign_out action. The list field is shared with the adapter, so
 * the response handler changes it in place and then notifies the adapter.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.AccountSettingsLsitAdatpter;
import com.example.LHsupermarket.activity.custom.Listview;
import com.example.LHsupermarket.activity.custom.UserCenterRecivey;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.AddressesData;
import com.example.lovehomesupermarket.bean.RecoveryBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/*
 * 账户设置
 */
public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener,UserCenterRecivey.broadcastReceiver {
	
	//返回的按钮
	private LinearLayout finish_linear;
	//标题
	private TextView title_content;
	//姓名
	private TextView settings_name;
	//号码
	private TextView settings_nubmer;
	//修改姓名
	private TextView modify_name;
	//修改号码
	private TextView modify_nubmer;
	//修改密码
	private TextView modify_password;
	//退出
	private Button sign_out_btn;
	
	//地址
	private ArrayList<AddressesData> list = new ArrayList<>();
	//AddressListView
	private Listview settings_list;
	
	//适配器
	private AccountSettingsLsitAdatpter adpter;

	//地址管理
	private TextView address_management;	
	
	//SharedPreferences
	private SharedPreferences sp;
	/**
	 * Editor created on each sign-out from sp, the isLogin preferences file.
	 */
	private SharedPreferences.Editor ed;
	
	private ProgressHUD mProgressHUD;
	
	/**
	 * Kept so onDestroy can unregister exactly the receiver registered in onCreate.
	 */
	private UserCenterRecivey myReceiver;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);
		
		sp=getSharedPreferences("isLogin", MODE_PRIVATE);	
		
		// The request starts before init, but its callback writes to views and to the adapter that
		// init assigns, so init must stay in onCreate ahead of any reply being handled.
		getRecovery();
		
		init();
		//动态注册广播
		myReceiver=new UserCenterRecivey(this, this);
		// Only the add_address action is subscribed; SetReceive reloads the account data when it
		// arrives, for example after AddAddressActivity saves successfully.
		IntentFilter intentFilter=new IntentFilter("com.loveHome.add_address");
		registerReceiver(myReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skips unregistering when no receiver was created.
		if(myReceiver!=null){
			unregisterReceiver(myReceiver);
		}
	}
	
	private void init(){
    	finish_linear=(LinearLayout) this.findViewById(R.id.finish_linear);
    	finish_linear.setOnClickListener(this);
    	
    	title_content=(TextView) this.findViewById(R.id.title_content);
    	title_content.setText("账户设置");
    	
    	settings_name=(TextView) this.findViewById(R.id.settings_name);
    	
    	settings_nubmer=(TextView) this.findViewById(R.id.settings_nubmer);
    	
    	modify_name=(TextView) this.findViewById(R.id.modify_name);
    	modify_name.setOnClickListener(this);
    	
    	modify_nubmer=(TextView) this.findViewById(R.id.modify_nubmer);
    	modify_nubmer.setOnClickListener(this);
    	
    	modify_password=(TextView) this.findViewById(R.id.modify_password);
    	modify_password.setOnClickListener(this);
    	
    	sign_out_btn=(Button) this.findViewById(R.id.sign_out_btn);
    	sign_out_btn.setOnClickListener(this);
    	
    	address_management=(TextView) this.findViewById(R.id.address_management);
    	address_management.setOnClickListener(this);
    	
    	settings_list = (Listview) findViewById(R.id.settings_list);
    	adpter = new AccountSettingsLsitAdatpter(this,list);
		settings_list.setAdapter(adpter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			AccountSettingsActivity.this.finish();
			break;
		case R.id.modify_name:
			Intent intent = new Intent(AccountSettingsActivity.this,ModifyUserNameActivity.class);
			startActivity(intent);
			break;
		case R.id.modify_nubmer:
			Intent intent1 = new Intent(AccountSettingsActivity.this,ModifyNubmerActivity.class);
			startActivity(intent1);
			break;
		case R.id.modify_password:
			Intent intent2 = new Intent(AccountSettingsActivity.this,ModifyPasswordActivity.class);
			startActivity(intent2);
			break;
		case R.id.address_management:
			Intent intent3 = new Intent(AccountSettingsActivity.this,ManagementAddressActivity.class);
			//添加之后，需要主动刷新界面
			startActivityForResult(intent3, 100);
			break;
		case R.id.sign_out_btn:
			// Sign-out overwrites each stored login field with an empty string rather than
			// removing the keys, and commit writes them synchronously before the login screen
			// starts.
			ed=sp.edit();
			ed.putString("userid", "");
			ed.putString("username", "");
			ed.putString("email", "");
			ed.putString("password", "");
			ed.putString("tel", "");
			ed.putString("wx_touxiang", "");
			ed.putString("wx_name", "");
			ed.putString("token", "");
			ed.putString("isvip", "");
			ed.commit();
			
			Intent intentout = new Intent(AccountSettingsActivity.this, LoginActivity.class);
			startActivity(intentout);
			finish();
			HoldAll.SetShowToast(AccountSettingsActivity.this, "退出成功！");
			
			//发送广播
			Intent broad = new Intent();
			broad.setAction("com.loveHome.sign_out");
			// Sent as an ordered broadcast with no required permission, so receivers of the
			// sign_out action are called one at a time in priority order.
			sendOrderedBroadcast(broad, null);
			
			break;

		default:
			break;
		}
	}
	/**
     * 获取 回收数据
     * */
    private void getRecovery(){
		
	    mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params=new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.Account(), params, mfAsyncHttpResponseHandler_recovery);
		
	}
    
    /**
     * Built as a field initializer, so one handler instance serves every getRecovery call; it
     * dismisses whichever HUD getRecovery showed last.
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_recovery=new MFAsyncHttpResponseHandler(AccountSettingsActivity.this, RecoveryBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback(Object data) {
			mProgressHUD.dismiss();
			RecoveryBean recoveryBean=(RecoveryBean) data;
			// Only code "200" updates the screen; any other code only closes the HUD and leaves
			// the previous name, number and list in place.
			if (recoveryBean.getCode().equals("200")) {
				// The list is cleared before refilling, so a reload after adding an address
				// replaces entries rather than duplicating them; a null address array leaves it
				// empty.
				list.clear();
				
				String nubmer= HoldAll.ReplaceNubmer( recoveryBean.getData().getUserinfo().getTel());
				
				settings_nubmer.setText(nubmer);
				settings_name.setText(recoveryBean.getData().getUserinfo().getUser_name());
				if(recoveryBean.getData().getAddresses()!=null){
					list.addAll(recoveryBean.getData().getAddresses());
				}
				adpter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(AccountSettingsActivity.this, "数据请求失败!");
		}
	});

	@Override
	public void SetReceive(Intent res) {
		if(res.getAction().equals("com.loveHome.add_address")){
			getRecovery();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			getRecovery();
		}
	}
}
