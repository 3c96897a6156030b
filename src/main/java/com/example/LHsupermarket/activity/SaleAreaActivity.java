/*
 * Shows the special-offer screen: a grid of discounted goods and a banner ViewPager. onCreate
 * starts one request whose response fills the shared datas and images lists. initData then feeds
 * the banner and, when there is more than one image, starts a thread that posts to handler every 5
 * seconds to advance the pager. Tapping a grid item's cart action fetches the goods specs and
 * opens a spec dialog built from getTagContent. That dialog either hands off to ToolClass.getAdd
 * or calls getToShopping, whose success path records the cart kinds, broadcasts, and switches the
 * main activity to tab 2. The share icon opens a dialog that shares or copies a fixed link.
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
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.AllGoodsAdapter;
import com.example.LHsupermarket.activity.adapter.SaleAreaGridviewAdatper;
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

public class SaleAreaActivity extends BaseActivity implements
		SaleAreaGridviewAdatper.SetSaleAreaCallcek,View.OnClickListener {

	private LinearLayout finish_picture;
	private TextView dpicture_content;
	private ImageView picture;
	private MyGridView sale_area_gridView;
	private SaleAreaGridviewAdatper adapter;
	/**
	 * The same list instance is given to the grid adapter in init, so the response handler refills
	 * it in place and only needs notifyDataSetChanged.
	 */
	private ArrayList<GoodsListTejiaData> datas=new ArrayList<GoodsListTejiaData>();
	private ProgressHUD mProgressHUD;
	//广告
	private MyViewPager myViewPager;
	/**
	 * Read by the banner thread on each loop pass; onDestroy sets it false to end the loop.
	 */
	private boolean isLoop = true;
	private int previousSelectPosition = 0;
	/**
	 * Rebuilt from images by initData and passed to AllGoodsAdapter, which keeps this same list.
	 */
	private ArrayList<String> mUrlList = new ArrayList<String>();
	private Thread thread;
	private ArrayList<ToppicData> images = new ArrayList<ToppicData>();
	private AllGoodsAdapter indexAdapter;
	/**
	 * Preferences file "isLogin"; the add-to-cart success path writes the "Kinds" value here
	 * through ed.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	@Override
	@SuppressLint("InlinedApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("isLogin", MODE_PRIVATE);// 存储的isLogin.xml
		setContentView(R.layout.sale_area_gridview);
		// The request is started before init, and its callback uses adapter and myViewPager, which
		// init assigns.
		getUpdataHead();
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one rather than
		// the one that first launched the screen.
		setIntent(intent);
	}


	@SuppressWarnings("deprecation")
	private void init() {
		finish_picture = (LinearLayout) findViewById(R.id.finish_picture);
		finish_picture.setOnClickListener(this);
		dpicture_content = (TextView) findViewById(R.id.dpicture_content);
		dpicture_content.setText("特价专区");
		picture = (ImageView) findViewById(R.id.picture);
		picture.setOnClickListener(this);
		
		sale_area_gridView = (MyGridView) findViewById(R.id.sale_area_gridView);
		// The activity passes itself as the callback, so grid item actions reach SetProductDetails
		// and AddShoppingCart.
		adapter=new SaleAreaGridviewAdatper(this,datas,this);
		sale_area_gridView.setAdapter(adapter);
		myViewPager = (MyViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void SetProductDetails(String priceId) {
		Log.i("详情------->", priceId+"");
		// The detail page gets the id as "goods_id" together with type "1".
		Intent intent = new Intent(this, DetailsPageActivity.class);
		intent.putExtra("goods_id", priceId);
		intent.putExtra("type","1");
		startActivity(intent);
	}

	@Override
	public void AddShoppingCart(String priceId,String imageUrl,String spec_id,
			String goods_name,String price) {
		Log.i("购物车------->", priceId+"");
		// Of the values the grid supplies, only the id is used; it becomes goods_id for the spec
		// request.
		getGoodsSpec(priceId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_picture://返回上一层Activity
			finish();
			break;
		case R.id.picture://分享
			SetDialogUtils.SetShareDialog(this, new SetDialogUtils.ShareDialog() {
				
				@Override
				public void onClicTakeShare(int positions) {
					// The share image is the bundled sale_area drawable scaled to 120x120.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sale_area);
					Bitmap bmpMy  = Bitmap.createScaledBitmap(bmp, 120, 120, true);
					switch (positions) {
					case 1:
						// Positions 1 and 2 differ only in the channel number passed to
						// HoldAll.SetShare and a single word in the text; both share the same
						// link.
						HoldAll.SetShare(SaleAreaActivity.this, "领鲜一步 宅配到家 爱回家生活","我正在参加爱回家生活搞特价，赶快来看看吧。", "http://www.shop.example/index.php?app=search&act=tejia&fromapp=1", 1, bmpMy);
						break;
					case 2:
						HoldAll.SetShare(SaleAreaActivity.this, "领鲜一步 宅配到家 爱回家生活","我正在参加爱回家生活的搞特价，赶快来看看吧。", "http://www.shop.example/index.php?app=search&act=tejia&fromapp=1", 2, bmpMy);
						break;
					case 3://复制链接 
						// Position 3 copies the link without the fromapp parameter used for
						// shares.
						ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
						// 将文本内容放到系统剪贴板里。  
						cm.setText("http://www.shop.example/index.php?app=search&act=tejia");  
						HoldAll.SetShowToast(SaleAreaActivity.this, "复制链接成功");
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
     * 初始化具体的操作
     */
    private void initData() {
        // 获取要展示的图片的url
        mUrlList.clear();
        // Each banner entry contributes its image URL in order, so mUrlList mirrors images index
        // for index.
        for(int i=0;i<images.size();i++){
        	String url=images.get(i).getImage();
        	mUrlList.add(url);
        }
        initViewPagerData();
        // A single image gets no rotation thread; onDestroy checks the same size>1 condition
        // before interrupting.
        if(images.size()>1){
        
        //声明一个线程，用来控制让广告轮播起来
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // isLoop is only checked between sleeps, so after onDestroy clears it the loop
                // sends at most one more message before ending.
                while (isLoop) {
                    // SystemClock.sleep ignores interrupts, so the interrupt from onDestroy does
                    // not shorten the current 5-second wait.
                    SystemClock.sleep(5000);// 每隔5秒钟发送一条消息
                    // The background thread cannot touch the view, so it only posts a message and
                    // handler moves the pager on the main thread.
                    handler.sendEmptyMessage(0);
                }

            }
        });
        thread.start();
        }
    }
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Moves one page forward from the current one, for example from item 4 to item 5; the
            // position is never reset here.
            myViewPager.setCurrentItem(myViewPager.getCurrentItem() + 1);// 页面实现自动轮播
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(images.size()>1){
        isLoop = false;
        thread.interrupt();
        }
    }


    /**
     * 设置ViewPager具体的数据
     */
    public void initViewPagerData() {
        // No adapter is set when there are no URLs, so an empty banner stays blank.
        if (mUrlList != null && mUrlList.size() > 0) {
            setViewPagerAdapter();
        }
    }
    
    /**
     * 设置ViewPager具体内容
     */
    @SuppressWarnings("deprecation")
	private void setViewPagerAdapter() {
        /***
         * 使用viewpager用于广告的轮播，通过setCurrentItem方法，周期性的去改变viewpager的页面
         */

        if (indexAdapter == null) {
        	// First call only: later calls reach the else branch and just notify, since the
        	// adapter holds the same mUrlList.
        	indexAdapter = new AllGoodsAdapter(this,mUrlList);
            myViewPager.setAdapter(indexAdapter);
            if (mUrlList.size() > 1) {
            	myViewPager.setOffscreenPageLimit(1);//第一个可见之后把这个画板的数量至为1,，
            	//记录当前选中的位置
            	myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Reduces the raw page index to a banner index, for example page 7 with 3
                        // URLs gives 1.
                        position = position % mUrlList.size();

                        previousSelectPosition = position;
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



	
	
	/*
	 * 特价专区
	 */
	private void getUpdataHead(){
		// Shows the progress dialog before the request; both callbacks dismiss it.
		mProgressHUD=ProgressHUD.show(this, "数据加载中...", true, true, null);
		// The offer list request sends no parameters.
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(this, AppConfig.GolldListTeJia(), params, mfAsyncHttpResponseHandler_updateHead);
	}
	
	 MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(this, TeJiaBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
	        @Override
	        public void callback(Object objBean) {
	        	mProgressHUD.dismiss();
	        	TeJiaBean bean=(TeJiaBean) objBean;
	        	if (bean.getCode().equals("200")) {
	        		// Both lists are cleared before refilling, so a second successful response
	        		// replaces the items instead of appending them.
	        		datas.clear();
	        		images.clear();
	        		datas.addAll(bean.getData().getGoods_list());
	        		adapter.notifyDataSetChanged();
	        		images.addAll(bean.getData().getToppic());
	        		// Called after images is refilled, so the banner URLs come from this response.
	        		initData();
				}else{
	        	HoldAll.SetShowToast(SaleAreaActivity.this, bean.getReson());
	        	}
	        }

	        @Override
	        public void fail() {
	        	mProgressHUD.dismiss();
	        	HoldAll.SetShowToast(SaleAreaActivity.this, "数据请求失败!");
	        }
	    });
	
	
	/*
	 * 加入购物车
	 */
	private void getToShopping(String quantity,String spec_id){
		mProgressHUD=ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		// Sends the login token and device uuid with the chosen spec id and quantity.
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("spec_id", spec_id);
		params.put("quantity", quantity);
		MFCoreRestClient.post(this, AppConfig.ToShopping(), params, mfAsyncHttpResponseHandler_toshopping);
	}
	
	 MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_toshopping = new MFAsyncHttpResponseHandler(this, ToShoppingBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
	        @Override
	        public void callback(Object objBean) {
	        	mProgressHUD.dismiss();
	        	ToShoppingBean bean=(ToShoppingBean) objBean;
	        	if (bean.getCode().equals("200")) {
	        		
	        		// Stores the server's "Kinds" value in the isLogin preferences before the
	        		// broadcasts go out.
	        		ed = sp.edit();
        			ed.putString("Kinds", bean.getData().getKinds());
        			ed.commit();
        			
	        		Intent intent=new Intent();
    				intent.setAction("com.loveHome.add_cart");
    				// Each action goes out in its own broadcast.
    				sendOrderedBroadcast(intent, null);
    				intent = new Intent();
    				intent.setAction("com.loveHome.add_goods");
    				sendOrderedBroadcast(intent, null);
	        		// Finishes this screen, then asks the main activity held by
	        		// LoveHomeApplication to switch to tab index 2.
	        		finish();
	        		LoveHomeApplication.mainActivity.setTabSelection(2);//切换界面到购物车
	             	LoveHomeApplication.mainActivity.setTabContorlColor(2);
				}else if(bean.getCode().equals("400")){
					//跳转到登录界面
					SetDialogUtils.DetermineDialog(SaleAreaActivity.this, "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
						@Override
						public void SetClickDetermine(String number) {
							Intent intent = new Intent(SaleAreaActivity.this, IntroductionPageActivity.class);
							startActivity(intent);
						}
					});
				}else{
					// Any other code shows the server's reason in a dialog whose confirm does
					// nothing.
					SetDialogUtils.DetermineDialog(SaleAreaActivity.this, bean.getReson(), new SetDialogUtils.DetermineDialog() {
						@Override
						public void SetClickDetermine(String number) {
						}
					});
	        	}
	        }
	        @Override
	        public void fail() {
	        	mProgressHUD.dismiss();
	        	HoldAll.SetShowToast(SaleAreaActivity.this, "数据请求失败!");
	        }
	    });
	
	/*
	 * 获取产品规格
	 */
	private void getGoodsSpec(String goods_id){
		// This request shows no progress dialog, so neither of its callbacks dismisses one.
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(this, AppConfig.GetGoodsSpec(), params, mfAsyncHttpResponseHandler_shopping);
	}
	
	 MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_shopping = new MFAsyncHttpResponseHandler(this, GetGoodsSpec.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
	        @Override
	        public void callback(Object objBean) {
	        	GetGoodsSpec bean=(GetGoodsSpec) objBean;
	        	if (bean.getCode().equals("200")) {
	        		 ArrayList<SpecInfo> list=bean.getData().getSpecInfo();
	        		 // Turns the returned spec list into selectable tags for the dialog; the first
	        		 // one starts selected.
	        		 List<Tag> tags=getTagContent(list);
	        		 SetDialogUtils.AddShoppingCart(SaleAreaActivity.this, "2", bean.getData().getGoodsInfo().getGoods_name(), 
	        				 bean.getData().getGoodsInfo().getPrice(), bean.getData().getGoodsInfo().getDefault_image(),tags, new SetDialogUtils.SetDialogUtil() {
							@Override
							public void SetShoppingCartOnclick(int number, String id) {//加入购物车
								String quantity = String.valueOf(number);
								ToolClass.getAdd(SaleAreaActivity.this, quantity, id);
							}
							
							@Override
							public void SettlementOnclick(int number, String id) {
								String quantity = String.valueOf(number);
								getToShopping(quantity, id);
							}
						});
				}else if(bean.getCode().equals("400")){
					//跳转到登录界面
					SetDialogUtils.DetermineDialog(SaleAreaActivity.this, "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
						@Override
						public void SetClickDetermine(String number) {
							Intent intent = new Intent(SaleAreaActivity.this, IntroductionPageActivity.class);
							startActivity(intent);
						}
					});
					
				}else{
					SetDialogUtils.DetermineDialog(SaleAreaActivity.this, bean.getReson(), new SetDialogUtils.DetermineDialog() {
						@Override
						public void SetClickDetermine(String number) {
						}
					});
	        	}
	        }
	        @Override
	        public void fail() {
	        	HoldAll.SetShowToast(SaleAreaActivity.this, "数据请求失败!");
	        }
	    });
	  /**
	   * Builds one Tag per SpecInfo in list order, and an empty list gives an empty result. The
	   * price is copied over. An empty spec_id gives id 0; otherwise the id is parsed as an int,
	   * so "12" becomes 12.
	   */
	  public List<Tag> getTagContent(ArrayList<SpecInfo> info) {
	        List<Tag> mTag = new ArrayList<Tag>();
	        for (int i = 0; i < info.size(); i++) {
	        	Tag label = new Tag();
	            label.setPrice(info.get(i).getPrice());
	            if (info.get(i).getSpec_id().equals("")) {
	                label.setId(0);
	            }else{
	            	int labId=Integer.valueOf(info.get(i).getSpec_id());
	                label.setId(labId);
	            }
	            // The label joins the spec value and its unit with no separator, for example "500"
	            // and "g" give "500g".
	            label.setTitle(info.get(i).getSpec_1()+info.get(i).getUnits());
	            // Only the first tag starts checked with the highlighted background, so the dialog
	            // opens with the first spec selected.
	            if (i == 0) {
	                label.setBackgroundResId(R.drawable.gules_text_on);
	                label.setChecked(true);
	            } else {
	                label.setBackgroundResId(R.drawable.gules_text);
	                label.setChecked(false);
	            }
	            mTag.add(label);
	        }
	        return mTag;
	    }
}
