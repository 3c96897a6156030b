/*
 * Shows the user's balance screen: on creation it posts the token and uuid to the pay-list
 * endpoint, and the shared handler field fills the name, balance and avatar from the reply. The
 * same reply refills the shared list, which is handed to the online recharge tab. Three tab
 * fragments share one container; each tab switch hides every existing fragment, then shows or adds
 * the chosen one in a single transaction. A receiver is registered in onCreate and unregistered in
 * onDestroy, and it repeats the fetch whenever a recharge-success broadcast arrives.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.custom.CircularImage;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.TimeUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.PayLsitBean;
import com.example.lovehomesupermarket.fragment.OnlineRechargeFragment;
import com.example.lovehomesupermarket.fragment.RechargeRecordFragment;
import com.example.lovehomesupermarket.fragment.ReflectFragment;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SavingMoneyActivity extends BaseFragmentActivity implements View.OnClickListener {

	private CircularImage circular_image;
	private TextView set_name, date_tv;
	private TextView set_balance;
	private TextView online_tv, record_tv, reflect_tv;

	private FragmentManager fragmentManager;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String portrait;
	private LinearLayout finish_determine;

	private TextView determine_content, determine;
	private OnlineRechargeFragment onlineRechargeFragment;
	private RechargeRecordFragment rechargeRecordFragment;
	private ReflectFragment reflectFragment;

	private Fragment id_recenty_fragment;

	/**
	 * Holds the moneylist entries from the last reply with code "200"; it is emptied and refilled
	 * on each such reply and passed to OnlineRechargeFragment when tab 0 is selected.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	 private UserCenterRecivey myReceiver;
		@SuppressLint("InlinedApi")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_saving_money);
		
			options = Options.getListOptions();
			// Configures the shared loader with defaults; this has to happen before the callback
			// calls displayImage.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			portrait = UserUtil.getPortrait(this);
			fragmentManager = getSupportFragmentManager();
			// After a recreation the restored fragments are taken up again, not added a second time.
			onlineRechargeFragment = (OnlineRechargeFragment) fragmentManager.findFragmentByTag("0");
			rechargeRecordFragment = (RechargeRecordFragment) fragmentManager.findFragmentByTag("1");
			reflectFragment = (ReflectFragment) fragmentManager.findFragmentByTag("2");
			// Binds the views that the response callback and the tab methods write to, so it must
			// run before getPaylist and before any tab selection.
			init();
			
			getPaylist();
			//注册充值成功广播
			 myReceiver = new UserCenterRecivey();  
			 // The action string must match the one tested in UserCenterRecivey.onReceive, or
			 // refreshes would never fire.
			 IntentFilter intentFilter = new IntentFilter("com.loveHome.recharge_ok");  
		        registerReceiver(myReceiver, intentFilter);  
				
		}			
		
	   @Override  
		    public void onDestroy() {  
		        super.onDestroy();  
		        //注销广播  
		        if (myReceiver != null) {  
		            unregisterReceiver(myReceiver);  
		        }  
		    }
	   
	
		/**
		 * Created with the activity instance, before onCreate runs; it parses each reply as
		 * PayLsitBean and relies on mProgressHUD having been set by getPaylist.
		 */
		MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(this, PayLsitBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

			@Override
			public void callback(Object object) {
				// The HUD is dismissed first so it closes for every code, including codes other
				// than "200" and "400", which otherwise change nothing on screen.
				mProgressHUD.dismiss();
				
				PayLsitBean bean = (PayLsitBean) object;

				if (bean.getCode().equals("200")) {
					// Clearing first keeps a refetch triggered by the recharge broadcast from
					// appending a second copy of the entries.
					list.clear();//重新请求先清空数据
					// The amount is shown as returned, prefixed with the yuan sign, so my_money
					// "12.50" becomes "￥12.50".
					set_balance.setText("￥"+bean.getData().getMy_money());
					
					// A null or empty portrait URL leaves the current image in place instead of
					// loading nothing.
					if(bean.getData().getUser().getPortrait()!=null && !bean.getData().getUser().getPortrait().equals("")){
					imageLoader.displayImage(bean.getData().getUser().getPortrait(),circular_image, options);
					}
					set_name .setText(bean.getData().getUser().getUser_name());
				
					list.addAll(bean.getData().getMoneylist());
					
					// Every successful fetch switches back to tab 0, even if another tab was open,
					// so the refreshed list reaches the recharge fragment.
					setTabSelection1(0);
					setTabContorlColor1(0);
				
					
				}else if(bean.getCode().equals("400")){
					
					// Code "400" means no login: confirming the dialog opens
					// IntroductionPageActivity, and this activity stays on the back stack.
					SetDialogUtils.DetermineDialog(SavingMoneyActivity.this, "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
						
						@Override
						public void SetClickDetermine(String content) {
							Intent intent = new Intent(SavingMoneyActivity.this, IntroductionPageActivity.class);
							startActivity(intent);	
						}
					});
				}
			}

			@Override
			public void fail() {
				mProgressHUD.dismiss();
				HoldAll.SetShowToast(SavingMoneyActivity.this, "数据请求失败!");
			}
		});
	
	private void init() {
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);

		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("余额充值");

		determine = (TextView) findViewById(R.id.determine);
		determine.setText("账单");
		determine.setOnClickListener(this);

		circular_image = (CircularImage) findViewById(R.id.circular_image);
		
		set_name = (TextView) findViewById(R.id.set_name);
		set_balance = (TextView) findViewById(R.id.set_balance);
		
		online_tv = (TextView) findViewById(R.id.online_tv);
		online_tv.setOnClickListener(this);

		record_tv = (TextView) findViewById(R.id.record_tv);
		record_tv.setOnClickListener(this);

		reflect_tv = (TextView) findViewById(R.id.reflect_tv);
		reflect_tv.setOnClickListener(this);

		date_tv = (TextView) findViewById(R.id.date_tv);
		// The text returned by TimeUtils.JudgeDate is logged and then shown in the date view
		// unchanged.
		String judgeDate = TimeUtils.JudgeDate();
		Log.i("----->", judgeDate);
		date_tv.setText(judgeDate);
	}

	/**
	 * The three tab labels pick the fragment and the highlight together; the back area closes the
	 * screen and the bill button opens ReflectActivity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_tv:
			setTabSelection1(0);
			setTabContorlColor1(0);
			break;
		case R.id.record_tv:
			setTabSelection1(1);
			setTabContorlColor1(1);
			break;
		case R.id.reflect_tv:
			setTabSelection1(2);
			setTabContorlColor1(2);
			break;
		case R.id.finish_determine:
			finish();
			break;
		case R.id.determine:
			startActivity(new Intent(SavingMoneyActivity.this, ReflectActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 根据传入的index参数来显示对应的fragment
	 * 
	 * @param index
	 *            每个标签的索引，从0开始
	 */
	public void setTabSelection1(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// All existing fragments are hidden first, so only the one added or shown below is visible
		// when the transaction commits.
		hideFragments(transaction);
		
		switch (index) {
		case 0:
			if (onlineRechargeFragment == null) {
				// 如果OnlineRechargeFragment为空，则创建一个并添加到界面上
				onlineRechargeFragment = new OnlineRechargeFragment();
				// The tag "0" matches the lookup in onCreate, so after recreation the restored
				// fragment is reused instead of being added twice.
				transaction.add(R.id.saving_fragment, onlineRechargeFragment, "0");
			} else {
				// 如果onlineRechargeFragment不为空，则直接将它显示出来
				transaction.show(onlineRechargeFragment);
			}
			// On a tab click before the first successful reply the list is empty, so the fragment
			// gets no data until the callback selects tab 0 again.
			if(list!=null && list.size()!=0){
				onlineRechargeFragment.GetContent(list);
			}
			break;
		case 1:
			if (rechargeRecordFragment == null) {
				// 如果rechargeRecordFragment为空，则创建一个并添加到界面上
				rechargeRecordFragment = new RechargeRecordFragment();
				transaction.add(R.id.saving_fragment, rechargeRecordFragment, "1");
			} else {
				transaction.show(rechargeRecordFragment);
			}
			break;
		case 2:
			if (reflectFragment == null) {
				// 如果reflectFragment为空，则创建一个并添加到界面上
				reflectFragment = new ReflectFragment();
				transaction.add(R.id.saving_fragment, reflectFragment, "2");
			} else {
				transaction.show(reflectFragment);
			}
			break;
		}
		// Allowing state loss lets the switch go through even when the network callback arrives
		// after the activity has saved its state; such a change may not be kept across recreation.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that already exist are hidden; ones never created stay null and are
		// skipped.
		if (onlineRechargeFragment != null) {
			transaction.hide(onlineRechargeFragment);
		}
		if (rechargeRecordFragment != null) {
			transaction.hide(rechargeRecordFragment);
		}
		if (reflectFragment != null) {
			transaction.hide(reflectFragment);
		}
	}
	
	/**
	 * 标签标题字体颜色
	 * @param i
	 */
	@SuppressLint("ResourceAsColor")
	public void setTabContorlColor1(int i){
		// The chosen tab turns lh_yellow and the other two turn black; any index other than 0 to 2
		// leaves all three colors unchanged.
		switch (i) {
		case 0:
			online_tv.setTextColor(getResources().getColor(R.color.lh_yellow));
			record_tv.setTextColor(getResources().getColor(R.color.black_color));
			reflect_tv.setTextColor(getResources().getColor(R.color.black_color));
			break;
		case 1:
			online_tv.setTextColor(getResources().getColor(R.color.black_color));
			record_tv.setTextColor(getResources().getColor(R.color.lh_yellow));
			reflect_tv.setTextColor(getResources().getColor(R.color.black_color));
			break;
		case 2:
			online_tv.setTextColor(getResources().getColor(R.color.black_color));
			record_tv.setTextColor(getResources().getColor(R.color.black_color));
			reflect_tv.setTextColor(getResources().getColor(R.color.lh_yellow));
			break;
		
		default:
			break;
		}
	}
	
	private void getPaylist() {
		// A new HUD is created and stored on each call, including refetches from the receiver, so
		// the callback dismisses the one tied to the latest request.
		mProgressHUD = ProgressHUD.show(SavingMoneyActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.Paylist(), params, mfAsyncHttpResponseHandler_updateHead);
	}

	/**
	 * Declared after its first use; field order in the class does not affect access from the
	 * methods above.
	 */
	private ProgressHUD mProgressHUD;
	
	 /** 
	  * 充值成功后重新加载余额数据
	  */  
	 public class UserCenterRecivey extends BroadcastReceiver{  

	        @SuppressLint("NewApi")
			@Override  
	        public void onReceive(Context context, Intent intent) {  
	                    //说明是匹配上的"com.loveHome.recharge_ok"这个Action  
	        	if (intent.getAction().equals("com.loveHome.recharge_ok")) {
	        		// Re-runs the full fetch, which refreshes the balance and returns the screen
	        		// to tab 0.
	        		getPaylist();
	        	}
	        }  
	           
	} 
	 
}
