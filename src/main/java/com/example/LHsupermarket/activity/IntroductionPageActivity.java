/*
 * Shows a three-page swipeable introduction and offers register, login, close and WeChat login
 * actions. The pages are fixed fragments handed to MyFragmentPagerAdapter in init. WeChat login
 * builds a SendAuth request, sends it through the shared API held in LoveHomeApplication and
 * records the attempt in the isLogin preferences. The close action finishes this screen and
 * switches the main activity's tab.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.minonia.lifemarket.RegisterActivity;
import com.example.LHsupermarket.activity.adapter.MyFragmentPagerAdapter;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.lovehomesupermarket.fragment.IntroductionPageFragment1;
import com.example.lovehomesupermarket.fragment.IntroductionPageFragment2;
import com.example.lovehomesupermarket.fragment.IntroductionPageFragment3;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍页面
 */
public class IntroductionPageActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	ViewPager viewpager;
	List<Fragment> list = new ArrayList<>();
	private Button register_bt, login_bt;

	private LinearLayout finish_determine;
	private TextView determine_content;
	private TextView determine;

	private static final String WEIXIN_SCOPE = "snsapi_userinfo";// 微信登录参数（这个字段我们请写死：snsapi_userinfo）
	private static final String WEIXIN_STATE = "wechat_sdk_demo_test";
	private SendAuth.Req req;// 微信登录需要的对象
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction_page);
		// Opened before init so that sendAuth can write the WXLogin flag; MODE_PRIVATE limits the
		// file to this app.
		sp = this.getSharedPreferences("isLogin", MODE_PRIVATE);
		init();
	}

	private void init() {
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("介绍页");
		determine = (TextView) findViewById(R.id.determine);
		determine.setOnClickListener(this);
		determine.setText("微信登录");
		register_bt = (Button) findViewById(R.id.register_bt);
		register_bt.setOnClickListener(this);
		login_bt = (Button) findViewById(R.id.login_bt);
		login_bt.setOnClickListener(this);

		IntroductionPageFragment1 fragment1 = new IntroductionPageFragment1();
		IntroductionPageFragment2 fragment2 = new IntroductionPageFragment2();
		IntroductionPageFragment3 fragment3 = new IntroductionPageFragment3();

		// The order of insertion is the page order in the pager, with fragment1 shown first.
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
		FragmentManager fm = getSupportFragmentManager();
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				fm, list);
		viewpager.setAdapter(fragmentPagerAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_bt:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_bt:
			Intent intent1 = new Intent(this, LoginActivity.class);
			startActivity(intent1);
				// Unlike the register button, login also registers this activity with
				// ActivityCollector after starting LoginActivity.
				ActivityCollector.addActivity(this);
			break;
		case R.id.finish_determine:
			finish();
			// finish() runs first, then the tab switch to index 1 on the static mainActivity. Any
			// exception there, including from a null reference, is caught and shown as a toast
			// asking the user to tap again.
			try {
				LoveHomeApplication.mainActivity.setTabSelection(1);
				LoveHomeApplication.mainActivity.setTabContorlColor(1);
			} catch (Exception e) {
				HoldAll.SetShowToast(IntroductionPageActivity.this, "请再次按键！");
			}
			break;
		case R.id.determine:
			sendAuth();
			break;

		default:
			break;
		}
	}

	/**
	 * 登录微信授权登录
	 */
	private void sendAuth() {
		// Each tap builds a new request object, which replaces the previous one held in req.
		req = new SendAuth.Req();
		req.scope = WEIXIN_SCOPE;
		req.state = WEIXIN_STATE;
		LoveHomeApplication.api.sendReq(req);
		ActivityCollector.addActivity(this);
		Toast.makeText(this, "正在跳转请稍等...", Toast.LENGTH_LONG).show();
		// WXLogin is stored as true right after the request is sent, before any reply arrives.
		// commit() writes synchronously.
		ed =sp.edit();
		ed.putBoolean("WXLogin", true);
		ed.commit();
	}

	protected static final int RETURN_OPENID_ACCESSTOKEN = 0;
	protected static final int RETURN_NICKNAME_UID = 1;
}
