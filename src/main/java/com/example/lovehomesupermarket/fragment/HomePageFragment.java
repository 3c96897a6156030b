/*
 * Builds the supermarket home screen: onCreateView inflates the layout, init binds the views and
 * adapters, then getMyindex posts a request whose callback fills the banner, menu grid and widget
 * list and notifies their adapters. Banner entries are copied into slide beans for a ViewPager,
 * which a background thread advances every five seconds by posting to a main-thread Handler until
 * onDestroy clears isLoop. Scroll events fade the header from transparent to opaque green over the
 * banner's measured height. Menu taps, search, QR scanning, banner taps and product-list callbacks
 * open other activities or switch MainActivity tabs, and add-to-cart first fetches the goods'
 * specs, then shows a cart dialog.
 */
package com.example.lovehomesupermarket.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minonia.lifemarket.MainActivity;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.DetailsPageActivity;
import com.example.LHsupermarket.activity.HomePageActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.MipcaActivityCapture;
import com.example.LHsupermarket.activity.OrderCenterActivity;
import com.example.LHsupermarket.activity.PanicBuyingActivity;
import com.example.LHsupermarket.activity.SaleAreaActivity;
import com.example.LHsupermarket.activity.SavingMoneyActivity;
import com.example.LHsupermarket.activity.SericePackageActivity;
import com.example.LHsupermarket.activity.ThePreSaleActivity;
import com.example.LHsupermarket.activity.adapter.GoodsSlideAdapter;
import com.example.LHsupermarket.activity.adapter.HomePageAdapter;
import com.example.LHsupermarket.activity.adapter.HomePageGridAdapter;
import com.example.LHsupermarket.activity.custom.Listview;
import com.example.LHsupermarket.activity.custom.MyViewPager;
import com.example.LHsupermarket.activity.custom.ObservableScrollView;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.helper.ToolClass;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BannerListData;
import com.example.lovehomesupermarket.bean.GetGoodsSpec;
import com.example.lovehomesupermarket.bean.MenuData;
import com.example.lovehomesupermarket.bean.MyindexBean;
import com.example.lovehomesupermarket.bean.SlideBean;
import com.example.lovehomesupermarket.bean.SpecInfo;
import com.example.lovehomesupermarket.bean.Tag;
import com.example.lovehomesupermarket.bean.WidgetData;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块
 * 
 */
public class HomePageFragment extends Fragment implements ObservableScrollView.ScrollViewListener, HomePageAdapter.SetCommodityCallback, View.OnClickListener,GoodsSlideAdapter.SetImageViewCallback {
	// 获取所在页面的View
	private View home_view;
	// 要全部轮播图的  Gallery
	private MyViewPager mViewPager;
	// 父LinearLayout对象
	private LinearLayout layout;
	// 商品展示ListView
	private Listview home_listview;
	/**
	 * Application context taken in onCreateView and used only to build the inflaters field.
	 */
	private Context context;
	private LayoutInflater inflaters;
	//微家园的gridView
	private GridView micro_homeland_gridView;
	private AllGoodsFragment allGoodsFragment=new AllGoodsFragment();
	// 主页适配器
	private HomePageAdapter adapter;
	//进度条 
	private ProgressHUD mProgressHUD;
	//搜索输入框
	private EditText home_ed;
	//总的样式
	private View home_page_lt;
	//标题
	private ImageView tvHead;
	private LinearLayout tvHead_rl;
	//扫描二维码   点击图片
	private ImageView head_rightIv;
	//扫描二维码  返回码
	private static final int SCANNIN_GREQUEST_CODE = 1;
	//获取图片路径
	private String toppic="";
	/**
	 * Shared ImageLoader singleton; it displays the top picture with the options set in
	 * onCreateView.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	//图片加载设置
	private DisplayImageOptions options;
	//首页命令集合
	private List<WidgetData> list=new ArrayList<WidgetData>();
	/**
	 * Scroll view whose listener is attached only after the banner height has been measured.
	 */
	private ObservableScrollView home_scrollview;
	private InputMethodManager inputMethodManager;
	private ImageView search_btn;
	//微家园适配器
	private HomePageGridAdapter gridAdapter;
	//图片ViewPager
	private boolean isLoop = true;
	/**
	 * Banner loop thread, created at most once by initData while this field is still null.
	 */
	private Thread thread;
	/**
	 * Current banner index, reduced modulo the slide count by the page listener.
	 */
	private int previousSelectPosition = 0;
	private GoodsSlideAdapter indexAdapter;
	/**
	 * The same list instance is handed to GoodsSlideAdapter, so initData clears and refills it in
	 * place; assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<SlideBean> mUrlList = new ArrayList<SlideBean>();
	//图片集合
	private ArrayList<BannerListData> images=new ArrayList<BannerListData>();
	//微家园数据集合
	private ArrayList<MenuData> data=new ArrayList<MenuData>();
	//轮训图片
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each empty message from the loop thread moves the banner one page forward; the move
			// is done here because views may only be changed on the thread that owns this Handler.
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		};
	};
	
	private ImageView homepage_iv;
	/**
	 * Banner height in pixels, 0 until the first global layout; onScrollChanged uses it as the
	 * distance over which the header fades in.
	 */
	private int height;
	
