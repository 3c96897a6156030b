/*
 * Settings screen: init binds each row's click to onClick, which finishes the screen, opens the
 * about, service-agreement or feedback screens, shows cache-clearing and sharing dialogs, or asks
 * the server about an update. The cache row's label shows the size from DataCleanManager, read
 * once during setup and again after each confirmed clear. An update check reads the installed
 * versionCode, posts it to the update endpoint, and mfAsyncHttpResponseHandler_update either hands
 * the returned resource to UpdateManager or shows the server's reason. The toggle is only logged;
 * its state is not stored here.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.DataCleanManager;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.helper.UpdateManager;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.lovehomesupermarket.bean.UpdateAppBean;
import com.loopj.android.http.RequestParams;

/**
 * 设置中心
 * */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout finish_linear;
	private TextView title_content;// 标题
	private TextView about_us;// 关于我们
	private TextView version_update;// 版本更新
	private TextView service_agreement;// 服务协议
	private TextView my_opinion;// 我的意见
	private TextView clear_cache;// 清除缓存
	private TextView about_share;// 分享应用
	private ToggleButton ToggleButton;// 开关
	/**
	 * Created only when the server answers an update check with code 200; stays null until then,
	 * and each such answer replaces it.
	 */
	private UpdateManager mUpdateManager = null;
	private int version;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("设置");
		version_update = (TextView) findViewById(R.id.version_update);
		version_update.setOnClickListener(this);
		about_us = (TextView) findViewById(R.id.about_us);
		about_us.setOnClickListener(this);
		service_agreement = (TextView) findViewById(R.id.service_agreement);
		service_agreement.setOnClickListener(this);
		my_opinion = (TextView) findViewById(R.id.my_opinion);
		my_opinion.setOnClickListener(this);
		clear_cache = (TextView) findViewById(R.id.clear_cache);
		clear_cache.setOnClickListener(this);
		about_share = (TextView) findViewById(R.id.about_share);
		about_share.setOnClickListener(this);
		ToggleButton = (ToggleButton) findViewById(R.id.ToggleButton);
		setOnCheckedChangeListener();
		// Fills the cache label during setup, so the row shows the current size before any click.
		GetFoldersize();

	}

	/**
	 * Reads the total cache size text from DataCleanManager and writes it into the clear-cache
	 * label as 清除缓存（size）; any exception is printed and leaves the label as it was, so a failed
	 * read never stops setup or the clear action.
	 */
	public void GetFoldersize() {
		String totalCacheSize = "";
		try {

			totalCacheSize = DataCleanManager.getTotalCacheSize(this);
			clear_cache.setText("清除缓存（" + totalCacheSize + "）");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null or empty size leaves the label unchanged.
		if (totalCacheSize != null && !totalCacheSize.equals("")) {
			clear_cache.setText("清除缓存（" + totalCacheSize + "）");
		}
	}

	/**
	 * The listener only mirrors the new checked state back into the button and logs it; nothing
	 * else in this screen reads the toggle.
	 */
	private void setOnCheckedChangeListener() {
		ToggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							ToggleButton.setChecked(isChecked);
							Log.i("----->", "选中");
						} else {
							ToggleButton.setChecked(isChecked);
							Log.i("----->", "未选中");
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:// 返回
			finish();
			break;
		case R.id.version_update:// 版本更新
			// Version lookup and the request share one try block; if package info can't be read,
			// the error is printed and no request is sent.
			try {
				version = getVersionName();
				isUpgrade(version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.about_us:// 关于我们
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.service_agreement:// 服务协议
			Intent service = new Intent(this, ServiceAgreementActivity.class);
			// type "2" is the value this screen passes to ServiceAgreementActivity; its meaning is
			// decided there.
			service.putExtra("type", "2");
			startActivity(service);
			break;
		case R.id.my_opinion:// 我的意见
			startActivity(new Intent(this, MyOpinionActivity.class));
			break;
		case R.id.clear_cache:// 清除缓存
			SetDialogUtils.commExitDialog(this, "清除提示", "是否清除此缓存",
					new SetDialogUtils.CommExitDialog() {
						@Override
						public void commexit() {
							// Runs only after the user confirms; recomputing the size afterwards
							// refreshes the label to what is left.
							DataCleanManager.clearAllCache(SetUpActivity.this);
							GetFoldersize();
						}
					});
			break;
		case R.id.about_share:// 分享应用
			SetDialogUtils.SetShareDialog(this,
					new SetDialogUtils.ShareDialog() {
						@Override
						public void onClicTakeShare(int i) {
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(), R.drawable.minonia);
							switch (i) {
							case 1:
								// Choices 1 and 2 differ only in the mode number passed to
								// HoldAll.SetShare; the title, text, link and image are the same.
								HoldAll.SetShare(SetUpActivity.this,
										"领鲜一步 宅配到家 爱回家生活",
										"动动手指，新鲜水果蔬菜马上送到家。",
										"http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER",
										1, bmp);
								break;
							case 2:
								HoldAll.SetShare(SetUpActivity.this,
										"领鲜一步 宅配到家 爱回家生活",
										"动动手指，新鲜水果蔬菜马上送到家。",
										"http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER",
										2, bmp);
								break;
							case 3:// 复制链接
								// Choice 3 puts the app link on the clipboard instead of sharing
								// and confirms with a toast.
								ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								cmb.setText("http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER".trim());
								HoldAll.SetShowToast(SetUpActivity.this,
										"复制链接成功");
								break;
							}
						}
					});
			break;
		}

	}

	/**
	 * Returns the integer versionCode of the installed package, not the versionName string, which
	 * is read and then dropped; throws if the package info can't be found.
	 */
	private int getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// 获取当前应用包的信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		int version = packInfo.versionCode;
		String versionName = packInfo.versionName;
		return version;
	}

	/**
	 * Built when the activity object is constructed, before onCreate, and reused for every update
	 * request sent by isUpgrade.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_update = new MFAsyncHttpResponseHandler(
			SetUpActivity.this, UpdateAppBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object data) {
					UpdateAppBean mUpdateAppBean = (UpdateAppBean) data;
					// Code "200" means an update resource came back and UpdateManager checks it
					// and prompts; any other code shows the server's reason text.
					if (mUpdateAppBean.getCode().equals("200")) {
						mUpdateManager = new UpdateManager(SetUpActivity.this,
								mUpdateAppBean.getResource());
						mUpdateManager.checkUpdateInfo();
					} else {
						HoldAll.SetShowToast(SetUpActivity.this,
								mUpdateAppBean.getReson());
					}

				}

				@Override
				public void fail() {
					// A failed request is reported to the user as already having the newest
					// version.
					Toast.makeText(SetUpActivity.this, "该版本已是最新版本！",
							Toast.LENGTH_SHORT).show();
				}
			});

	/**
	 * Posts the given version code as the "version" parameter; the answer lands in
	 * mfAsyncHttpResponseHandler_update.
	 */
	public void isUpgrade(int version) {
		RequestParams params = new RequestParams();
		params.put("version", version);
		MFCoreRestClient.post(this, AppConfig.GetUpdateApp(), params,
				mfAsyncHttpResponseHandler_update);
	}
}
