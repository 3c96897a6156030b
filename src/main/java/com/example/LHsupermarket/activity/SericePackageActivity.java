/*
 * Shows a service-package listing: onCreate posts to AppConfig.Serve(), and the reply fills a
 * goods grid (datas) and a banner pager (images to mUrlList). When there is more than one banner,
 * a background thread posts a message every 5 seconds, and the handler moves the pager forward one
 * page. The grid adapter calls back into this activity. SetProductDetails opens
 * DetailsPageActivity, and AddShoppingCart fetches the goods spec and shows a spec dialog built by
 * getTagContent. That dialog's settlement choice posts to AppConfig.ToShopping(); on code "200"
 * this stores "Kinds" in the "isLogin" preferences, sends two ordered broadcasts, finishes the
 * activity and switches the main screen to tab 2.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.AllGoodsAdapter;
import com.example.LHsupermarket.activity.adapter.SericeGridviewAdatper;
import com.example.LHsupermarket.activity.custom.MyGridView;
import com.example.LHsupermarket.activity.custom.MyViewPager;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.helper.ToolClass;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.GetGoodsSpec;
import com.example.lovehomesupermarket.bean.GoodsListTejiaData;
import com.example.lovehomesupermarket.bean.SpecInfo;
import com.example.lovehomesupermarket.bean.Tag;
import com.example.lovehomesupermarket.bean.TeJiaBean;
import com.example.lovehomesupermarket.bean.ToShoppingBean;
import com.example.lovehomesupermarket.bean.ToppicData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务包页面
 */
public class SericePackageActivity extends BaseActivity implements SericeGridviewAdatper.SetServiceCallcek,View.OnClickListener{

	
	private LinearLayout finish_linear;
	private TextView title_content;
	
	
	private MyGridView service_gridView;
	private SericeGridviewAdatper adapter; 
	
	
	/**
	 * The grid adapter holds this same list object, so the response callback clears and refills it
	 * in place and then calls notifyDataSetChanged instead of building a new adapter.
	 */
	private ArrayList<GoodsListTejiaData> datas = new ArrayList<GoodsListTejiaData>();
	private MyViewPager myViewPager; //焦点广告
	/**
	 * Read by the banner thread on each pass of its loop; onDestroy sets it to false to end that
	 * loop.
	 */
	private boolean isLoop = true; //是否循环
	private int previousSelectPosition = 0; //指针初始位置
	/**
	 * Rebuilt from images in initData; the same list object is handed to AllGoodsAdapter on first
	 * use, so later refills are seen through notifyDataSetChanged.
	 */
	private ArrayList<String> mUrlList = new ArrayList<String>(); //url链接集合
	private Thread  thread;
	
	private ArrayList<ToppicData> images = new ArrayList<ToppicData>();
	private AllGoodsAdapter indexAdapter; 
	
	
	private ProgressHUD mProgressHUD;
	private SharedPreferences.Editor ed ; 
	private SharedPreferences sp ;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before any cart response arrives, because the ToShopping callback calls
		// sp.edit().
		sp =getSharedPreferences("isLogin", MODE_PRIVATE);
	
		setContentView(R.layout.activity_service_package);
	
