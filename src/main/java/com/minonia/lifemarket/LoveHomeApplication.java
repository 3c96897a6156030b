/*
 * Runs once per process before any activity. It creates and registers the shared WeChat API object
 * under APP_ID and makes the list display options the image loader's default, so later display
 * calls find the loader ready.
 */
package com.minonia.lifemarket;

import android.app.Application;

import com.example.LHsupermarket.activity.utils.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The static fields here are process-wide state shared by every screen.
 */
public class LoveHomeApplication extends Application {

	/** 微信开放平台的 AppID */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/** 主界面，由 MainActivity 创建时赋值，用于切换底部标签 */
	public static MainActivity mainActivity;

	/** 手机号：11 位数字，首位不为 0 */
	public static String matcheString = "[1-9][0-9]{10}+";

	/** 微信登录、支付、分享共用 */
	public static IWXAPI api;

	@Override
	public void onCreate() {
		super.onCreate();
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(Options.getListOptions())
				.build());
	}
}
