/*
 * Hosts four tab fragments in main_content. They are created lazily, then hidden or shown rather
 * than replaced, and tagged "0" to "3" so they can be found after recreation. A static reference
 * in LoveHomeApplication lets other screens switch tabs through setTabSelection and
 * setTabSelectionss. A receiver keeps the cart badge in step with the stored cart count, and
 * picked head images are passed on by broadcast.
 */
package com.minonia.lifemarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.LHsupermarket.activity.BaseFragmentActivity;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.lovehomesupermarket.fragment.AllGoodsFragment;
import com.example.lovehomesupermarket.fragment.HomePageFragment;
import com.example.lovehomesupermarket.fragment.ShoppingCartFragment;
import com.example.lovehomesupermarket.fragment.UserCenterFragment;

import java.util.ArrayList;

/**
 * 主界面：首页(0)、发现(1)、购物车(2)、我的(3)
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Selected and unselected tab text colours, used by setTabContorlColor.
	 */
	private static final int COLOR_ON = Color.parseColor("#5B8A1E");
	private static final int COLOR_OFF = Color.parseColor("#7E7E7E");

	private FragmentManager fragmentManager;
	private HomePageFragment homePageFragment;
	private AllGoodsFragment allGoodsFragment;
	private ShoppingCartFragment shoppingCartFragment;
	private UserCenterFragment userCenterFragment;

	private TextView[] tabs;
	private TextView main_cart_badge;
	private CartReceiver cartReceiver;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set on every creation, so this refers to the most recently created MainActivity.
		LoveHomeApplication.mainActivity = this;
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		fragmentManager = getSupportFragmentManager();
		// 界面重建时取回已恢复的页面
		homePageFragment = (HomePageFragment) fragmentManager.findFragmentByTag("0");
		allGoodsFragment = (AllGoodsFragment) fragmentManager.findFragmentByTag("1");
		shoppingCartFragment = (ShoppingCartFragment) fragmentManager.findFragmentByTag("2");
		userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag("3");
		init();

		cartReceiver = new CartReceiver();
		// Registered here and unregistered in onDestroy, so the badge updates only while this
		// activity exists.
		registerReceiver(cartReceiver, new IntentFilter("com.loveHome.add_cart"));

		// Starts on the home tab. On recreation, the restored home fragment is shown and the
		// others are hidden.
		setTabSelection(0);
		setTabContorlColor(0);
	}

	private void init() {
		// The array order must match the tab indexes 0 to 3 used by setTabContorlColor.
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tab_home),
				(TextView) findViewById(R.id.main_tab_all),
				(TextView) findViewById(R.id.main_tab_cart_tv),
				(TextView) findViewById(R.id.main_tab_user) };
		findViewById(R.id.main_tab_home).setOnClickListener(this);
		findViewById(R.id.main_tab_all).setOnClickListener(this);
		// The cart tab listens on its container, while its text view is the one that gets
		// coloured.
		findViewById(R.id.main_tab_cart).setOnClickListener(this);
		findViewById(R.id.main_tab_user).setOnClickListener(this);
		main_cart_badge = (TextView) findViewById(R.id.main_cart_badge);
		showCartCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cartReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_home:
			setTabSelection(0);
			setTabContorlColor(0);
			break;
		case R.id.main_tab_all:
			setTabSelection(1);
			setTabContorlColor(1);
			break;
		case R.id.main_tab_cart:
			setTabSelection(2);
			setTabContorlColor(2);
			break;
		case R.id.main_tab_user:
			setTabSelection(3);
			setTabContorlColor(3);
			break;
		}
	}

	/**
	 * 切换页面。也会在本界面不在前台时被其他界面调用，所以提交时允许丢失状态。
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding every existing fragment first leaves only the chosen one visible. Example: index
		// 2 with the cart never opened adds the cart fragment; if it was opened before, it is only
		// shown.
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (homePageFragment == null) {
				homePageFragment = new HomePageFragment();
				// onCreate looks up this tag after recreation, so each fragment keeps the tag of
				// its index.
				transaction.add(R.id.main_content, homePageFragment, "0");
			} else {
				transaction.show(homePageFragment);
			}
			break;
		case 1:
			if (allGoodsFragment == null) {
				allGoodsFragment = new AllGoodsFragment();
				transaction.add(R.id.main_content, allGoodsFragment, "1");
			} else {
				transaction.show(allGoodsFragment);
			}
			break;
		case 2:
			if (shoppingCartFragment == null) {
				shoppingCartFragment = new ShoppingCartFragment();
				transaction.add(R.id.main_content, shoppingCartFragment, "2");
			} else {
				transaction.show(shoppingCartFragment);
			}
			break;
		case 3:
			if (userCenterFragment == null) {
				userCenterFragment = new UserCenterFragment();
				transaction.add(R.id.main_content, userCenterFragment, "3");
			} else {
				transaction.show(userCenterFragment);
			}
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 底部按钮的选中颜色
	 */
	public void setTabContorlColor(int index) {
		// setTabSelection changes no colours, so callers pair each switch with this call, as
		// onClick does.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? COLOR_ON : COLOR_OFF);
		}
	}

	/**
	 * 打开发现页的某个分类（index, cate_id）或搜索结果（isSearch, keyword）。
	 * 发现页在创建时按这些值加载，所以重新创建。
	 */
	public void setTabSelectionss(int index, String cate_id, boolean isSearch,
			String keyword) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (allGoodsFragment != null) {
			// The old fragment is removed so that tag "1" names only the new one.
			transaction.remove(allGoodsFragment);
		}
		allGoodsFragment = new AllGoodsFragment();
		// Set before the add, so the values are in place when the fragment builds its view.
		allGoodsFragment.SetInDex(index, cate_id, isSearch, keyword);
		transaction.add(R.id.main_content, allGoodsFragment, "1");
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Tabs never opened are null and are skipped.
		Fragment[] fragments = { homePageFragment, allGoodsFragment,
				shoppingCartFragment, userCenterFragment };
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
	}

	/**
	 * 购物车角标：购物车里的商品种类数
	 */
	private void showCartCount() {
		String kinds = UserUtil.getKinds(this);
		// Example: "3" shows a badge of 3, while "" or "0" hides it.
		if (kinds.equals("") || kinds.equals("0")) {
			main_cart_badge.setVisibility(View.GONE);
		} else {
			main_cart_badge.setText(kinds);
			main_cart_badge.setVisibility(View.VISIBLE);
		}
	}

	public class CartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-reads the count through UserUtil.getKinds; the broadcast's extras are not used.
			showCartCount();
		}
	}

	/**
	 * 图片选择器的结果：“我的”页选择的头像（iamgeselector 为 false）交给 UserCenterFragment 上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing iamgeselector flag counts as false, so the pick is forwarded unless that flag
		// has been set to true.
		if (requestCode == UserCenterFragment.REQUEST_CODE && resultCode == RESULT_OK
				&& data != null && !sp.getBoolean("iamgeselector", false)) {
			// Only the first selected path is forwarded.
			ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
			if (pathList != null && !pathList.isEmpty()) {
				Intent intent = new Intent();
				intent.setAction("com.loveHome.updata_head");
				intent.putExtra("cropImagePath", pathList.get(0));
				// The image is not handled here; listeners on com.loveHome.updata_head receive its
				// path as cropImagePath.
				sendOrderedBroadcast(intent, null);
			}
		}
	}
}