	//本地保存的登录信息
	private SharedPreferences sp;
	/**
	 * Editor created only when the spec request returns code "400", to clear the stored login
	 * values.
	 */
	private SharedPreferences.Editor ed;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 获取主页View
		View view = inflater.inflate(R.layout.home_page_fragment, container, false);
		home_view=view.findViewById(R.id.home_view);
		HoldAll.getSdKV(home_view);
		//登陆
		sp = getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		// Application context rather than the activity, used only to create the inflaters field.
		context = this.getActivity().getApplicationContext();
		inflaters = LayoutInflater.from(context);
		// 加载图片初始化
		options = Options.getListOptions();
		// init must run before getMyindex and setGridviewOnItemClickListener, because the response
		// callback and the click listener use the adapters and grid view that init creates.
		init(view);
		//获取轮框
		getMyindex();
		//微家园点击进入之后的效果
		setGridviewOnItemClickListener();
		return view;
	}

	//绑定控件
	@SuppressWarnings("deprecation")
	private void init(View view) {
		// 初始化图片控件
		homepage_iv=(ImageView) view.findViewById(R.id.homepage_iv);
		//微家园的数据加载
		micro_homeland_gridView=(GridView) view.findViewById(R.id.micro_homeland_gridView);
		// 初始化控件
		home_listview=(Listview) view.findViewById(R.id.home_listview);
		//获取数据
		adapter = new HomePageAdapter(getActivity(),list, this);
		// The adapter is bound to the list field itself, so the response callback can refill list
		// in place and call notifyDataSetChanged.
		home_listview.setAdapter(adapter);
		mViewPager=(MyViewPager) view.findViewById(R.id.home_viewpager);
		home_ed=(EditText) view.findViewById(R.id.home_ed);
		home_ed.setHintTextColor(getResources().getColor(R.color.price_ed));
		//搜索清单
		search_btn=(ImageView) view.findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		//输入框  处于不获取焦点的状态下
		home_ed.clearFocus();
		//背景
		tvHead_rl=(LinearLayout) view.findViewById(R.id.tvHead_rl);
		//不透明背景的点击事件
		tvHead_rl.setOnClickListener(this);
		//整个页面  的  便与获取缩放的大小   以至于背景改变
		home_scrollview=(ObservableScrollView) view.findViewById(R.id.home_scrollview);
		//输入框的点击监听设置
		home_ed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("----->", "dianji此处为失去焦点时的处理内容");
				home_ed.setFocusable(true);
				home_ed.setFocusableInTouchMode(true);
				// Focus is cleared during setup so the field starts unfocused; a tap makes it
				// focusable again and requests focus so typing can begin.
				home_ed.requestFocus();
				home_ed.requestFocusFromTouch();
				home_ed.requestFocus();
				
			}
		});
		//输入框回调中执行搜索
		HoldAll.setEdittext(home_ed,"1",new HoldAll.EdittextCallback() {
			@Override
			public void edittextCallback() {
				// Runs when HoldAll fires the edit-text callback: non-empty trimmed text switches
				// MainActivity to tab 0 with the search flag and query, then empties the field;
				// empty text does nothing here, while the search button shows a toast instead.
				String font =  home_ed.getText().toString().trim();
				if(font==null||font.equals("")){
				}else{
					//发现
					((MainActivity) getActivity()).setTabSelectionss(0,"",true,font);
					((MainActivity) getActivity()).setTabContorlColor(1);
					home_ed.setText("");
				}
			}
		});
		
		home_page_lt=view.findViewById(R.id.view_head);
		tvHead=(ImageView) view.findViewById(R.id.tvHead);
		//点击扫描二维码
		head_rightIv=(ImageView) view.findViewById(R.id.head_rightIv);
		head_rightIv.setOnClickListener(this);
		// Header, title, background and scan icon start fully transparent, the same state
		// onScrollChanged sets at y <= 0, so the first frame matches an unscrolled page.
		home_page_lt.setBackgroundColor(Color.argb(0,0x8F, 0xC0, 0x27));
		//标题透明
		tvHead.setAlpha(0);
		//背景透明
		home_view.setBackgroundColor(Color.argb(0,0x8F, 0xC0, 0x27));
		tvHead.setEnabled(true);
		//消失
		head_rightIv.setAlpha(0);
		//布局完成后获取轮播图高度，再监听滚动
		ViewTreeObserver vto = mViewPager.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so the banner height is read
				// once, and the scroll listener is attached only then so fades use the real height
				// rather than 0.
				mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = mViewPager.getHeight();
				mViewPager.getWidth();
				//整个页面的导入  监听
				home_scrollview.setScrollViewListener(HomePageFragment.this);
			}
		});
		//微家园样式
		gridAdapter=new HomePageGridAdapter(this.getActivity(),data);
		// The grid adapter wraps the data list, which the response callback refills in place.
		micro_homeland_gridView.setAdapter(gridAdapter);
	}
	
	
	
	/**
	 * 初始化Adapter and viewPager[轮转图片]
	 */
	private void initData() {
		// Rebuilds mUrlList in place from images, copying image, type and url; a null id becomes
		// an empty string, so each slide bean carries a non-null id.
		mUrlList.clear();
		for(int i=0;i<images.size();i++){
			SlideBean sbean =new SlideBean();
			sbean.setImage(images.get(i).getImage());
			sbean.setType(images.get(i).getType());
			sbean.setUrl(images.get(i).getUrl());
			if(images.get(i).getId()==null){
				sbean.setId("");
			}else{
				sbean.setId(images.get(i).getId());
			}
			mUrlList.add(sbean);
		}
		// viewPager load data
		initViewPagerData();
		// One thread serves every load of this fragment; onDestroy ends it.
		if (mUrlList.size() > 1 && thread == null) {
			// 开启自动轮播线程
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// isLoop is checked only between sleeps, so after it is cleared the thread may
					// still post one more message.
					while (isLoop) {
						SystemClock.sleep(5000);
						// The thread only sends a message; the page change itself happens on the
						// Handler's thread.
						handler.sendEmptyMessage(0);
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop thread ends after its current 5-second wait.
		isLoop = false;
	}
	
	/**
	 * Description:初始化viewPager
	 */
	public void initViewPagerData() {
		// With no slides the ViewPager gets no adapter, and initData starts no loop thread for
		// fewer than two slides.
		if (mUrlList != null && mUrlList.size() > 0) {
			setViewPagerAdapter(); // 往viewPager中填充数据
		}
	}
	
	// 往viewPager中填充数据
	private void setViewPagerAdapter() {
		// The first call creates the adapter and, for more than one slide, sets the offscreen
		// limit and page listener; later loads only notify the existing adapter, which shares
		// mUrlList.
		if (indexAdapter == null) {
			indexAdapter = new GoodsSlideAdapter(getActivity(),"0", mUrlList, this);
			mViewPager.setAdapter(indexAdapter);
			if (mUrlList.size() > 1) {
				mViewPager.setOffscreenPageLimit(1);
				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// 记录当前选中位置
						previousSelectPosition = position % mUrlList.size();
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
			}
		} else {
			indexAdapter.notifyDataSetChanged();
		}
	}
	
  
  /**
   * 微家园点击进入
   */
  private void setGridviewOnItemClickListener(){
	  micro_homeland_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
			public void onItemClick(AdapterView<?> parent, View view, int more_position,
					long id) {
				// The menu item's tag string is parsed to the routing number; a null or
				// non-numeric tag makes Integer.valueOf throw NumberFormatException.
				int int_pose=Integer.valueOf(data.get(more_position).getTag());
				middleSchoolItemClick(int_pose);
			}
		});
  }
	
  /**
   * @param int_pose
   * 控制进入页面  
   */
  @SuppressLint("NewApi")
