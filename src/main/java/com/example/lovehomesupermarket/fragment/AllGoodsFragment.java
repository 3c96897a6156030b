package com.example.lovehomesupermarket.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.DetailsPageActivity;
import com.example.LHsupermarket.activity.HomePageActivity;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.adapter.AllSearchAdapter;
import com.example.LHsupermarket.activity.adapter.GoodsSlideAdapter;
import com.example.LHsupermarket.activity.adapter.HistorySearchAdapter;
import com.example.LHsupermarket.activity.adapter.MainListBaseAdapter;
import com.example.LHsupermarket.activity.adapter.MoreListBaseAdpter;
import com.example.LHsupermarket.activity.custom.MyViewPager;
import com.example.LHsupermarket.activity.custom.SingleTagView;
import com.example.LHsupermarket.activity.custom.TagView;
import com.example.LHsupermarket.activity.utils.AnimationUtils;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.helper.ToolClass;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.ChildenData;
import com.example.lovehomesupermarket.bean.GcategorysData;
import com.example.lovehomesupermarket.bean.GetGoodsSpec;
import com.example.lovehomesupermarket.bean.GoodListBean;
import com.example.lovehomesupermarket.bean.GoodsListData;
import com.example.lovehomesupermarket.bean.SearchBean;
import com.example.lovehomesupermarket.bean.SearchData;
import com.example.lovehomesupermarket.bean.SlideBean;
import com.example.lovehomesupermarket.bean.SpecInfo;
import com.example.lovehomesupermarket.bean.Tag;
import com.example.lovehomesupermarket.bean.ToppicData;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("HandlerLeak") @SuppressWarnings("deprecation")
public class AllGoodsFragment extends Fragment implements SingleTagView.OnTagClickListener,
		XListView.IXListViewListener, MoreListBaseAdpter.SetMoreListCallback, MainListBaseAdapter.MainlistCallback,
		View.OnClickListener, GoodsSlideAdapter.SetImageViewCallback {

	private List<Tag> mTags = new ArrayList<Tag>();
	private GoodsSlideAdapter indexAdapter;
	private MyViewPager all_viewpager;
	private RadioButton[] gallery_point;
	ListView mainLv;
	XListView moreLv;
	private SingleTagView mTagListView;
	MainListBaseAdapter myBaseAdapter;
	MoreListBaseAdpter moreListBaseAdpter;
	private LinearLayout layout;
	private Context context;
	private LayoutInflater inflaters;
	private int inbox = 0;
	private int page = 1;
	private ArrayList<GcategorysData> datas = new ArrayList<GcategorysData>();
	private ArrayList<GcategorysData> data = new ArrayList<GcategorysData>();
	private ArrayList<GoodsListData> lists = new ArrayList<GoodsListData>();
	private ArrayList<ChildenData> childenDatas = new ArrayList<ChildenData>();
	private ArrayList<ChildenData> childenData = new ArrayList<ChildenData>();
	private ImageView head_rightIv;
	private TextView mytitle_content;
	private int inDexString;
	private boolean isboolean = true;
	private boolean HomeIsBoolean=false;

	private boolean isLoop = true;
	private Thread thread;
	private boolean isHuandeng = true;
	private int previousSelectPosition=0;
	private ArrayList<SlideBean> mUrlList = new ArrayList<SlideBean>();  //装载轮播图片
	private ArrayList<ToppicData> images = new ArrayList<ToppicData>(); //装载轮播数据
	// 数据转菊花加载
	private ProgressHUD mProgressHUD;

	private boolean searchBoolean = false;
	private String cate_id = "";
	private String keyword = "";
	private String ids = "";
	private boolean isLoadMore = true;
	private SharedPreferences sp;
	private String vips = "0";
	private String isvip=null;
	private EditText search_ed;
	private ListView search_list;
	private AllSearchAdapter searchAdapter;
	private SharedPreferences.Editor ed;
	private Iterator<String> iterator; 
	private HistorySearchAdapter historyData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View allGoodsFragment = inflater.inflate(R.layout.all_goods_fragment, container, false);
		View all_view=allGoodsFragment.findViewById(R.id.all_view);
		HoldAll.getSdKV(all_view);
		sp=getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		context = getActivity().getApplicationContext();
		isvip = UserUtil.getIsvip(getActivity());  //获取用户是否是VIP
		inflaters = LayoutInflater.from(context);
		// isvip must be empty, null or an integer. Any other text makes Integer.valueOf throw.
		// vips becomes "1" only for a value above 0.
		if (isvip != null && !isvip.equals("")) {
			int isvips = Integer.valueOf(isvip);
			if (isvips > 0) {
				vips = "1";
			} else {
				vips = "0";
			}
		} else {
			vips = "0";
		}
		// The request goes out before init, and init sets up the lists that the response fills.
		getGoodlist();  //请求网络数据——商品列表
		init(allGoodsFragment);
		return allGoodsFragment;
	}

	private void init(View allgoods) {

		mainLv = (ListView) allgoods.findViewById(R.id.classify_mainlist);
		moreLv = (XListView) allgoods.findViewById(R.id.classify_morelist);
		moreLv.setPullLoadEnable(true);
		moreLv.setPullRefreshEnable(true);
		moreLv.setXListViewListener(this);
		initMoreBaseAdapter(0);
		initListView();
		all_viewpager = (MyViewPager) allgoods.findViewById(R.id.all_viewpager);

		mTagListView = (SingleTagView) allgoods.findViewById(R.id.tagview);
		mTagListView.setIsSingle(true);
		head_rightIv = (ImageView) allgoods.findViewById(R.id.head_rightIv);
		head_rightIv.setOnClickListener(this);
		head_rightIv.setImageResource(R.drawable.search_w);
	}

	/**
	 * Both spinners are stopped whichever action started the load, so neither is left running.
	 */
	private void onLoad() {
		moreLv.stopRefresh();
		moreLv.stopLoadMore();
		moreLv.setRefreshTime("刚刚");
	}

	/* 下拉刷新 */
	@Override
	public void onRefresh() {
		// The flag has to be set before the request, because the response handler reads it to
		// choose between replacing and appending.
		isLoadMore = true;
		onLoad();
		page = 1;
		getGoodlist();
	}

	/* 上拉加载更多 */
	@Override
	public void onLoadMore() {
		// page is raised after the flag is set, so the response appends the next page instead of
		// replacing the list.
		isLoadMore = false;
		onLoad();
		page++;
		getGoodlist();
	}

	public void SetInDex(int inDexString,String cate_id,boolean isBoolean,String searchContent) {
		Log.i("--------->", inDexString+"");
		this.inDexString = inDexString;
		inbox = inDexString;
		this.cate_id = cate_id;
		HomeIsBoolean=isBoolean;
		keyword=searchContent;
	}

	@Override
	  /** 左侧分类回调接口  */ 
	public void ClickCallback(String id, int inbox,boolean isBoolean) {
		// A redraw that only repeats the chosen category keeps the cate_id of a tag picked in it.
		if (!isBoolean && ids.equals(id)) {
			return;
		}
		cate_id = id;
		this.inbox = inbox;
		// ids remembers this category so the "不限" tag can return to it later.
		ids = cate_id;
		// With isBoolean false, only the selection state is stored and no request is sent.
		if(isBoolean){
			getGoodlist();
		}
	}

	private void initListView() {
		myBaseAdapter = new MainListBaseAdapter(getActivity(), data, this);
		mainLv.setAdapter(myBaseAdapter);
		myBaseAdapter.setNowSelectedIndex(inDexString, false); 
		initMoreBaseAdapter(inDexString);
		mainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This handler resets paging and search state but sends no request itself.
				myBaseAdapter.setNowSelectedIndex(position, true);
				positions = position;
				isboolean = true;
				HomeIsBoolean=false;
				// Setting isHuandeng to false stops later responses from rebuilding the banner.
				isHuandeng=false;
				isLoadMore = true;
				keyword = "";
				page = 1;
				// Position 0 is the synthetic "全部类别" entry, so it sends no cate_id and lists goods
				// of every category.
				if (position == 0) {
					cate_id = "";
					keyword = "";
				}

			}
		});

	}

	private void initMoreBaseAdapter(int position) {
		// The adapter is rebuilt over the same lists instance, so the rows take the current vips
		// value and the current goods.
		moreListBaseAdpter = new MoreListBaseAdpter(getActivity(), vips,lists,
				this);
		moreLv.setAdapter(moreListBaseAdpter);
	}

	// 根据选中的分类生成标签
	private void getTagTest() {
		// inbox must be a valid index into data. It is read after the response has filled data.
		ArrayList<ChildenData> setTagData = setTagData(inbox);
		mTags.clear();
		for (int i = 0; i < setTagData.size(); i++) {
			Tag tag = new Tag();
			if (setTagData.get(i).getId().equals("")) {
				tag.setId(0);
			} else {
				int valueOf = Integer.valueOf(setTagData.get(i).getId());
				tag.setId(valueOf);
			}
			tag.setTitle(setTagData.get(i).getValue());
			// The first tag is checked by default, matching the "不限" entry or the first child of
			// index 0.
			if (i == 0) {
				tag.setBackgroundResId(R.drawable.tag_normal_on);
				tag.setChecked(true);
			} else {
				tag.setBackgroundResId(R.drawable.tag_normal);
				tag.setChecked(false);
			}
			mTags.add(tag);
		}
		mTagListView.setTags(mTags);
		// 注册tag点击事件
		mTagListView.setOnTagClickListener(this);
	}

	@Override
	public void onTagClick(TagView tagView, Tag tag, boolean isSinggle) {
		int id = tag.getId();
		// isboolean false stops the response from rebuilding the tag row, so the tag just picked
		// keeps its highlight.
		isboolean = false;
		isLoadMore = true;
		page = 1;
		keyword = "";
		if (id == 0) {
			// Tag id 0 comes from the "不限" entry's empty id. It falls back to ids, the category
			// last picked in the left list, so the filter widens to the whole category.
			cate_id = ids;
		} else {
			cate_id = String.valueOf(id);
		}
		getGoodlist();
		tagView.setBackgroundResource(R.drawable.tag_normal_on);
		tagView.setTextColor(getResources().getColor(R.color.white));
	}

	/** 获取商品列表数据 */
	private void getGoodlist() {
		mProgressHUD = ProgressHUD.show(getActivity(), "数据加载中...", true, true,
				null);
		RequestParams params = new RequestParams();
		// An empty cate_id is left out, so the server lists goods of every category.
		if(!cate_id.equals("")){
			params.put("cate_id", cate_id);
		}
		params.put("page", page);
		params.put("isvip", isvip);
		// The keyword is sent only for searches, where HomeIsBoolean is true. A leftover keyword
		// therefore never narrows a category or tag request.
		if(HomeIsBoolean){
			if(!keyword.equals("")){
				params.put("keyword", keyword);
			}
		}
		MFCoreRestClient.post(getActivity(), AppConfig.GoodList(), params,
				mfAsyncHttpResponseHandler_goodlist);
	}

	// 单个listview点击Tag加载事件
	public ArrayList<ChildenData> setTagData(int inDexString) {
		// Index 0 is the synthetic category, whose only child is already "不限", so its children are
		// used as they are. Every other index gets a "不限" entry with an empty id in front of its
		// children. For example, 3 children give 4 tags, with child k at tag k+1.
		childenData.clear();
		ArrayList<ChildenData> children = data.get(inDexString).getChildren();
		if (inDexString != 0) {
			childenDatas.clear();
			// The bound is <= because tag 0 is the extra entry, and children are read at i-1.
			for (int i = 0; i <= children.size(); i++) {
				if (i == 0) {
					ChildenData data = new ChildenData();
					data.setId("");
					data.setValue("不限");
					childenDatas.add(data);
				} else {
					ChildenData datas = new ChildenData();
					datas.setId(children.get(i-1).getId());
					datas.setValue(children.get(i - 1).getValue());
					childenDatas.add(datas);
				}
			}
			childenData.addAll(childenDatas);
		} else {
			childenData.addAll(children);
		}  
		return childenData;
	}

	/** listitem数据的请求   回调接口*/
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_goodlist = new MFAsyncHttpResponseHandler(
			getActivity(), GoodListBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				/**
				 *从网络获取参数以后进行解析数据
				 */
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					onLoad();
					GoodListBean bean = (GoodListBean) obj;
					// A code other than "200" only shows the server's reason; lists, tags and
					// paging stay as they were.
					if (bean.getCode().equals("200")) {
						// isLoadMore is true for pull-to-refresh, a category or tag change and a
						// search, so the category data is rebuilt. It is false only for pull-up
						// paging, which appends goods and keeps everything else.
						if (isLoadMore) {
							data.clear();
							datas.clear();
							childenDatas.clear();
							// Goods are cleared only on page 1. A full reload that reaches here
							// with page above 1 keeps the goods already shown.
							if (page == 1) {
								lists.clear();
							}
							// A synthetic first category with an empty id is put at index 0,
							// holding one "不限" child. It shifts every server category up by one,
							// so list position n maps to server category n-1.
							GcategorysData Gcatdata = new GcategorysData();
							Gcatdata.setId("");
							Gcatdata.setValue("全部类别");
							ChildenData childendata = new ChildenData();
							childendata.setId("");
							childendata.setValue("不限");
							childenDatas.add(childendata);
							Gcatdata.setChildren(childenDatas);
							datas.add(Gcatdata);
							datas.addAll(bean.getData().getGcategorys());
							data.addAll(datas);
							myBaseAdapter.notifyDataSetChanged();
							lists.addAll(bean.getData().getGoods_list());
							if (isHuandeng) {
								images.clear();
								images.addAll(bean.getData().getToppic());
								initData();
							}
							if (isboolean) {
								getTagTest();
								mTagListView.startAnimation(AnimationUtils
										.moveToViewLocation());
							}
							initMoreBaseAdapter(positions);
						} else {
							lists.addAll(bean.getData().getGoods_list());
							moreListBaseAdpter.notifyDataSetChanged();
						}
						// Pull-up loading stays enabled while fewer goods are held than the
						// server's total. For example, with item_count 45 and 20 goods per page,
						// it stays on after pages 1 and 2 (40) and turns off after page 3 (45). A
						// non-numeric item_count throws NumberFormatException.
						int valueOf = Integer.valueOf(bean.getData().getPage_info().getItem_count());
						if(lists.size()<valueOf){
							moreLv.setPullLoadEnable(true);
						}else{
							moreLv.setPullLoadEnable(false);
						}
					} else {
						HoldAll.SetShowToast(getActivity(), bean.getReson());
					}
				}

				@Override
				public void fail() {
					onLoad();
					mProgressHUD.dismiss();
					// A failed pull-up gives its page back, so the next pull asks for it again.
					if (!isLoadMore) {
						page--;
					}
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});

	/** 轮播图片动画 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick moves the pager one page forward. The listener below reduces the page
			// position modulo the image count.
			all_viewpager.setCurrentItem(all_viewpager.getCurrentItem() + 1);
		};
	};

	private void initData() {
		mUrlList.clear();
		for (int i = 0; i < images.size(); i++) {
			SlideBean bean = new SlideBean();
			bean.setImage(images.get(i).getImage());
			bean.setType(images.get(i).getType());
			bean.setUrl(images.get(i).getUrl());
			bean.setVipimage(images.get(i).getVipimage());
			// A null banner id is stored as an empty string.
			if (images.get(i).getId() == null) {
				bean.setId("");
			} else {
				bean.setId(images.get(i).getId());
			}
			mUrlList.add(bean);
		}
		initViewPagerData();

		// The auto-scroll thread starts only when there is more than one image, and only once: later
		// reloads keep it. It posts a tick every 5000 ms while isLoop is true; onDestroy clears it.
		if (mUrlList.size() > 1 && thread == null) {
			thread = new Thread(new Runnable() { // 图片每五秒变换一次
						@Override
						public void run() {
							while (isLoop) {
								SystemClock.sleep(5000);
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
		isLoop = false;
	}


	public void initViewPagerData() {
		if (mUrlList != null && mUrlList.size() > 0) {
			setViewPagerAdapter();
		}
	}
	private int positions=0;
	/** 初始化图片滑动 */
	private void setViewPagerAdapter() {
		// The adapter is created only once. mUrlList keeps the same instance and is refilled in
		// place, so later calls just notify the adapter.
		if (indexAdapter == null) {
			indexAdapter = new GoodsSlideAdapter(getActivity(),vips, mUrlList,this);
			all_viewpager.setAdapter(indexAdapter);
			// With a single image, no page listener is set and previousSelectPosition stays 0.
			if (mUrlList.size() > 1) {
				all_viewpager.setOffscreenPageLimit(1);
				all_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// For example, page 7 with 3 images gives index 1.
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
	
	
	/** 商品列表回调接口，加入购物车*/
	@Override
	public void MorePlusShoppingCart(String goods_id) {
		Log.i("购物车------->", goods_id+"");
		getGoodsSpec(goods_id);
	}
	/** 商品列表回调接口，跳转商品详情页面*/
	@Override
	public void MoreProductDetails(String commodityid) {
		Log.i("详情------->", commodityid+"");
		Intent intent = new Intent(getActivity(), DetailsPageActivity.class);
		intent.putExtra("goods_id", commodityid);
		intent.putExtra("type","1");
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_rightIv:		// 头部右边搜索
			dialog();
			break;
		default:
			break;
		}
	}
	/** 图片轮播回调接口*/
	@Override
	public void ImageViewCallback(String id,String url,String type) {
		Log.i("----->", id+" "+url+" "+type);
		if(type.equals("2")){
			Intent intents = new Intent(getActivity(), HomePageActivity.class);
			intents.putExtra("url",url);  
			startActivity(intents);
		}else if(type.equals("3")){
			Log.i("详情------->", id+"");
			Intent intent = new Intent(getActivity(), DetailsPageActivity.class);
			intent.putExtra("goods_id", id);
			intent.putExtra("type","1");
			startActivity(intent);
		}
	}

// 弹出搜索框
	protected void dialog() {
		
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog); 
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_top, null); 
		
		search_ed = (EditText) contentView.findViewById(R.id.search_ed);
		TextView search_tv = (TextView) contentView.findViewById(R.id.search_tv);
		View searech_view=contentView.findViewById(R.id.searech_view);
		search_list = (ListView) contentView.findViewById(R.id.search_list);
		search_ed.addTextChangedListener(textWatcher);
		
		searchAdapter = new AllSearchAdapter(getActivity(), searchdata);
		search_list.setAdapter(searchAdapter);
		// The in-memory set is the default when no history is stored yet.
		Set<String> values = sp.getStringSet("history_key", set);
		iterator = values.iterator();
		history_data.clear();
		while (iterator.hasNext()) {   
			  String next = iterator.next();
			  history_data.add(next);
			  System.out.println(next);  
			}
		ListView searech_list2 = (ListView) contentView.findViewById(R.id.search_list2);
		historyData = new HistorySearchAdapter(getActivity(), history_data);
		searech_list2.setAdapter(historyData);
		HoldAll.getSdKV(searech_view);
		
		search_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String trim = search_ed.getText().toString().trim();

				if (trim != null && !trim.equals("")) {
					cate_id = "";
					keyword = trim;
					isboolean = true;
					HomeIsBoolean=true;
					onRefresh();
					search_ed.setText("");
					dialog.dismiss();
					// History is a set, so a repeated keyword is kept only once. The stored
					// entries are merged into the in-memory set before it is written back, so
					// earlier searches are kept.
					set.add(trim); 
					
					Set<String> values = sp.getStringSet("history_key", set); 
					iterator = values.iterator();
					while (iterator.hasNext()) {   
						  String next = iterator.next();
						  set.add(next);
						}
					ed = sp.edit(); 
					ed.putStringSet("history_key",set); 
					ed.commit(); 
				} else {
					HoldAll.SetShowToast(getActivity(), "请先输入搜索内容！");
				}
			}
		});

		HoldAll.setEdittext(search_ed, "1", new HoldAll.EdittextCallback() {
			@Override
			public void edittextCallback() {
				String trim = search_ed.getText().toString().trim();
				
				
				// An empty entry is ignored here without a toast.
				if (trim.equals("")) {
					
				} else {
					if (trim != null && !trim.equals("")) {
						cate_id = "";
						keyword = trim;
						isboolean = true;
						HomeIsBoolean=true;
						onRefresh();
						search_ed.setText("");
						dialog.dismiss();
					} else {
						HoldAll.SetShowToast(getActivity(), "请先输入搜索内容！");
					}
				}
			}
		});
		
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// The keyboard is requested in onShow because the field has to be attached to a
				// shown window first.
				InputMethodManager imm = (InputMethodManager) search_ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
				imm.showSoftInput(search_ed, InputMethodManager.SHOW_IMPLICIT);

			}
		});
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		
		
		
		// The content view is set before the window size, and gravity is set after it.
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		// 顶部水平居中
		dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		dialog.show();

		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("---->", position+"  "+searchdata.get(position).getGoods_id());
				
				Intent intent = new Intent(getActivity(), DetailsPageActivity.class);
				intent.putExtra("goods_id", searchdata.get(position).getGoods_id());
				intent.putExtra("type","1");
				startActivity(intent);
				
				// Picking a suggestion stores the goods name in history, not the typed text.
				set.add(searchdata.get(position).getGoods_name()+"");
				Set<String> values = sp.getStringSet("history_key", set); 
				iterator = values.iterator();
				while (iterator.hasNext()) {   
					  String next = iterator.next();
					  set.add(next);
					}
				ed = sp.edit(); 
				ed.putStringSet("history_key",set); 
				ed.commit(); 
				
				
				searchdata.clear();
				searchAdapter.notifyDataSetChanged();
				search_ed.setText("");
				dialog.dismiss();
			}
		});
		
		searech_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				String trims = history_data.get(position);
				if (trims != null && !trims.equals("")) {
					cate_id = "";
					keyword = trims;
					isboolean = true;
					HomeIsBoolean=true;
					onRefresh();
					search_ed.setText("");
					dialog.dismiss();
				} else {
					HoldAll.SetShowToast(getActivity(), "请先输入搜索内容！");
				}
				
			}
		});
	}
	
	private ArrayList<SearchData> searchdata=new ArrayList<SearchData>();
	private HashSet<String> set = new HashSet<String>();
	private ArrayList<String> history_data=new ArrayList<String>();  // 搜索历史数据
	
	private TextWatcher textWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}

		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		public void onTextChanged(CharSequence s, int start,int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			String str = search_ed.getText().toString();
			Log.d("TAG", "edittext值：" + str);
			// Every text change sends a suggestion request, including one for an empty string.
			getSearch(str);
		}
	};
	
	
	/**  搜索商品请求*/ 
	private void getSearch(String keyword) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		MFCoreRestClient.post(getActivity(), AppConfig.GetInputsearch(), params,
				mfAsyncHttpResponseHandler_keyword);
	}
	

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_keyword = new MFAsyncHttpResponseHandler(
			getActivity(), SearchBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					SearchBean bean = (SearchBean) obj;
					if (bean.getCode().equals("200")) {
						searchdata.clear();
						searchdata.addAll(bean.getData());

						searchAdapter.notifyDataSetChanged();
					} else if (bean.getCode().equals("400")) {
						ed = sp.edit(); 
						ed.putString("isvip", ""); 
						ed.commit(); 
						SetDialogUtils.DetermineDialog(getActivity(), "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String content) {
								Intent intent = new Intent(getActivity(), IntroductionPageActivity.class);
								getActivity().startActivity(intent);
							}
						});
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});
	
	
	private void getGoodsSpec(String goods_id) {
		RequestParams params = new RequestParams();
		// The token and uuid identify the user. A reply with code "400" is handled as not logged
		// in.
		params.put("token", UserUtil.getToken(getActivity()));
		params.put("uuid", UserUtil.getOnly_data(getActivity()));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(getActivity(), AppConfig.GetGoodsSpec(), params,
				mfAsyncHttpResponseHandler_shopping);
	}
	
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_shopping = new MFAsyncHttpResponseHandler(
			getActivity(), GetGoodsSpec.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					GetGoodsSpec bean = (GetGoodsSpec) obj;
					if (bean.getCode().equals("200")) {
						ArrayList<SpecInfo> specInfo = bean.getData().getSpecInfo();
						List<Tag> tagContent = getTagContent(specInfo);
						String paec=bean.getData().getGoodsInfo().getPrice();
						Boolean vip = HoldAll.getVip(getActivity());
						if(vip){  //是vip
							paec = bean.getData().getGoodsInfo().getVipprice();
							// The VIP price is used only when it is above 0. Otherwise the regular
							// price applies. A non-numeric vipprice makes Float.valueOf throw.
							if(Float.valueOf(paec)<=0){
								paec=bean.getData().getGoodsInfo().getPrice();
							}
						}else{  //不是vip
							paec = bean.getData().getGoodsInfo().getPrice();
						}
						SetDialogUtils.AddShoppingCart(getActivity(), "2", bean.getData().getGoodsInfo().getGoods_name(), 
								paec, bean.getData().getGoodsInfo().getDefault_image(), tagContent, new SetDialogUtils.SetDialogUtil() {
									
									@Override
									public void SettlementOnclick(int number, String spec_id) {
										String valueOf = String.valueOf(number);
										ToolClass.getToShopping(getActivity(),valueOf,spec_id);
									}
									
									@Override
									public void SetShoppingCartOnclick(int number, String spec_id) {
										String valueOf = String.valueOf(number);
										ToolClass.getAdd(getActivity(), valueOf, spec_id);
									}
								});
					} else if (bean.getCode().equals("400")) {
						ed = sp.edit(); 
						ed.putString("isvip", ""); 
						ed.commit(); 
						SetDialogUtils.DetermineDialog(getActivity(), "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String content) {
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								getActivity().startActivity(intent);
							}
						});
					} else {
						SetDialogUtils.DetermineDialog(getActivity(), bean.getReson(), new SetDialogUtils.DetermineDialog() {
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
	 * Builds one selectable tag per spec for the add-to-cart dialog, with a price that depends on
	 * VIP status.
	 */
	public List<Tag> getTagContent(ArrayList<SpecInfo> specInfo) {
		List<Tag> mTag = new ArrayList<Tag>();
		for (int i = 0; i < specInfo.size(); i++) {
			Tag tag = new Tag();
			Boolean vip = HoldAll.getVip(getActivity());
			if(vip){
				tag.setPrice(specInfo.get(i).getVipprice());
				// The same rule holds per spec: a VIP price of 0 or less falls back to the regular
				// price.
				if(Float.valueOf(specInfo.get(i).getVipprice())<=0){
					tag.setPrice(specInfo.get(i).getPrice());
				}
			}else{
				tag.setPrice(specInfo.get(i).getPrice());
			}
			// An empty spec id maps to tag id 0. Any other id must be an integer, or
			// Integer.valueOf throws.
			if(specInfo.get(i).getSpec_id().equals("")){
				tag.setId(0);
			}else{
			int valueOf = Integer.valueOf(specInfo.get(i).getSpec_id());
				tag.setId(valueOf);
			}
			tag.setTitle(specInfo.get(i).getSpec_1()+specInfo.get(i).getUnits());
			// The first spec is preselected, so the cart dialog always opens with one spec chosen.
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
	
}
