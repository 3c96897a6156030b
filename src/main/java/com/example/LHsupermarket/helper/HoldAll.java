/*
 * Static helpers used across screens: toasts, the VIP check, a random device identifier, phone
 * number masking, requests for SMS codes and instant purchases, WeChat web page sharing, status
 * bar padding, keyboard action handling and bitmap loading. getCode and getOrder post through
 * MFCoreRestClient and handle the parsed bean in a callback. getCode leaves the code in the static
 * nzm. getOrder shows a ProgressHUD kept in the static mProgressHUD; each of its callbacks
 * dismisses it before opening the settlement screen, showing a login prompt or showing a toast.
 */
package com.example.LHsupermarket.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.ToSettleAccountsActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.GetCodeBean;
import com.example.lovehomesupermarket.bean.OrderBean;
import com.example.lovehomesupermarket.bean.OrderCouponsData;
import com.example.lovehomesupermarket.bean.OrderData;
import com.loopj.android.http.RequestParams;
import com.minonia.lifemarket.LoveHomeApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 公共方法：提示、会员标识、设备标识、验证码、立即购买、微信分享等
 */
public class HoldAll {

	/** 最近一次获取到的短信验证码，由输入验证码的界面比对 */
	public static String nzm;

	/**
	 * Shared by every getOrder call; whichever callback runs dismisses the dialog this field holds
	 * at that moment.
	 */
	static ProgressHUD mProgressHUD;

	public static void SetShowToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 会员：登录保存的 isvip 为大于 0 的数字 */
	public static Boolean getVip(Context context) {
		String isvip = UserUtil.getIsvip(context);
		if (isvip == null || isvip.equals("")) {
			return false;
		}
		// A value that is not an integer makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(isvip) > 0;
	}

	/** 设备唯一标识，首次启动时生成 */
	public static String GetOnlyData() {
		// Each call returns a new random UUID, so the value has to be stored for it to stay the
		// same across launches.
		return UUID.randomUUID().toString();
	}

	/** 隐藏手机号中间四位，如 138****1234 */
	public static String ReplaceNubmer(String tel) {
		// Text without eleven digits in a row comes back unchanged.
		return tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * 获取短信验证码。type 为 null 时不发送（已注册的号码），"1" 为注册或新号码。
	 * 返回的验证码存入 nzm。
	 */
	public static void getCode(final Context context, String tel, String type) {
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		params.put("type", type);
		MFCoreRestClient.post(context, AppConfig.getPostnzm(), params,
				new MFAsyncHttpResponseHandler(context, GetCodeBean.class,
						new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

							@Override
							public void callback(Object obj) {
								GetCodeBean bean = (GetCodeBean) obj;
								// Only code "200" replaces nzm; the server's reason is shown as a
								// toast for every code.
								if (bean.getCode().equals("200")) {
									nzm = bean.getData().getNzm();
								}
								SetShowToast(context, bean.getReson());
							}

							@Override
							public void fail() {
								SetShowToast(context, "数据请求失败!");
							}
						}));
	}

	/** 立即购买（抢购、预售）：下单成功后进入结算界面，与购物车结算相同 */
	public static void getOrder(final Context context, String quantity, String spec_id) {
		// Shown before the request is sent; both callback and fail dismiss it first.
		mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(context));
		params.put("uuid", UserUtil.getOnly_data(context));
		params.put("spec_id", spec_id);
		params.put("quantity", quantity);
		MFCoreRestClient.post(context, AppConfig.OrderBuynew(), params,
				new MFAsyncHttpResponseHandler(context, OrderBean.class,
						new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

							@Override
							public void callback(Object obj) {
								mProgressHUD.dismiss();
								OrderBean bean = (OrderBean) obj;
								if (bean.getCode().equals("200")) {
									OrderData data = bean.getData();
									// 只传可用的优惠券
									ArrayList<OrderCouponsData> coupons = new ArrayList<OrderCouponsData>();
									for (OrderCouponsData coupon : data.getCoupons()) {
										if (coupon.getValid().equals("1")) {
											coupons.add(coupon);
										}
									}
									Intent intent = new Intent(context, ToSettleAccountsActivity.class);
									intent.putExtra("addressDatas", data.getForms().getMy_address());
									intent.putExtra("itemsDatas", data.getCarts().getItems());
									intent.putExtra("regionsDatas", data.getForms().getRegions());
									intent.putExtra("couponsDatas", coupons);
									intent.putExtra("amount", data.getCarts().getAmount());
									intent.putExtra("shippingMethodsDatas", data.getForms().getShipping_methods());
									// True when the order form contains at least one saved
									// address.
									intent.putExtra("addressBoolean", data.getForms().getMy_address().size() != 0);
									// vip and vipcount are passed as strings by appending an empty
									// string.
									intent.putExtra("vip", data.getVip() + "");
									intent.putExtra("vipcount", data.getVipcount() + "");
									intent.putExtra("senddate", data.getSenddate());
									context.startActivity(intent);
								} else if (bean.getCode().equals("400")) {
									SetDialogUtils.DetermineDialog(context, "您未登录，请先登录！",
											new SetDialogUtils.DetermineDialog() {
												@Override
												public void SetClickDetermine(String content) {
													context.startActivity(new Intent(context,
															IntroductionPageActivity.class));
												}
											});
								} else {
									SetShowToast(context, bean.getReson());
								}
							}

							@Override
							public void fail() {
								mProgressHUD.dismiss();
								SetShowToast(context, "数据请求失败!");
							}
						}));
	}

	/**
	 * 微信分享网页。inbox 1 分享给好友，2 分享到朋友圈。
	 */
	public static void SetShare(Context context, String title, String description,
			String link, int inbox, Bitmap thumb) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current time in milliseconds gives each request its own transaction
		// string.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Any inbox value other than 1 shares to the timeline.
		req.scene = inbox == 1 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		LoveHomeApplication.api.sendReq(req);
	}

	/** 沉浸式状态栏：占位 View 的高度设为状态栏高度 */
	public static void getSdKV(View view) {
		// Looks up the system status bar height by resource name. The view must already have
		// layout params, for example from inflation, because getLayoutParams returns null
		// otherwise.
		int resourceId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = view.getResources().getDimensionPixelSize(resourceId);
		view.setLayoutParams(params);
	}

	/** 输入框软键盘的搜索键（type "1"）或完成键触发回调 */
	public static void setEdittext(EditText editText, String type, final EdittextCallback callback) {
		editText.setSingleLine(true);
		// Any type other than "1" gets the Done key.
		editText.setImeOptions(type.equals("1") ? EditorInfo.IME_ACTION_SEARCH
				: EditorInfo.IME_ACTION_DONE);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search, Done and an Enter key-down each fire the callback, whichever key was
				// set; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					callback.edittextCallback();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Called by setEdittext when the keyboard action key or Enter is pressed.
	 */
	public interface EdittextCallback {
		void edittextCallback();
	}

	/** 读取网络图片或本地图片，在调用线程执行 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		// A path that starts with "/" is decoded from local storage; anything else is opened as a
		// URL.
		if (url.startsWith("/")) {
			return BitmapFactory.decodeFile(url);
		}
		// The network read runs on the calling thread, so this must be called off the main thread,
		// where Android refuses network access.
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			// decodeStream returns null when the data is not an image, and an IOException also
			// gives null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
