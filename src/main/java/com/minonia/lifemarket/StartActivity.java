/*
 * Shows a splash image that fades in over one second, then sends the user to the main screen or
 * the login screen depending on the stored VIP flag. On the first launch it stores a device
 * identifier under "only_data" and clears the first-launch flag, so later launches skip that step.
 * After the fade, mobile data is checked before Wi-Fi. With neither connected, a dialog offers the
 * wireless settings, and onRestart replays the fade so the check runs again when the user comes
 * back.
 */
package com.minonia.lifemarket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.example.LHsupermarket.activity.BaseActivity;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.helper.HoldAll;

public class StartActivity extends BaseActivity {

	private ImageView start;
	private Handler mHandler;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * Here true means the first launch: the flag defaults to true when the key is absent and is
	 * set to false once the identifier has been saved.
	 */
	boolean isLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		initView();
		initData();
		initAnim();

	}

	private void initView() {
		start = (ImageView) findViewById(R.id.start);
	}

	private void initData() {

		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		isLogin = sp.getBoolean("isLogin", true);
		// 首次启动时存入设备标识
		if (isLogin) {
			String getOnlyData = HoldAll.GetOnlyData();
			ed = sp.edit();
			ed.putString("only_data", getOnlyData);
			// commit writes synchronously, so the flag is already false if the app is killed right
			// after this point. Without this line a new identifier would be stored on every
			// launch.
			ed.putBoolean("isLogin", false);
			ed.commit();
		}
	}

	private void initAnim() {
		mHandler = new Handler();
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The network check is queued on the handler's looper rather than run inside the
				// animation callback itself.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						ConnectivityManager conMan = (ConnectivityManager) getApplication()
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						// mobile 3G Data Network
						NetworkInfo mobNetInfo = conMan
								.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						// wifi
						NetworkInfo wifiNetInfo = conMan
								.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						// 判断当前网络是WIFI或移动网络

						if (mobNetInfo != null && mobNetInfo.isConnected()) {
							Log.v("网络连接", "当前为移动连接");

							Boolean VIP = HoldAll.getVip(StartActivity.this);
							if (VIP) {
								startActivity(new Intent(StartActivity.this,
										MainActivity.class));
							} else {
								startActivity(new Intent(StartActivity.this,
										LoginActivity.class));
							}

							// Finishing removes the splash from the back stack, so pressing Back
							// on the next screen does not return here.
							finish();

						} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
							Log.v("网络连接", "当前为WIFI连接");

							Boolean VIP = HoldAll.getVip(StartActivity.this);
							if (VIP) {
								startActivity(new Intent(StartActivity.this,
										MainActivity.class));
							} else {
								startActivity(new Intent(StartActivity.this,
										LoginActivity.class));
							}

							finish();
						} else {

							// This branch does not finish the activity. After the user returns
							// from the settings screen, onRestart runs the fade and the check
							// again.
							SetDialogUtils.DetermineDialog(StartActivity.this,
									"您当前无网络连接，是否去设置！",
									new SetDialogUtils.DetermineDialog() {

										@Override
										public void SetClickDetermine(
												String content) {

											Intent Intent = new Intent(
													android.provider.Settings.ACTION_WIRELESS_SETTINGS);
											startActivity(Intent);

										}
									});

						}
					}
				});
			}
		});
		alphaAnimation.setDuration(1000);
		start.startAnimation(alphaAnimation);
	}

	@Override
	protected void onRestart() {
		Log.i("--------->", "就是你  onRestart");
		super.onRestart();
		// The whole animation is replayed, not just the network check, so the routing happens
		// again one second after each restart.
		initAnim();
	}

}
