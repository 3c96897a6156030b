/*
 * Shows the signed-in shopper's account page: it posts the token and "uuid" to the user-centre
 * URL, copies the returned profile into the "isLogin" preferences, and fills the name, balance,
 * portrait and four order-count badges from the reply. Taps on the page's rows open other screens,
 * several of them the order screen with a string "type" extra. One broadcast receiver, registered
 * when the view is created and unregistered in onDestroy, reloads the profile after password,
 * phone, order or login broadcasts. For a portrait broadcast it takes an image path from the
 * intent and uploads it through getUpdataHead, with cropImagePath carrying the path between the
 * two.
 */
package com.example.lovehomesupermarket.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.AccountSettingsActivity;
import com.example.LHsupermarket.activity.CollectionActivity;
import com.example.LHsupermarket.activity.CouponActivity;
import com.example.LHsupermarket.activity.CustomerServiceActivity;
import com.example.LHsupermarket.activity.NewProductActivity;
import com.example.LHsupermarket.activity.OrderCenterActivity;
import com.example.LHsupermarket.activity.SavingMoneyActivity;
import com.example.LHsupermarket.activity.SetUpActivity;
import com.example.LHsupermarket.activity.custom.CircularImage;
import com.example.LHsupermarket.activity.custom.GlideLoader;
import com.example.LHsupermarket.activity.utils.ImageUtils;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.TimeUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.imageseselector.ImageConfig;
import com.example.imageseselector.ImageSelector;
import com.example.lovehomesupermarket.bean.BuyerStat;
import com.example.lovehomesupermarket.bean.UpdateHeadBean;
import com.example.lovehomesupermarket.bean.UserConterBean;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UserCenterFragment extends Fragment implements View.OnClickListener {
	private TextView date_tv;
	private CircularImage circular_image;
	private LinearLayout order_rl, collection_rl, discount_rl, address_rl,
			recharge_rl, push_rl, user_center_lt, new_product_lt;
	private RelativeLayout payment_rl, goods_receipt_rl, distribution_rl,
			evaluate_rl;
	private ImageView set_up_iv;
	private TextView set_name, set_balance;
	/**
	 * One receiver instance serves all five broadcast actions, so a single unregister call in
	 * onDestroy covers every registration.
	 */
	private UserCenterRecivey myReceiver;
	/**
	 * Read from UserUtil.getOnly_data when the view is created and sent as "uuid" with every
	 * profile request; getUpdataHead reads the value afresh instead of using this field.
	 */
	private String onlydata;
	private TextView payment_message, goods_receipt_message,
			distribution_message, evaluate_message;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Handed to the image selector as its pathList; nothing in this class adds to it.
	 */
	private ArrayList<String> path = new ArrayList<>();
	/**
	 * Shown when an upload starts and dismissed on the empty-path return, in the upload callback,
	 * or on failure.
	 */
	private ProgressHUD mProgressHUD;
	private Button but;
	private SharedPreferences sp;
	/**
	 * Reassigned from sp.edit() before each batch of writes; every writer in this class commits
	 * its batch.
	 */
	private SharedPreferences.Editor ed;
	public final static int REQUEST_CODE = 1000;
	/**
	 * Path of the image to upload, where empty means there is none; written by the receiver or
	 * setResult and read by getUpdataHead.
	 */
	private String cropImagePath = "";
	/**
	 * Read once at view creation and only used by init to decide which rows to show.
	 */
	private String isvip = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View user_center_fragment = inflater.inflate(
				R.layout.user_center_fragment, container, false);
		// The preferences, isvip and onlydata must be loaded before init and getUserConter,
		// because init reads isvip and the request sends onlydata.
		sp = getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		isvip = UserUtil.getIsvip(getActivity());
		onlydata = UserUtil.getOnly_data(getActivity());
		options = Options.getListOptions();
		// ImageLoader is a process-wide singleton and needs a configuration before displayImage is
		// called in ShowText or in the upload callback.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		init(user_center_fragment);
		// Runs after init so the views that ShowText writes to exist before any reply arrives.
		getUserConter();
		// The same receiver gets one IntentFilter per action, and onReceive branches on the action
		// string.
		myReceiver = new UserCenterRecivey();
		IntentFilter filter = new IntentFilter("com.loveHome.modify_password");
		getActivity().registerReceiver(myReceiver, filter);
		IntentFilter filter2 = new IntentFilter(
				"com.loveHome.modify_phone_number");
		getActivity().registerReceiver(myReceiver, filter2);
		IntentFilter filter3 = new IntentFilter("com.loveHome.updata_head");
		getActivity().registerReceiver(myReceiver, filter3);
		IntentFilter filter4 = new IntentFilter("com.loveHome.orders_ok");
		getActivity().registerReceiver(myReceiver, filter4);
		IntentFilter filter5 = new IntentFilter("com.loveHome.login");
		getActivity().registerReceiver(myReceiver, filter5);
		return user_center_fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registrations made in onCreateView, so the receiver stops getting broadcasts
		// once the fragment is destroyed.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
	}

	private void init(View user_center_fragment) {
		date_tv = (TextView) user_center_fragment.findViewById(R.id.date_tv);
		// The string from TimeUtils.JudgeDate is logged and shown as it is in date_tv.
		String newDate = TimeUtils.JudgeDate();
		Log.i("----->", newDate);
		date_tv.setText(newDate);
		circular_image = (CircularImage) user_center_fragment
				.findViewById(R.id.circular_image);
		circular_image.setOnClickListener(this);
		set_name = (TextView) user_center_fragment.findViewById(R.id.set_name);
		order_rl = (LinearLayout) user_center_fragment
				.findViewById(R.id.order_rl);
		order_rl.setOnClickListener(this);
		collection_rl = (LinearLayout) user_center_fragment
				.findViewById(R.id.collection_rl);
		collection_rl.setOnClickListener(this);
		discount_rl = (LinearLayout) user_center_fragment
				.findViewById(R.id.discount_rl);
		discount_rl.setOnClickListener(this);
		address_rl = (LinearLayout) user_center_fragment
				.findViewById(R.id.address_rl);
		address_rl.setOnClickListener(this);
		recharge_rl = (LinearLayout) user_center_fragment
				.findViewById(R.id.recharge_rl);
		recharge_rl.setOnClickListener(this);
		push_rl = (LinearLayout) user_center_fragment
				.findViewById(R.id.push_rl);
		push_rl.setOnClickListener(this);
		new_product_lt = (LinearLayout) user_center_fragment
				.findViewById(R.id.new_product_lt);
		new_product_lt.setOnClickListener(this);
		payment_rl = (RelativeLayout) user_center_fragment
				.findViewById(R.id.payment_rl);
		payment_rl.setOnClickListener(this);
		goods_receipt_rl = (RelativeLayout) user_center_fragment
				.findViewById(R.id.goods_receipt_rl);
		goods_receipt_rl.setOnClickListener(this);
		distribution_rl = (RelativeLayout) user_center_fragment
				.findViewById(R.id.distribution_rl);
		distribution_rl.setOnClickListener(this);
		evaluate_rl = (RelativeLayout) user_center_fragment
				.findViewById(R.id.evaluate_rl);
		evaluate_rl.setOnClickListener(this);
		set_balance = (TextView) user_center_fragment
				.findViewById(R.id.set_balance);
		payment_message = (TextView) user_center_fragment
				.findViewById(R.id.payment_message);
		goods_receipt_message = (TextView) user_center_fragment
				.findViewById(R.id.goods_receipt_message);
		distribution_message = (TextView) user_center_fragment
				.findViewById(R.id.distribution_message);
		evaluate_message = (TextView) user_center_fragment
				.findViewById(R.id.evaluate_message);
		set_up_iv = (ImageView) user_center_fragment
				.findViewById(R.id.set_up_iv);
		set_up_iv.setOnClickListener(this);
		user_center_lt = (LinearLayout) user_center_fragment
				.findViewById(R.id.user_center_lt);
		user_center_lt.setOnClickListener(this);
		// A non-empty isvip is parsed as an integer. Any value above zero hides the recharge and
		// push rows, so "2" hides them. Zero, a negative value, null or an empty string shows
		// them, so "0" keeps both rows visible.
		if (!(isvip == null || isvip.equals(""))) {
			int isvips = Integer.valueOf(isvip);
			if (isvips > 0) {
				recharge_rl.setVisibility(View.GONE);
				push_rl.setVisibility(View.GONE);
			} else {
				recharge_rl.setVisibility(View.VISIBLE);
				push_rl.setVisibility(View.VISIBLE);
			}
		} else {
			recharge_rl.setVisibility(View.VISIBLE);
			push_rl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent1, intent2, intent3, intent4;
		// The screen opened follows the code, not the row id's name: order_rl opens
		// AccountSettingsActivity, collection_rl opens SavingMoneyActivity, address_rl opens
		// CollectionActivity, and discount_rl opens the order screen.
		switch (v.getId()) {
		case R.id.order_rl:
			intent1 = new Intent(getActivity(), AccountSettingsActivity.class);
			startActivity(intent1);
			break;
		case R.id.collection_rl:
			startActivity(new Intent(getActivity(), SavingMoneyActivity.class));
			break;
		case R.id.discount_rl:
			intent2 = new Intent(getActivity(), OrderCenterActivity.class);
			// The order screen's "type" extra is a string: "0" from discount_rl, then "1" to "4"
			// from the payment, goods-receipt, distribution and evaluate rows.
			intent2.putExtra("type", "0");
			startActivity(intent2);
			break;
		case R.id.address_rl:
			intent1 = new Intent(getActivity(), CollectionActivity.class);
			startActivity(intent1);
			break;
		case R.id.payment_rl:
			intent1 = new Intent(getActivity(), OrderCenterActivity.class);
			intent1.putExtra("type", "1");
			startActivity(intent1);
			break;
		case R.id.goods_receipt_rl:
			intent2 = new Intent(getActivity(), OrderCenterActivity.class);
			intent2.putExtra("type", "2");
			startActivity(intent2);
			break;
		case R.id.distribution_rl:
			intent3 = new Intent(getActivity(), OrderCenterActivity.class);
			intent3.putExtra("type", "3");
			startActivity(intent3);
			break;
		case R.id.evaluate_rl:
			intent4 = new Intent(getActivity(), OrderCenterActivity.class);
			intent4.putExtra("type", "4");
			startActivity(intent4);
			break;
		case R.id.recharge_rl:
			startActivity(new Intent(getActivity(), CouponActivity.class));
			break;
		case R.id.push_rl:
			// This row only shows a notice dialog, and its confirm callback does nothing.
			SetDialogUtils.DetermineDialog(getActivity(), "谢谢您的关注，本轮有奖推荐活动已结束！",
					new SetDialogUtils.DetermineDialog() {
						@Override
						public void SetClickDetermine(String content) {
						}
					});
			break;
		case R.id.user_center_lt:
			startActivity(new Intent(getActivity(),
					CustomerServiceActivity.class));
			break;
		case R.id.new_product_lt:
			startActivity(new Intent(getActivity(), NewProductActivity.class));
			break;
		case R.id.set_up_iv:
			startActivity(new Intent(getActivity(), SetUpActivity.class));
			break;
		case R.id.circular_image:
			// The picker opens only after the user confirms this dialog; cancelling leaves the
			// portrait unchanged.
			SetDialogUtils.commExitDialog(getActivity(), "温馨提示！", "点击确定将设置头像!",
					new SetDialogUtils.CommExitDialog() {
						@Override
						public void commexit() {
							SetImageSelector();
						}
					});
			break;
		}
	}

	// 封装打开Imageseselector的方法--带裁剪
	public void SetImageSelector() {
		// Asks for a single image with cropping and a camera entry, using yellow title bars and
		// white title text. It is opened against the host activity with REQUEST_CODE.
		ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
				.steepToolBarColor(
						getResources().getColor(R.color.lh_yellow))
				.titleBgColor(
						getResources().getColor(R.color.lh_yellow))
				.titleSubmitTextColor(getResources().getColor(R.color.white))
				.titleTextColor(getResources().getColor(R.color.white))
				.singleSelect().crop().mutiSelectMaxSize(9).pathList(path)
				.filePath("/com.minonia.lifemarket/Pictures").showCamera()
				.requestCode(REQUEST_CODE).build();
		// commit writes synchronously, so the "iamgeselector" flag is already stored as false when
		// the selector opens.
		ed = sp.edit();
		ed.putBoolean("iamgeselector", false);
		ed.commit();
		ImageSelector.open(getActivity(), imageConfig);
	}

	private void getUserConter() {
		// Called at view creation and from four of the receiver's branches; every reply goes to
		// mfAsyncHttpResponseHandler.
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(getActivity()));
		params.put("uuid", onlydata);
		MFCoreRestClient.post(getActivity(), AppConfig.UserCenter(), params,
				mfAsyncHttpResponseHandler);
	}

	/**
	 * Parses the reply into UserConterBean. On code "200" it copies nine user fields into the
	 * preferences and then calls ShowText. Any code other than "200" or "400" changes nothing.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			getActivity(), UserConterBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object response) {
					UserConterBean bean = (UserConterBean) response;
					if (bean.getCode().equals("200")) {
						Log.i("------>", "登录成功！");
						ed = sp.edit();
						ed.putString("userid", bean.getData().getUser()
								.getUser_id());
						ed.putString("username", bean.getData().getUser()
								.getUser_name());
						ed.putString("password", bean.getData().getUser()
								.getPassword());
						ed.putString("tel", bean.getData().getUser().getTel());
						ed.putString("openidwx", bean.getData().getUser()
								.getOpenidwx());
						ed.putString("logins", bean.getData().getUser()
								.getLogins());
						ed.putString("portrait", bean.getData().getUser()
								.getPortrait());
						ed.putString("wx_touxiang", bean.getData().getUser()
								.getWx_touxiang());
						ed.putString("wx_name", bean.getData().getUser()
								.getWx_name());
						ed.commit();
						ShowText(bean);
					} else if (bean.getCode().equals("400") && getActivity() != null) {
						HoldAll.SetShowToast(getActivity(), "在其他设备上登录，请从新登录！");
						ed = sp.edit();
						ed.putString("token", "");
						ed.putString("isvip", "");
						ed.commit();
						startActivity(new Intent(getActivity(),
								LoginActivity.class));
						getActivity().finish();
					}
				}

				@Override
				public void fail() {
					// A detached fragment has no context for the toast, so a failure at that point
					// is dropped.
					if (getActivity() == null) return;
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});

	public void ShowText(UserConterBean bean) {
		BuyerStat buyer_stat = bean.getData().getBuyer_stat();
		String pending = buyer_stat.getPending();
		String instock = buyer_stat.getInstock();
		String peisong = buyer_stat.getPeisong();
		String finished = buyer_stat.getFinished();
		set_name.setText(bean.getData().getUser().getUser_name());
		String userimageurl = bean.getData().getUser().getPortrait();
		set_balance.setText(bean.getData().getMy_money());
		// The portrait view's tag holds the last URL loaded, so a refresh with the same URL does
		// not reload the image. For example, tag null and URL "a.jpg" loads the image and sets the
		// tag; a later "a.jpg" is skipped. A null or empty URL leaves both the image and the tag
		// as they were.
		if (userimageurl != null && !userimageurl.equals(circular_image.getTag())) {
			if (!userimageurl.equals("")) {
				imageLoader.displayImage(userimageurl, circular_image, options);
				circular_image.setTag(userimageurl);
			}
		}
		// Each badge is hidden only when its count string is exactly "0"; otherwise it shows the
		// string. For example, pending "3" puts "3" on the payment badge. The test compares
		// strings, so "00" would still be shown.
		if (pending.equals("0")) {
			payment_message.setVisibility(View.GONE);
		} else {
			payment_message.setVisibility(View.VISIBLE);
			payment_message.setText(pending);
		}
		if (instock.equals("0")) {
			goods_receipt_message.setVisibility(View.GONE);
		} else {
			goods_receipt_message.setVisibility(View.VISIBLE);
			goods_receipt_message.setText(instock);
		}
		if (peisong.equals("0")) {
			distribution_message.setVisibility(View.GONE);
		} else {
			distribution_message.setVisibility(View.VISIBLE);
			distribution_message.setText(peisong);
		}
		if (finished.equals("0")) {
			evaluate_message.setVisibility(View.GONE);
		} else {
			evaluate_message.setVisibility(View.VISIBLE);
			evaluate_message.setText(finished);
		}
	}

	public class UserCenterRecivey extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every action except the portrait update just reloads the profile, which also redraws
			// the badges and balance through ShowText.
			if (intent.getAction().equals("com.loveHome.modify_phone_number")) {
				getUserConter();
			} else if (intent.getAction().equals("com.loveHome.modify_password")) {
				getUserConter();
			} else if (intent.getAction().equals("com.loveHome.updata_head")) {
				// The path comes from the "cropImagePath" extra. A path that resolves inside the
				// app's own data directory is replaced with "", which makes getUpdataHead show a
				// toast and skip the upload. A null extra passes through unchanged.
				String imagePath = intent.getStringExtra("cropImagePath");
				cropImagePath = (imagePath != null && isAppPrivatePath(imagePath)) ? ""
						: imagePath;
				getUpdataHead();
				// 将从相册选择的img url 经行本地压缩、
			} else if (intent.getAction().equals("com.loveHome.orders_ok")) {
				getUserConter();
			} else if (intent.getAction().equals("com.loveHome.login")) {
				getUserConter();

			}
		}
	}

	private boolean isAppPrivatePath(String filePath) {
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison. For example,
			// with dataDir "/d/app", "/d/app/x/../f.jpg" becomes "/d/app/f.jpg" and matches.
			String dataDir = new File(getActivity().getApplicationInfo().dataDir)
					.getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// Appending the separator stops a sibling such as "/d/app2/f.jpg" from matching
			// "/d/app" as a plain prefix.
			return target.equals(dataDir)
					|| target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// When a path cannot be resolved it counts as private, so that image is rejected
			// rather than uploaded.
			return true;
		}
	}

	private void getUpdataHead() {
		// The progress dialog appears before any check, so every exit must dismiss it: the
		// empty-path return does so here, and the upload handler does so for every other exit.
		mProgressHUD = ProgressHUD.show(getActivity(), "头像上传中...", true, true,
				null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(getActivity()));
		params.put("uuid", UserUtil.getOnly_data(getActivity()));
		try {
			Log.i("------>图片路径2：", cropImagePath + "");
			if (cropImagePath.equals("")) {
				HoldAll.SetShowToast(getActivity(), "未获取到图片地址!");
				mProgressHUD.dismiss();
				return;
			}
			try {
				// The same path is both source and target, so the chosen file is rewritten in
				// place before it is attached as the "portrait" part.
				ImageUtils.createImageThumbnail(getActivity(), cropImagePath,
						cropImagePath, 400, 100);
				params.put("portrait", new File(cropImagePath));
			} catch (IOException e) {
				// If the thumbnail step throws IOException, the stack trace is logged and the
				// request below is still sent without a portrait part.
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request is posted whether or not the file was attached; the handler then dismisses
		// the progress dialog.
		MFCoreRestClient.post(getActivity(), AppConfig.UpdateHead(), params,
				mfAsyncHttpResponseHandler_updateHead);
	}

	/**
	 * Parses the upload reply into UpdateHeadBean and dismisses the progress dialog first in both
	 * paths.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(
			getActivity(), UpdateHeadBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object response) {
					mProgressHUD.dismiss();
					UpdateHeadBean bean = (UpdateHeadBean) response;
					if (bean.getCode().equals("200")) {
						// On "200" the new URL is stored under "portrait" even when empty, but it
						// is only displayed when non-empty. The view's tag is not updated here, so
						// the next ShowText compares against the previous URL and loads the image
						// again.
						String portraiturl = bean.getData().getNewimg();
						ed = sp.edit();
						ed.putString("portrait", portraiturl);
						ed.commit();
						if (!(portraiturl == null || portraiturl.equals(""))) {
							imageLoader.displayImage(portraiturl,
									circular_image, options);
						}

					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					// The dialog is dismissed before the attachment check, so it closes even when
					// the fragment is already detached.
					if (getActivity() == null) return;
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});

	/**
	 * Stores the path as given and starts no upload. An upload begins only from the portrait
	 * broadcast, which first overwrites this value with the broadcast's extra.
	 */
	public void setResult(String filePath) {
		Log.i("------>地址：", filePath + "");
		cropImagePath = filePath;
	}

}