		// The request is started before init(); its success callback uses adapter and myViewPager,
		// which init() assigns.
		getUpdataHead();
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent() calls return the newest one rather
		// than the one that created the activity.
		setIntent(intent);
	}
	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("服务包");
		
		service_gridView = (MyGridView) findViewById(R.id.service_gridView);
		// The activity passes itself as the SetServiceCallcek, so grid taps arrive in
		// SetProductDetails and AddShoppingCart.
		adapter = new SericeGridviewAdatper(this, datas,this);
		service_gridView.setAdapter(adapter);
		
		myViewPager = (MyViewPager) findViewById(R.id.servie_viewpager);
	
	
	}


	@Override
	public void SetProductDetails(String priceId) {
		Log.i("详情------->", priceId+"");
		Intent intent =new Intent(this,DetailsPageActivity.class);
		intent.putExtra("goods_id",priceId );
		intent.putExtra("type","1");
		startActivity(intent);
	}


	/**
	 * Only priceId is read here; it goes to getGoodsSpec as goods_id, and the spec is chosen later
	 * in the dialog rather than taken from spec_id.
	 */
	@Override
	public void AddShoppingCart( String priceId, String imageUrl,
			String spec_id,String goods_name, String price) {
		Log.i("购物车------->", priceId+"");
		getGoodsSpec(priceId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
	}

	
	/**
	 * Copies each banner's image URL into mUrlList, refreshes the pager, and starts the timer
	 * thread only for two or more banners. For example, 3 banners give 3 URLs and one thread that
	 * ticks every 5 seconds; 1 banner gives no thread. Each call with more than one banner starts
	 * a new thread.
	 */
	private void initData() {
		mUrlList.clear();

		//重新添加item(放入集合内部),添加item要在创建适配器之前
		for(int i=0;i<images.size();i++){
			mUrlList.add(images.get(i).getImage());
		}
		initViewPagerData();
		// 多张图片时每5秒切换一次
		if(images.size()>1){
			thread =new Thread(new Runnable() {
				@Override
				public void run() {
					while (isLoop) {
						// The sleep and the message are both on the worker thread; the pager
						// itself is moved only in the main-thread handler, because views may not
						// be touched from this thread.
						SystemClock.sleep(5000);
						handler.sendEmptyMessage(0);
					}
				}
			});
			thread.start();
		}
	}
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		if(images.size()>1){
			// Clearing isLoop stops the loop after the current sleep; SystemClock.sleep does not
			// end early on interrupt, so the thread can send one more message before it exits.
			isLoop=false;
			thread.interrupt();
		}
	}
	/**
	 * Does nothing when mUrlList is empty, so a reply with no banners leaves the pager without an
	 * adapter.
	 */
	public void initViewPagerData() {
		//适配器
		if (mUrlList != null && mUrlList.size() > 0) {
			setViewPagerAdapter();
		}
	}
	/**
	 * 设置viewPager数据适配器
	 */
	private void setViewPagerAdapter() {
		if (indexAdapter == null) {
			indexAdapter = new AllGoodsAdapter(this,mUrlList);
			myViewPager.setAdapter(indexAdapter);
			//如果有多个广告，则设置焦点监听
			if(mUrlList.size()>1){
				myViewPager.setOffscreenPageLimit(1);
				myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Reduces the raw page index to a URL index, e.g. position 7 with 3 URLs
						// gives 7 % 3 = 1.
						previousSelectPosition = position % mUrlList.size();
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int position) {

					}
				});
			}
		} else {
			indexAdapter.notifyDataSetChanged();
		}
	}
	//handler处理ViewPager的滚动
		
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				myViewPager.setCurrentItem(myViewPager.getCurrentItem() + 1);
			};
		};
		

	/****************************服务包接口********************************/
	
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(this,TeJiaBean.class,
			 new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					TeJiaBean bean =(TeJiaBean) obj;
					if(bean.getCode().equals("200")){
						datas.clear();
						images.clear();
						datas.addAll(bean.getData().getGoods_list());
						adapter.notifyDataSetChanged();
						
						images.addAll(bean.getData().getToppic());
						initData();
					}else{
						HoldAll.SetShowToast(SericePackageActivity.this, bean.getReson());
					}
				}
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(SericePackageActivity.this, "数据请求失败!");
				}
			}
			);
	/**
	 * 服务包接口
	 */
	private void getUpdataHead(){
		// The HUD stays up until one of the two callbacks above dismisses it.
		mProgressHUD =ProgressHUD.show(this, "评价中...", true, true,
				null);
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(SericePackageActivity.this, AppConfig.Serve(), params,
				mfAsyncHttpResponseHandler_updateHead);
	}
	/****************************购物车接口********************************/
		//立即购买和购物车
		MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_toshopping = new MFAsyncHttpResponseHandler(this,ToShoppingBean.class,
				 new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
					@Override
					public void callback(Object obj) {
						mProgressHUD.dismiss();
						ToShoppingBean bean =(ToShoppingBean) obj;
						if(bean.getCode().equals("200")){
							// commit() writes "Kinds" synchronously, before the broadcasts below
							// go out.
							ed =sp.edit();
							ed.putString("Kinds",bean.getData().getKinds());
							ed.commit();
							
							Intent intent = new Intent();
							intent.setAction("com.loveHome.add_cart");
							// Each action goes out in its own broadcast.
							sendOrderedBroadcast(intent, null);
							intent = new Intent();
							intent.setAction("com.loveHome.add_goods");
							sendOrderedBroadcast(intent, null);
							// After finishing, the main screen is switched to tab 2. This requires
							// LoveHomeApplication.mainActivity to be set.
							finish();
							
							// Runs after finish() has been called; the tab switch is applied to
							// the main screen, not to this activity.
							LoveHomeApplication.mainActivity.setTabSelection(2);
							LoveHomeApplication.mainActivity.setTabContorlColor(2);
						}else if(bean.getCode().equals("400")){
							// Code "400" means not logged in; confirming the dialog opens
							// IntroductionPageActivity without finishing this screen.
							SetDialogUtils.DetermineDialog(SericePackageActivity.this, "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
								@Override
								public void SetClickDetermine(String content) {
									//跳转到登陆页
									Intent intent =new Intent(SericePackageActivity.this,IntroductionPageActivity.class);
									startActivity(intent);
								}
							});
						}else{
							SetDialogUtils.DetermineDialog(SericePackageActivity.this,bean.getReson(),new SetDialogUtils.DetermineDialog() {
								@Override
								public void SetClickDetermine(String content) {
								}
							});
						}
					}
					@Override
					public void fail() {
						mProgressHUD.dismiss();
						HoldAll.SetShowToast(SericePackageActivity.this, "数据请求失败!");
					}
				}
				); /**
		 * 立即购买和购物车接口
		 * @param quantity
		 */
		private void getToShopping(String quantity,String spec_id){
			mProgressHUD =ProgressHUD.show(this, "数据加载中...", true, true,
					null);
			RequestParams params = new RequestParams();
			params.put("token",UserUtil.getToken(this));
			params.put("uuid",UserUtil.getOnly_data(this));
			params.put("spec_id",spec_id);
			params.put("quantity",quantity);
			MFCoreRestClient.post(SericePackageActivity.this, AppConfig.ToShopping(), params,
					mfAsyncHttpResponseHandler_toshopping);
		}

		
		/**
		 * Handles the goods-spec reply. On "200" it turns specInfo into tags and opens the cart
		 * dialog. The dialog's settlement choice calls getToShopping, and its cart choice calls
		 * ToolClass.getAdd; both pass the number as a string. No HUD is shown for this request, so
		 * neither branch dismisses one.
		 */
		MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_shopping = new MFAsyncHttpResponseHandler(this,GetGoodsSpec.class,
				 new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					GetGoodsSpec bean =(GetGoodsSpec) obj;
					if(bean.getCode().equals("200")){
						ArrayList<SpecInfo> specInfo = bean.getData().getSpecInfo();
						List<Tag> tagContent = getTagContent(specInfo);
						SetDialogUtils.AddShoppingCart(SericePackageActivity.this,"2",
								bean.getData().getGoodsInfo().getGoods_name(),
								bean.getData().getGoodsInfo().getPrice(),
								bean.getData().getGoodsInfo().getDefault_image(),tagContent,new SetDialogUtils.SetDialogUtil() {
							@Override
							public void SettlementOnclick(int number, String id) {
								String valueOf = String.valueOf(number);
								getToShopping(valueOf, id);
							}
							@Override
							public void SetShoppingCartOnclick(int number, String id) {
								String valueOf = String.valueOf(number);
								ToolClass.getAdd(SericePackageActivity.this, valueOf, id);
							}
						});
					}else if(bean.getCode().equals("400")){
						SetDialogUtils.DetermineDialog(SericePackageActivity.this, "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String content) {
								//跳转到登陆页
								Intent intent =new Intent(SericePackageActivity.this,IntroductionPageActivity.class);
								startActivity(intent);
							}
						});
					}else{
						SetDialogUtils.DetermineDialog(SericePackageActivity.this,bean.getReson(),new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String content) {
							}
						});
					}
				}
				@Override
				public void fail() {
					HoldAll.SetShowToast(SericePackageActivity.this, "数据请求失败!");
				}
			}
			);
		/**
		 * Posts the token, uuid and goods_id to AppConfig.GetGoodsSpec(); the reply goes to
		 * mfAsyncHttpResponseHandler_shopping.
		 */
		private void getGoodsSpec(String goods_id){
			RequestParams params = new RequestParams();
			params.put("token",UserUtil.getToken(this));
			params.put("uuid",UserUtil.getOnly_data(this));
			params.put("goods_id",goods_id);
			MFCoreRestClient.post(SericePackageActivity.this,AppConfig.GetGoodsSpec(), params,
					mfAsyncHttpResponseHandler_shopping);
		}
		/**
		 * 将规格信息转换成标签列表
		 */
		public List<Tag> getTagContent(ArrayList<SpecInfo> specInfo) {
			List<Tag> mTag =  new ArrayList<Tag>();
			for(int i=0;i<specInfo.size();i++){
				Tag tag = new Tag();
				tag.setPrice(specInfo.get(i).getPrice());
				if(specInfo.get(i).getSpec_id().equals("")){
					tag.setId(0);
				}else{
					int valueOf = Integer.valueOf(specInfo.get(i).getSpec_id());
					tag.setId(valueOf);
				}
				tag.setTitle(specInfo.get(i).getSpec_1()+specInfo.get(i).getUnits());
					if(i==0){ //默认第一个为选择状态
						tag.setBackgroundResId(R.drawable.gules_text_on);
						tag.setChecked(true);  
					}else{
						tag.setBackgroundResId(R.drawable.gules_text);
						tag.setChecked(false);
					}
				mTag.add(tag);
			}
			return mTag;
		}
}