public void middleSchoolItemClick(int int_pose){
  	//弹出数据
  	  Log.i("--------------->", int_pose+"");
  	// Routes by menu tag: cases 1–4 and 6 start activities, 5 shows a notice dialog, 7–16 switch
  	// MainActivity to a tab index with a category id string and then call setTabContorlColor(1),
  	// 17 opens the order center, and any other value does nothing.
  	switch (int_pose) {
	case 1://直销专区
		startActivity(new Intent(getActivity(),SaleAreaActivity.class));
		break;
	case 2://限时秒杀
		startActivity(new Intent(getActivity(),PanicBuyingActivity.class));
		break;
	case 3://预售专区
		startActivity(new Intent(getActivity(),ThePreSaleActivity.class));
		break;
	case 4:
		startActivity(new Intent(getActivity(),SericePackageActivity.class));
		break;
	case 5:
		// The dialog's confirm handler is empty, so confirming only closes the notice.
		SetDialogUtils.DetermineDialog(getActivity(), "谢谢您的关注，本轮有奖推荐活动已结束！",new SetDialogUtils.DetermineDialog() {
			
			@Override
			public void SetClickDetermine(String content) {
				
			}
		});
		break;
	case 6://省钱达人
		startActivity(new Intent(getActivity(),SavingMoneyActivity.class));
		break;
	// Tab 0 with an empty id and the search flag false; the search paths use the same tab but pass
	// true and the query.
	case 7://切换到对应分类标签页
		 ((MainActivity) getActivity()).setTabSelectionss(0,"",false,"");
		 ((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 8:
		((MainActivity) getActivity()).setTabSelectionss(1,"1340",false,"");
		 ((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 9:
		((MainActivity) getActivity()).setTabSelectionss(2,"1341",false,"");
		 ((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 10:
		((MainActivity) getActivity()).setTabSelectionss(3,"1346",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 11:
		((MainActivity) getActivity()).setTabSelectionss(4,"1343",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 12:
		((MainActivity) getActivity()).setTabSelectionss(6,"1344",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 13:
		((MainActivity) getActivity()).setTabSelectionss(7,"1495",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 14:
		((MainActivity) getActivity()).setTabSelectionss(8,"1496",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 15:
		((MainActivity) getActivity()).setTabSelectionss(9,"1507",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 16:
		((MainActivity) getActivity()).setTabSelectionss(10,"1512",false,"");
		((MainActivity) getActivity()).setTabContorlColor(1);
		break;
	case 17://订单中心
		// The order center is opened with type "0"; product details from this screen use type "1".
		Intent intent =new Intent(getActivity(),OrderCenterActivity.class);
		intent.putExtra("type","0");
		startActivity(intent);
		break;
		default:
		break;
  	  }
  }
  
    @Override
    public void onScrollChanged(ObservableScrollView scrollView,
            int x, int y, int oldx, int oldy) {
        // Alpha grows linearly with scroll over the banner height. For example, with height 400
        // and y = 100, scale is 0.25 and alpha is 63.75, cast to 63; from y = 401 on, everything
        // is fully opaque.
        if (y <= 0) { // 顶部处理
        	home_page_lt.setBackgroundColor(Color.argb(0,0x8F, 0xC0, 0x27));
        	tvHead.setAlpha(0);
        	home_view.setBackgroundColor(Color.argb(0,0x8F, 0xC0, 0x27));
        	head_rightIv.setAlpha(0);
        } else if (y > 0 && y <= height) { // 滑动中
            float scale = (float) y / height;
            float alpha = (255 * scale);
            home_page_lt.setBackgroundColor(Color.argb((int) alpha, 0x8F, 0xC0, 0x27));
            home_view.setBackgroundColor(Color.argb((int) alpha, 0x8F, 0xC0, 0x27));
            // ImageView.setAlpha(int) takes the same 0–255 range as the colour alpha, so one value
            // drives the icons and the backgrounds.
            tvHead.setAlpha((int) alpha);
            head_rightIv.setAlpha((int) alpha);
        } else { // 滑动到banner下面
            tvHead.setAlpha(255);
            home_page_lt.setBackgroundColor(Color.argb(255, 0x8F, 0xC0, 0x27));
            home_view.setBackgroundColor(Color.argb(255, 0x8F, 0xC0, 0x27));
            head_rightIv.setAlpha(255);
				
        }
    }
	
	/**
	 * Only commodityid is used: the cart dialog is built from the specs fetched by getGoodsSpec,
	 * not from the image, spec, name or price passed in.
	 */
	@Override
	public void PlusShoppingCart(String commodityid,String imageUrl,String spec_id,String goods_name,String price) {
		//加入购物车
		Log.i("购物车------->", commodityid+"");
		//弹出框
		getGoodsSpec(commodityid);
	}
	//进入商品详情
	@Override
	public void ProductDetails(String commodityid) {
		Log.i("详情------->", commodityid+"");
		// Details are opened with the goods id and type "1", the same extras the banner's type "3"
		// path uses.
		Intent intent=new Intent(getActivity(),DetailsPageActivity.class);
		intent.putExtra("goods_id", commodityid);
		intent.putExtra("type", "1");
		startActivity(intent);
	}
	 //获取首页数据
	 private void getMyindex(){
		 	//发送给服务器  请求数据
        mProgressHUD = ProgressHUD.show(getActivity(), "内容加载中...", true,true, null);
		// The home request sends no parameters; the progress dialog shown above is dismissed in
		// both callback and fail.
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(getActivity(), AppConfig.Myindex(), params, mfAsyncHttpResponseHandler);
	 }
	 //返回数据  获取
		MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
				getActivity(), MyindexBean.class,
				new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
					
					@Override
					public void callback(Object templateBeanjson1) {
						// On code "200", all three lists are cleared before refilling, so a
						// repeated load replaces the content instead of appending to it; any other
						// code only dismisses the progress dialog and leaves the screen as it was.
						mProgressHUD.dismiss();
						MyindexBean mybeans =(MyindexBean) templateBeanjson1;
						if(mybeans.getCode().equals("200")){
							images.clear();
						data.clear();
						list.clear();
							toppic =mybeans.getData().getToppic();
							//设置图片
							if(toppic!=null){
							imageLoader.displayImage(toppic, homepage_iv,options);
							}
							//微家园数据
							if(mybeans.getData().getMenu()!=null){
							   data.addAll(mybeans.getData().getMenu());
							}
							//轮播图
							images.addAll(mybeans.getData().getBanner_list());
							// initData must come after images is filled, because it copies the
							// banner data from images into mUrlList.
							initData();
							list.addAll(mybeans.getData().getWidget());
							// Both adapters hold the lists filled above, so notifying them is
							// enough to redraw the list and the grid.
							adapter.notifyDataSetChanged();
							gridAdapter.notifyDataSetChanged();
							//滚动到页面顶部附近
							home_scrollview.smoothScrollTo(0, 20);
						}
					
					}
					
					@Override
					public void fail() {
						// On failure the lists keep their previous content and only a toast is
						// shown.
						mProgressHUD.dismiss();
						HoldAll.SetShowToast(getActivity(), "数据请求失败!");
					}
				});

	@Override
	public void onClick(View v) {
	   // The search button repeats the edit-text callback's search but warns when the field is
	   // empty; the scan icon opens the capture activity with type "1".
	   switch(v.getId()){
	   case R.id.search_btn://搜索
		   String font =  home_ed.getText().toString().trim();
		   if(font==null||font.equals("")){
				HoldAll.SetShowToast(getActivity(), "请先输入内容！");
			}else{
				//发现
				 ((MainActivity) getActivity()).setTabSelectionss(0,"",true,font);
				 ((MainActivity) getActivity()).setTabContorlColor(1);
				 home_ed.setText("");
			}
		   break;
	   case R.id.head_rightIv://扫描二维码
           Intent intent = new Intent();
           intent.setClass(getActivity(), MipcaActivityCapture.class);
           // FLAG_ACTIVITY_CLEAR_TOP brings an existing capture activity to the front and finishes
           // the activities above it instead of stacking a new one.
           intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           intent.putExtra("type", "1");
		   startActivity(intent);
		   break;
		default:
		break;
	   }
	  
	}
		/**
		 * Handles the spec response: "200" shows the add-to-cart dialog, "400" clears the stored
		 * login values and offers a way to log in, and any other code shows the server's reson
		 * text.
		 */
		MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_shopping = new MFAsyncHttpResponseHandler(
				getActivity(), GetGoodsSpec.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object templateBeanjson1) {
				
				GetGoodsSpec mybeans_shopping =(GetGoodsSpec) templateBeanjson1;
				if(mybeans_shopping.getCode().equals("200")){
			    	// Each spec becomes a selectable tag for the dialog; the first one starts
			    	// checked.
			    	final ArrayList<SpecInfo> specInfo=mybeans_shopping.getData().getSpecInfo();
			    	List<Tag> mTag = getTagContent(specInfo);
					SetDialogUtils.AddShoppingCart(getActivity(), "2", mybeans_shopping.getData().getGoodsInfo().getGoods_name(), mybeans_shopping.getData().getGoodsInfo().getPrice(), mybeans_shopping.getData().getGoodsInfo().getDefault_image(), mTag,new SetDialogUtils.SetDialogUtil() {
							
							@Override
							public void SetShoppingCartOnclick(int itemPosation,String id) {
								// The int reported by the dialog is converted to a string and sent
								// with the chosen id to add to the cart; the settlement button
								// below does the same through getToShopping.
								String number=String.valueOf(itemPosation);
								ToolClass.getAdd(getActivity(),number,id);
							}
							
							@Override
							public void SettlementOnclick(int itemPosation,String id) {
								String number=String.valueOf(itemPosation);
								ToolClass.getToShopping(getActivity(),number,id);
							}
						});
		    }else if(mybeans_shopping.getCode().equals("400")){
		    	//清除登录信息
		    	ed = sp.edit();
		    	// Clearing token and isvip in the "isLogin" preferences marks the user as logged
		    	// out; commit writes the change synchronously before the dialog appears.
		    	ed.putString("token", "");
		    	ed.putString("isvip", "");
		    	ed.commit();
		    	 SetDialogUtils.DetermineDialog(getActivity(), "您未登录，请先登录！",new SetDialogUtils.DetermineDialog() {
					@Override
					public void SetClickDetermine(String content) {
						// Confirming the dialog opens IntroductionPageActivity from the hosting
						// activity.
						Intent intent = new Intent(getActivity(),IntroductionPageActivity.class);
						getActivity().startActivity(intent);
					}
				});
		    }else{
		    	 SetDialogUtils.DetermineDialog(getActivity(), mybeans_shopping.getReson(), new SetDialogUtils.DetermineDialog() {
					@Override
					public void SetClickDetermine(String content) {
					}
				});
		    }
				}
				
				@Override
				public void fail() {
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
	});
		
		/**
		 * Sends the stored token, the device value from UserUtil and the goods id; the response
		 * goes to mfAsyncHttpResponseHandler_shopping.
		 */
		private void getGoodsSpec(String goods_id){
	         	//发送给服务器  请求数据
	        	RequestParams params = new RequestParams();
	     	    params.put("token", UserUtil.getToken(getActivity()));
	    	    params.put("uuid",  UserUtil.getOnly_data(getActivity()));
	    	    params.put("goods_id", goods_id);
	        	MFCoreRestClient.post(getActivity(), AppConfig.GetGoodsSpec(), params, mfAsyncHttpResponseHandler_shopping);
	        }
	 
	    
	   //轮播图点击：打开链接或进入商详
	@Override
	public void ImageViewCallback(String id,String url,String type) {
		Log.i("----->", id+" "+url+" "+type);
		// Banner type "2" opens HomePageActivity with the url, type "3" opens product details with
		// the id, and any other type is ignored.
		if(type.equals("2")){
			Intent intents =new Intent(getActivity(),HomePageActivity.class);
			intents.putExtra("url", url);
			startActivity(intents);
		}else if(type.equals("3")){
			Log.i("详情------->", id+"");
			Intent intent=new Intent(getActivity(),DetailsPageActivity.class);
			intent.putExtra("goods_id", id);
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	}
   /**
    * Converts specs into dialog tags in order. An empty spec_id becomes id 0, any other is parsed
    * as an int; the title joins spec_1 and units, for example "500" and "g" give "500g". Only
    * index 0 gets the selected background and starts checked; an empty spec list gives an empty
    * tag list.
    */
   public List<Tag> getTagContent(ArrayList<SpecInfo> specInfo) {
    	List<Tag> mTag = new ArrayList<Tag>();
    	for(int i=0;i<specInfo.size();i++){
    		Tag tag = new Tag();
    		tag.setPrice(specInfo.get(i).getPrice());
    		if(specInfo.get(i).getSpec_id().equals("")){
    			tag.setId(0);
    		}else{
    		int to_spec_id =Integer.valueOf(specInfo.get(i).getSpec_id());
    		tag.setId(to_spec_id);
    		}
    		tag.setTitle(specInfo.get(i).getSpec_1()+specInfo.get(i).getUnits());
    		if(i==0){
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
