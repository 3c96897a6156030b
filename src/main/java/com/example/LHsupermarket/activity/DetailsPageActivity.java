/*
 * Shows one product's detail page. On creation it reads the goods id, a type ("1" normal, "2"
 * flash sale, "3" presale) and related extras from the launching Intent, and sets up the views for
 * that type. It then posts a details request whose callback fills the name, price, sold count,
 * comments, description and image carousel. Two fragments share one container and switch between
 * description and comments. The buy button and setAddShoppingCart both go through getGoodsSpec,
 * whose spec dialog then calls getAdd, getToShopping or HoldAll.getOrder. The share icon starts a
 * background bitmap load whose result the handler passes on together with the inbox field set just
 * before.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.HomeViewPagerAdapter;
import com.example.LHsupermarket.activity.adapter.ViewpagerAdapter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.helper.Tools;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.image3d.CustomViewPager;
import com.example.image3d.FixedSpeedScroller;
import com.example.image3d.ZoomOutPageTransformer;
import com.example.lovehomesupermarket.bean.AddCartBean;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.CommentData;
import com.example.lovehomesupermarket.bean.DetailsPageBean;
import com.example.lovehomesupermarket.bean.GetGoodsSpec;
import com.example.lovehomesupermarket.bean.GoodsData;
import com.example.lovehomesupermarket.bean.ImagesData;
import com.example.lovehomesupermarket.bean.SpecInfo;
import com.example.lovehomesupermarket.bean.Tag;
import com.example.lovehomesupermarket.bean.ToShoppingBean;
import com.example.lovehomesupermarket.fragment.CommentFragment;
import com.example.lovehomesupermarket.fragment.DetailsFragment;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every clickable view it wires up and as the page-change
 * listener of the image carousel.
 */
public class DetailsPageActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private LinearLayout display_let;
	private ImageView picture, collection;
	private TextView dpicture_content;
	private TextView commodity_name, commodity_price, commodity_sold,
			product_details_tv, comment_tv, commodity_comment, stock;
	private EditText details_ed;
	private CommentFragment commentFragment;
	private DetailsFragment detailsFragment;
	private CustomViewPager viewPager;
	private LinearLayout details_lt, finish_picture;
	private FragmentManager fragmentManager;
	private ProgressHUD mProgressHUD;
	/**
	 * Comments received with the details response; they are appended here and handed to
	 * CommentFragment when the comment tab is selected.
	 */
	private ArrayList<CommentData> list = new ArrayList<CommentData>();
	/**
	 * Stays empty until the details arrive; setTabSelections only passes it to DetailsFragment
	 * once it is non-empty.
	 */
	private String description = "";
	private List<String> mUrlList = new ArrayList<String>();
	private ViewpagerAdapter mAdapter;
	private ScrollView details_scrollview;
	private int previousSelectPosition = 0;
	private boolean isLoop = true;
	private ArrayList<ImagesData> data_Images = new ArrayList<ImagesData>();
	/**
	 * type is overwritten from the Intent in onCreate, and initViews turns a null back into "1".
	 * number is the remaining stock shown for types "2" and "3".
	 */
	private String goods_id, type = "1", number;
	private TextView surplus_tv, purchase_tv;
	/**
	 * Share target picked in the share dialog (1 or 2); the handler treats 0 as "no target chosen"
	 * and only shows a toast.
	 */
	private int inbox = 0;
	private String price, imageUrl, goods_name;
	private DisplayImageOptions options;
	/**
	 * onclckState holds the sale start time in seconds as text and is read only for type "2";
	 * iscolse is read only for type "3", where "0" enables the buy button.
	 */
	private String Spec_id,onclckState=null,iscolse=null;
	private SharedPreferences sp;
	private HomeViewPagerAdapter mViewPagerAdapter;
	private RelativeLayout ryContainer;
	/**
	 * Backing list of the carousel adapter; the details callback fills this same instance and then
	 * calls notifyDataSetChanged, so the adapter sees the new images.
	 */
	private ArrayList<ImagesData> datas = new ArrayList<ImagesData>();
	private SharedPreferences.Editor ed;

	/**
	 * initViews runs before getProductDetails because the response callback writes into the views
	 * it looks up, and before the touch listener because it assigns ryContainer.
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_page);
		// Preferences file in which the cart callbacks store the "Kinds" value.
		sp = getSharedPreferences("isLogin", MODE_PRIVATE);
		type = getIntent().getStringExtra("type");
		fragmentManager = getSupportFragmentManager();
		goods_id = getIntent().getStringExtra("goods_id");
		number = getIntent().getStringExtra("number");
		options = Options.getListOptions();
		// The extra start-time and state values are only meaningful for flash-sale and presale
		// pages, so they are read only for those types.
		if(type!=null){
			if(type.equals("2")){
				onclckState = getIntent().getStringExtra("onclckState");
			}
			if(type.equals("3")){
				iscolse = getIntent().getStringExtra("iscolse");
			}
		}
		initViews();
		getProductDetails(goods_id);
		// Forwards touches on the surrounding container to the pager, so swipes on the margins
		// around the centered page also move the carousel.
		ryContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				return viewPager.dispatchTouchEvent(ev);
			}
		});
		mAdapter = new ViewpagerAdapter(this, datas);
		viewPager.setAdapter(mAdapter);
		viewPager.setOffscreenPageLimit(datas.size());
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.viewpager_margin));
		// Pages are drawn in reverse order and scaled by ZoomOutPageTransformer, which gives the
		// side pages their zoomed-out look.
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		viewPager.setOnPageChangeListener(this);
		// Slows page changes to a fixed 250 ms; see setViewPagerSpeed.
		setViewPagerSpeed(250);
	}

	private void initViews() {
		details_scrollview = (ScrollView) findViewById(R.id.details_scrollview);
		finish_picture = (LinearLayout) findViewById(R.id.finish_picture);
		finish_picture.setOnClickListener(this);
		dpicture_content = (TextView) findViewById(R.id.dpicture_content);

		picture = (ImageView) findViewById(R.id.picture);
		picture.setOnClickListener(this);
		display_let = (LinearLayout) findViewById(R.id.display_let);
		collection = (ImageView) findViewById(R.id.collection);
		collection.setOnClickListener(this);
		commodity_name = (TextView) findViewById(R.id.commodity_name);
		commodity_price = (TextView) findViewById(R.id.commodity_price);
		commodity_sold = (TextView) findViewById(R.id.commodity_sold);
		product_details_tv = (TextView) findViewById(R.id.product_details_tv);
		product_details_tv.setOnClickListener(this);
		comment_tv = (TextView) findViewById(R.id.comment_tv);
		comment_tv.setOnClickListener(this);
		details_lt = (LinearLayout) findViewById(R.id.details_lt);
		details_lt.setOnClickListener(this);
		viewPager = (CustomViewPager) findViewById(R.id.vp);
		ryContainer = (RelativeLayout) findViewById(R.id.ry_container);
		surplus_tv = (TextView) findViewById(R.id.surplus_tv);
		purchase_tv = (TextView) findViewById(R.id.purchase_tv);
		// A missing type is treated as a normal product, which also keeps Integer.valueOf(type) in
		// onClick from receiving null.
		if (type == null)
			type = "1";
		// Each type sets the title text, whether the favorite icon shows, whether the
		// remaining-stock label shows, and the button caption.
		if (type.equals("1")) {
			dpicture_content.setText("商品详情");
			collection.setVisibility(View.VISIBLE);
			surplus_tv.setVisibility(View.GONE);
			purchase_tv.setText("购买");
		} else if (type.equals("2")) {
			dpicture_content.setText("抢购详情");
			collection.setVisibility(View.GONE);
			surplus_tv.setVisibility(View.VISIBLE);
			surplus_tv.setText("剩余" + number + "件");
			purchase_tv.setText("立即购买");

			// A stock of exactly "0" greys out the buy button and disables it; any other text,
			// including other forms of zero, leaves it enabled.
			if (number.equals("0")) {
				details_lt.setBackgroundResource(R.color.line);
				details_lt.setEnabled(false);
			} else {

				details_lt.setBackgroundResource(R.color.canary_yellow);
				details_lt.setEnabled(true);
			}
		} else if (type.equals("3")) {
			dpicture_content.setText("预售详情");
			collection.setVisibility(View.GONE);
			surplus_tv.setVisibility(View.VISIBLE);
			surplus_tv.setText("剩余" + number + "件");
			purchase_tv.setText("立即购买");
			if (number.equals("0")) {
				details_lt.setBackgroundResource(R.color.line);
				details_lt.setEnabled(false);
			} else {

				details_lt.setBackgroundResource(R.color.canary_yellow);
				details_lt.setEnabled(true);
			}
			// For presale this check runs after the stock check and overrides it: number "5" with
			// iscolse "1" ends disabled, and number "0" with iscolse "0" ends enabled.
			if(iscolse.equals("0")){
				details_lt.setBackgroundResource(R.color.canary_yellow);
				details_lt.setEnabled(true);
			}else{
				details_lt.setBackgroundResource(R.color.line);
				details_lt.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_details_tv:
			setTabSelections(0);
			setTabContorlColors(0);
			// After switching tabs the scroll view is moved back to y = 20 so the page returns
			// near its top.
			details_scrollview.smoothScrollTo(0, 20);
			break;
		case R.id.comment_tv:
			setTabSelections(1);
			setTabContorlColors(1);
			details_scrollview.smoothScrollTo(0, 20);
			break;
		case R.id.collection:
			// An empty goods id only shows a toast; no favorite request is sent.
			if (goods_id.equals("")) {
				HoldAll.SetShowToast(this, "未获取到id");
			}else{
			getAddMyFavorite(goods_id);
			}
			break;
		case R.id.details_lt:
			switch (Integer.valueOf(type)) {
			// Normal products open the spec dialog in mode "2", which offers both add-to-cart and
			// buy.
			case 1:// 普通商品点击出来规格
				getGoodsSpec(goods_id, "2");
				break;
			case 2://抢购商品
				// The start time arrives in seconds; appending "000" turns it into milliseconds
				// for Date, so "123" becomes 123000 ms.
				long surplus_endTime =  Long.valueOf(onclckState+"000");
				Date date =new Date(surplus_endTime);
				String currentDate = Tools.getCurrentDate();
	    		try {
					// The current time is formatted and parsed back into a Date. The spec dialog
					// opens only when formatRemainingTime returns the start marker text; otherwise
					// a toast asks the user to wait.
					Date stsrtTime = Tools.stringToDate(currentDate,"yyyy-MM-dd HH:mm:ss");
					String time = Tools.formatRemainingTime(stsrtTime, date);
						if(time.equals("开抢了")){
							getGoodsSpec(goods_id, "1");
						}else{
							Toast.makeText(this, "还没到开抢时间，请等待...", Toast.LENGTH_SHORT).show();
						}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				break;
			case 3://预售商品
				// Presale items open the spec dialog in buy-only mode "1" without any time check.
				getGoodsSpec(goods_id, "1");
				break;
			default:
				getGoodsSpec(goods_id, "2");
				break;
			}
			break;
		case R.id.finish_picture:
			finish();
			break;
		case R.id.picture:
			// In the share dialog, choices 1 and 2 record the target in the inbox field and then
			// load the bitmap off the main thread; choice 3 copies the goods link to the clipboard
			// and confirms with a toast.
			SetDialogUtils.SetShareDialog(DetailsPageActivity.this,
					new SetDialogUtils.ShareDialog() {

						@Override
						public void onClicTakeShare(int inbox) {
							switch (inbox) {
							case 1:
								DetailsPageActivity.this.inbox = 1;
								// networkTask is wrapped as a Runnable in a fresh Thread, so its
								// run body executes once per share choice.
								new Thread(networkTask).start();
								break;
							case 2:
								DetailsPageActivity.this.inbox = 2;
								new Thread(networkTask).start();
								break;
							case 3:// 复制链接
								ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
								cm.setText("http://www.shop.example/index.php?app=goods&id=" + goods_id);
								HoldAll.SetShowToast(DetailsPageActivity.this,"复制链接成功");
								break;

							default:
								break;
							}
						}
					});
			break;

		default:
			break;
		}
	}
	/**
	 * 添加商品到购物车 或者 直接购买
	 * @param shophtype 1：购买   2 :添加购物车
	 */
	public void setAddShoppingCart(String shophtype){
		// Public entry point into the same spec-dialog flow as the buy button; "1" gives a
		// buy-only dialog and anything else the cart-and-buy dialog.
		getGoodsSpec(goods_id, shophtype);
	}
	/**
	 * Hides both fragments and then adds the chosen one on first use or shows it again.
	 * commitAllowingStateLoss lets the details callback call this even after the activity's state
	 * was saved.
	 */
	public void setTabSelections(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (detailsFragment == null) {
				detailsFragment = new DetailsFragment();
				transaction.add(R.id.fragments, detailsFragment);
			} else {
				transaction.show(detailsFragment);
			}
			// The description is pushed again on every selection once it has loaded, so a fragment
			// created before the response still receives it later.
			if (!description.equals("")) {
				detailsFragment.SetDetailsContent(description);
			}
			break;
		case 1:
			if (commentFragment == null) {
				commentFragment = new CommentFragment();
				transaction.add(R.id.fragments, commentFragment);
			} else {
				transaction.show(commentFragment);
			}
			if (list != null || list.size() != 0) {
				commentFragment.SetCommentData(list);
			}
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Hiding both fragments first leaves only the fragment chosen afterwards visible in the shared
	 * container.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (detailsFragment != null) {
			transaction.hide(detailsFragment);
		}
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
	}

	/**
	 * 设置Tab控件颜色的切换
	 */
	public void setTabContorlColors(int i) {
		// Both tabs are reset first, so exactly the indexed tab is highlighted; an index other
		// than 0 or 1 leaves both plain.
		setOldColorAndImg();
		switch (i) {
		case 0:
			product_details_tv
					.setBackgroundResource(R.drawable.gules_text_on);
			product_details_tv.setTextColor(getResources().getColor(
					R.color.white));
			comment_tv.setBackgroundResource(R.drawable.gules_text);
			comment_tv.setTextColor(getResources().getColor(R.color.lh_yellow));
			break;
		case 1:
			product_details_tv.setBackgroundResource(R.drawable.gules_text);
			product_details_tv.setTextColor(getResources().getColor(
					R.color.lh_yellow));
			comment_tv.setBackgroundResource(R.drawable.gules_text_on);
			comment_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	private void setOldColorAndImg() {
		product_details_tv.setBackgroundResource(R.drawable.gules_text);
		product_details_tv.setTextColor(getResources().getColor(
				R.color.lh_yellow));
		comment_tv.setBackgroundResource(R.drawable.gules_text);
		comment_tv.setTextColor(getResources().getColor(R.color.lh_yellow));
	}

	private void getProductDetails(String goods_id) {
		// The HUD is kept in a field so that both success and failure callbacks can dismiss it.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("id", goods_id);
		MFCoreRestClient.post(this, AppConfig.ProductDetails(), params,
				mfAsyncHttpResponseHandler_details);
	}

	/**
	 * Created once with the activity as context and reused for every details request; the response
	 * is parsed into DetailsPageBean before callback runs.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_details = new MFAsyncHttpResponseHandler(
			this, DetailsPageBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					DetailsPageBean mDetailsPageBean = (DetailsPageBean) obj;
					// Code "200" means success; any other code shows the server's reason as a
					// toast.
					if (mDetailsPageBean.getCode().equals("200")) {
						GoodsData mData = mDetailsPageBean.getData()
								.getGoodsinfo().getGoods();
						// get(0) requires the response to list at least one spec.
						Spec_id = mData.getSpecs().get(0).getSpec_id();
						goods_name = mData.getGoods_name();
						price = mData.getPrice();
						imageUrl = mData.getDefault_image();
						commodity_name.setText(mData.getGoods_name());
						Boolean mIsVip = HoldAll.getVip(DetailsPageActivity.this);
						// VIP users see the VIP price and everyone else the normal price, matching
						// the spec dialog's pricing.
						if (mIsVip) {
							commodity_price.setText(mData.getVipprice());
						} else {
							commodity_price.setText(mData.getPrice());
						}
						commodity_sold.setText(mData.getOrders());
						list.addAll(mDetailsPageBean.getData().getComment());
						description = mData.getDescription();
						data_Images.addAll(mData.getImagelist());
						// Selecting tab 0 only after description is set lets the details fragment
						// receive the text at once.
						setTabSelections(0);
						setTabContorlColors(0);
						// The images go into both lists, but only datas backs the carousel
						// adapter.
						datas.addAll(mData.getImagelist());
						mAdapter.notifyDataSetChanged();
					} else {
						HoldAll.SetShowToast(DetailsPageActivity.this,
								mDetailsPageBean.getReson());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(DetailsPageActivity.this, "数据请求失败!");
				}
			});

	/**
	 * **加入到购物车***
	 */
	private void getAdd(String quantity,String spec_id) {
		// quantity and spec_id come from the spec dialog's cart button; token and uuid identify
		// the user.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("spec_id", spec_id);
		params.put("quantity",quantity);
		MFCoreRestClient.post(this, AppConfig.GetAdd(), params,
				mfAsyncHttpResponseHandler_add);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_add = new MFAsyncHttpResponseHandler(
			this, AddCartBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					AddCartBean mAddCartBean = (AddCartBean) obj;
					// On success the returned "Kinds" value is saved and the cart change is
					// announced with two ordered broadcasts, but the user stays on this page.
					if (mAddCartBean.getCode().equals("200")) {
						ed = sp.edit();
						ed.putString("Kinds",
								mAddCartBean.getData().getKinds());
						ed.commit();
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						sendOrderedBroadcast(intent, null);
						Intent intent11 = new Intent();
						intent11.setAction("com.loveHome.add_goods");
						sendOrderedBroadcast(intent11, null);
					} else if (mAddCartBean.getCode().equals("400")) {
						SetDialogUtils.DetermineDialog(
								DetailsPageActivity.this, "您未登录，请先登录！",
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String content) {
									}

								});
					} else {
						SetDialogUtils.DetermineDialog(
								DetailsPageActivity.this,
								mAddCartBean.getReson(),
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String content) {
									}

								});
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(DetailsPageActivity.this, "数据请求失败!");
				}
			});

	/**
	 * **加入到购物车***
	 */
	private void getToShopping(String quantity,String spec_id) {
		// Sends the same parameters as getAdd but to the ToShopping endpoint, reached from the
		// spec dialog's settlement button in cart mode.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("spec_id", spec_id);
		params.put("quantity",quantity );
		MFCoreRestClient.post(this, AppConfig.ToShopping(), params,
				mfAsyncHttpResponseHandler_toshopping);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_toshopping = new MFAsyncHttpResponseHandler(
			this, ToShoppingBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					ToShoppingBean mToShoppingBean = (ToShoppingBean) obj;
					// Success saves "Kinds" and broadcasts like getAdd, then closes this page and
					// switches the main screen to its tab 2.
					if (mToShoppingBean.getCode().equals("200")) {
						ed = sp.edit();
						ed.putString("Kinds",
								mToShoppingBean.getData().getKinds());
						ed.commit();
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						sendOrderedBroadcast(intent, null);
						Intent intent11 = new Intent();
						intent11.setAction("com.loveHome.add_goods");
						sendOrderedBroadcast(intent11, null);
						// Leaving the page hands control to the main screen's tab 2.
						// LoveHomeApplication.mainActivity must be set.
						DetailsPageActivity.this.finish();
						LoveHomeApplication.mainActivity.setTabSelection(2);
						LoveHomeApplication.mainActivity.setTabContorlColor(2);
						
					} else if (mToShoppingBean.getCode().equals("400")) {
						SetDialogUtils.DetermineDialog(
								DetailsPageActivity.this, "您未登录，请先登录！",
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String content) {
									}

								});
					} else {
						SetDialogUtils.DetermineDialog(
								DetailsPageActivity.this,
								mToShoppingBean.getReson(),
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String content) {
									}

								});
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(DetailsPageActivity.this, "数据请求失败!");
				}
			});

	/**
	 * **加入我的收藏*****
	 */
	private void getAddMyFavorite(String goods_id) {
		
		// No progress HUD is shown here, so neither callback dismisses one.
		RequestParams params = new RequestParams();
		params.put("token",UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(this, AppConfig.AddMyFavorite(), params,
				mfAsyncHttpResponseHandler_addMyFavorite);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_addMyFavorite = new MFAsyncHttpResponseHandler(
			this, BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					BaseBean mBaseBean = (BaseBean) obj;
					// A successful favorite shows the server's message in a dialog, not-logged-in
					// gets a fixed dialog, and any other code gets a toast.
					if (mBaseBean.getCode().equals("200")) {
							SetDialogUtils.DetermineDialog(
									DetailsPageActivity.this, mBaseBean.getReson(),
									new SetDialogUtils.DetermineDialog() {
										@Override
										public void SetClickDetermine(String content) {
										}
							});
					} else if (mBaseBean.getCode().equals("400")) {
						SetDialogUtils.DetermineDialog(
								DetailsPageActivity.this, "您未登录，请先登录！",
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String content) {
									}

								});
					}else{
						HoldAll.SetShowToast(DetailsPageActivity.this, mBaseBean.getReson());
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(DetailsPageActivity.this, "数据请求失败!");
				}
			});

	/**
	 * ***获取商品规格**
	 */
	private void getGoodsSpec(String goods_id, String inbox) {
		// The inbox parameter shadows the share field of the same name: "1" builds a buy-only
		// dialog and any other value a dialog with cart and buy.
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(this, AppConfig.GetGoodsSpec(), params,
				new MFAsyncHttpResponseHandler(this, GetGoodsSpec.class,
						new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

							@Override
							public void callback(Object obj) {
								GetGoodsSpec mAdd = (GetGoodsSpec) obj;
								if (mAdd.getCode().equals("200")) {
									ArrayList<SpecInfo> mSpecInfo = mAdd
											.getData().getSpecInfo();
									String mPrice = null;
									// The price shown in the dialog ends up as the VIP price for
									// VIP users and the normal price otherwise.
									Boolean mIsVip = HoldAll
											.getVip(DetailsPageActivity.this);
									if (mIsVip) {
										mPrice = mAdd.getData().getGoodsInfo()
												.getPrice();
										mPrice = mAdd.getData().getGoodsInfo()
												.getVipprice();
									} else {
										mPrice = mAdd.getData().getGoodsInfo()
												.getPrice();
									}
									// Every spec becomes one selectable tag; see getTagContent.
									List<Tag> mTag = getTagContent(mSpecInfo);
									if (inbox.equals("1")) {
										// In buy-only mode, settling passes the chosen quantity
										// and spec id to HoldAll.getOrder, and the cart callback
										// does nothing.
										SetDialogUtils.AddShoppingCart(
												DetailsPageActivity.this, "1",
												mAdd.getData().getGoodsInfo()
														.getGoods_name(),
												mPrice,
												mAdd.getData().getGoodsInfo()
														.getDefault_image(),
												mTag,
												new SetDialogUtils.SetDialogUtil() {
													@Override
													public void SettlementOnclick(int number,
															String id) {
														String num = String.valueOf(number);
														HoldAll.getOrder(DetailsPageActivity.this, num, id);
													}
													@Override
													public void SetShoppingCartOnclick(int number,
															String id) {									
													}
												});
									} else {
										// In cart mode, settling calls getToShopping and the cart
										// button calls getAdd, each with the chosen quantity as
										// text and the tag's spec id.
										SetDialogUtils.AddShoppingCart(
												DetailsPageActivity.this, "2",
												mAdd.getData().getGoodsInfo()
														.getGoods_name(),
												mPrice,
												mAdd.getData().getGoodsInfo()
														.getDefault_image(),
												mTag,
												new SetDialogUtils.SetDialogUtil() {
													@Override
													public void SettlementOnclick(int number,
															String id) {
														String num = String.valueOf(number);
														getToShopping(num,id);
													}
													@Override
													public void SetShoppingCartOnclick(int number,
															String id) {
														//添加购物车
														String num = String.valueOf(number);
														getAdd(num,id);
													}
												});
									}
								} else if (mAdd.getCode().equals("400")) {
									// Only this not-logged-in dialog opens LoginActivity on
									// confirm.
									SetDialogUtils.DetermineDialog(
											DetailsPageActivity.this,
											"您未登录，请先登录！",
											new SetDialogUtils.DetermineDialog() {
												@Override
												public void SetClickDetermine(
														String content) {
													Intent intent = new Intent(
															DetailsPageActivity.this,
															LoginActivity.class);
													startActivity(intent);
												}
											});
								} else {
									SetDialogUtils.DetermineDialog(
											DetailsPageActivity.this,
											mAdd.getReson(),
											new SetDialogUtils.DetermineDialog() {
												@Override
												public void SetClickDetermine(
														String content) {
												}

											});
								}
							}

							@Override
							public void fail() {
								HoldAll.SetShowToast(DetailsPageActivity.this,
										"数据请求失败!");
							}
						}));
	}

	/**
	 * Builds one Tag per spec. The price follows the VIP flag, an empty spec id maps to id 0 and
	 * any other id must parse as an integer, and the title joins spec_1 and units ("500" and "g"
	 * give "500g"). Only the first tag is checked and highlighted. An empty list returns an empty
	 * list.
	 */
	public List<Tag> getTagContent(ArrayList<SpecInfo> infos) {
		List<Tag> mTag = new ArrayList<Tag>();
		for (int i = 0; i < infos.size(); i++) {
			Tag tag = new Tag();
			Boolean mIsVip = HoldAll.getVip(this);
			if (mIsVip) {
				tag.setPrice(infos.get(i).getVipprice());
			} else {
				tag.setPrice(infos.get(i).getPrice());
			}
			if (infos.get(i).getSpec_id().equals("")) {
				tag.setId(0);
			} else {
				int specId = Integer.valueOf(infos.get(i).getSpec_id());
				tag.setId(specId);
			}
			tag.setTitle(infos.get(i).getSpec_1() + infos.get(i).getUnits());
			if (i == 0) {
				tag.setBackgroundResId(R.drawable.gules_text_on);
				tag.setChecked(true);
			} else {
				tag.setBackgroundResId(R.drawable.gules_text);
				tag.setChecked(false);
			}
			mTag.add(tag);
		}

		return mTag;
	}


	/**
	 * Kept so its duration can be set after it replaces the pager's own scroller.
	 */
	private FixedSpeedScroller scroller;

	/**
	 * Last left-page index reported by onPageScrolled, which onPageSelected uses as the base for
	 * its jumps.
	 */
	private int mPosition;

	/**
	 * Replaces ViewPager's private mScroller through reflection with a FixedSpeedScroller using an
	 * accelerating interpolator, then sets its duration. If the field is missing or inaccessible,
	 * the exception is only logged and the default scroller stays.
	 */
	private void setViewPagerSpeed(int duration) {
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			{
				mField.setAccessible(true);
				scroller = new FixedSpeedScroller(this,
						new AccelerateInterpolator());
				mField.set(viewPager, scroller);
				scroller.setmDuration(duration);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		mPosition = position;

	}

	@Override
	public void onPageSelected(int position) {
		Log.i("当前位置 ", mPosition + "");
		Log.i("速度 ", viewPager.getSpeed() + "");
		// A fast fling, read from CustomViewPager's speed, skips extra pages: below -1800 the
		// pager jumps to mPosition + 2, so 3 becomes 5; above 1800 it goes back one unless already
		// at page 0. The speed is reset to 0 because setCurrentItem fires onPageSelected again,
		// which would otherwise jump a second time.
		if (viewPager.getSpeed() < -1800) {
			viewPager.setCurrentItem(mPosition + 2);
			Log.i("位置 ", mPosition + "");
			viewPager.setSpeed(0);
		} else if (viewPager.getSpeed() > 1800 && mPosition > 0) {
			viewPager.setCurrentItem(mPosition - 1);
			Log.i("位置 ", mPosition + "");
			viewPager.setSpeed(0);
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can show the
	 * share UI with the bitmap stored under the "value" key.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bitmap b = msg.getData().getParcelable("value");
			Log.i("mylog", "请求结果为-->" + b);
			// With no target recorded, sharing stops at a toast.
			if(inbox == 0){
				HoldAll.SetShowToast(DetailsPageActivity.this, "未获取到发送方向！");
			}else{			
				 HoldAll.SetShare(DetailsPageActivity.this, goods_name, "我在爱回家生活发现一个不错的商品，赶快来看看吧。", "http://www.shop.example/index.php?app=goods&id=" + goods_id + "&fromapp=1", inbox, b);
			}
		}
	};
	/**
	 * Produces the share thumbnail off the main thread: a bundled drawable when no image URL is
	 * known yet, otherwise the product image loaded through HoldAll and scaled to 120 by 120.
	 */
	Thread networkTask = new Thread() {
		Bitmap b = null;
		@Override
		public void run() {
			if (imageUrl == null || imageUrl.equals("")) {
				b = BitmapFactory.decodeResource(getResources(), R.drawable.minonia);
			} else {
				b = Bitmap.createScaledBitmap(HoldAll.GetLocalOrNetBitmap(imageUrl), 120, 120, true);
			}
			
			// The bitmap crosses to the main thread inside a Bundle under "value", the key the
			// handler reads.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putParcelable("value", b);
			msg.setData(data);
			handler.sendMessage(msg);	
			if (networkTask != null && networkTask.isAlive()) {
				networkTask.interrupt();
			}
		}
	};
}
