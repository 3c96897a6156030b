/*
 * Shows the user's shopping cart in a pull-to-refresh list and drives four server calls: cart
 * load, item delete, quantity update and order preparation, each a POST with token and uuid and
 * its own reply handler. Cart rows become Sortmodel objects for ShoppingCartListAdapter, which
 * reports selection, deletes and quantity changes back through the GetChoiceNumber methods.
 * Successful delete and update replies reload the cart, and isTuBoolean decides whether that
 * reload builds a new adapter or keeps the current selection. Settlement posts the chosen rec_id
 * list and opens ToSettleAccountsActivity with the reply, while sign-out, login and add-goods
 * broadcasts reload the cart.
 */
package com.example.lovehomesupermarket.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.ToSettleAccountsActivity;
import com.example.LHsupermarket.activity.adapter.ShoppingCartListAdapter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.CartBean;
import com.example.lovehomesupermarket.bean.CartGoodsData;
import com.example.lovehomesupermarket.bean.ItemsData;
import com.example.lovehomesupermarket.bean.OrderBean;
import com.example.lovehomesupermarket.bean.OrderCouponsData;
import com.example.lovehomesupermarket.bean.OrderMyAddressData;
import com.example.lovehomesupermarket.bean.OrderRegions;
import com.example.lovehomesupermarket.bean.ShippingMethodsData;
import com.example.lovehomesupermarket.bean.Sortmodel;
import com.example.lovehomesupermarket.bean.UpdateShopingCartBean;
import com.example.xlist.view.XListView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车界面
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener,ShoppingCartListAdapter.GetChoiceNumber {  
	private View shopping_view;
	private LinearLayout shopping_cart_content;
	//购物车为空
	private LinearLayout shopping_cart_null;
	/**
	 * Select-all box; its selected flag is set to true each time an adapter is built, and its
	 * listener forwards the negated checked state to the adapter.
	 */
	private CheckBox shopping_cart_checkbox;
	//已选择
	private TextView commodity_number;
	private TextView shopping_cart_momey;//总金额
	private Button settlement_tv;
	private XListView shopping_cart_xlist;
	
	/**
	 * Preferences file "isLogin": a successful cart load writes the cart's kind count to "Kinds",
	 * and the 250 and 400 replies clear "Kinds" (most 400 branches also clear "isvip").
	 */
	private SharedPreferences sp;
	//返回未登录状态时，发广播到首页改变购物车数量。
	private SharedPreferences.Editor ed;
	
	//用来接收获取的数据
	private ArrayList<Sortmodel> mSortList = new ArrayList<Sortmodel>();
	//购物车列表数据
	private ArrayList<Sortmodel> SortmodelList = new ArrayList<Sortmodel>();
	//结算的总金额
	private String GetTotal = ""; 
	//选中获取的ID
	private String ScheckgoodsJson = "";
	/**
	 * Holds the rec_ids from the last setJson call. After a cart load that is every row, and after
	 * a selection report it is only the selected rows; onClick checks its size to decide whether
	 * anything is chosen.
	 */
	private ArrayList<String >jsonArrayList =new ArrayList<String>();
	//地址
	private ArrayList<OrderMyAddressData>addressDatas=new ArrayList<OrderMyAddressData>();
	//商品
	private ArrayList<ItemsData> itemsDatas=new ArrayList<ItemsData>();
	//省
	private ArrayList<OrderRegions> regionsDatas=new ArrayList<OrderRegions>();
	//优惠卷
	private ArrayList<OrderCouponsData>couponsDatas=new ArrayList<OrderCouponsData>();
	//可用的优惠券
	private ArrayList<OrderCouponsData>couponsDatass=new ArrayList<OrderCouponsData>();
	//配送方式
	private ArrayList<ShippingMethodsData>shippingMethodsDatas=new ArrayList<ShippingMethodsData>();
	//判断是否重新设置适配器
	private  boolean isTuBoolean=true;
	private ProgressHUD mProgressHUD;
	/**
	 * toKen and uuid are read from UserUtil in onCreateView and again on the sign-out and login
	 * broadcasts, and every request sends them.
	 */
	private String toKen = null;
	private String uuid = null;
	private float Prices = 0.00f;
	/**
	 * Replaced by setAdapterContent on each reload where isTuBoolean is true; the quantity-update
	 * path keeps this instance.
	 */
	private ShoppingCartListAdapter adapter;
	/**自定义的广播接收器*/
    private UserCenterRecivey myReceiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ShoppingCartFragment = inflater.inflate(R.layout.shopping_cart_fragment, container, false);					
		shopping_view =  ShoppingCartFragment.findViewById(R.id.shopping_view);
		HoldAll.getSdKV(shopping_view);
		// Preferences and credentials must be read before getCart, because getCart posts toKen and
		// uuid straight away.
		sp = getActivity().getSharedPreferences("isLogin", Activity.MODE_PRIVATE);
		toKen = UserUtil.getToken(getActivity());
		uuid = UserUtil.getOnly_data(getActivity());
		init(ShoppingCartFragment);
		// The first load runs with isTuBoolean true, so its reply installs a new adapter in place
		// of the one init built over the empty list.
		getCart();
		// 创建IntentFilter
        myReceiver = new UserCenterRecivey();
        // One receiver is registered under three actions. The single unregisterReceiver call in
        // onDestroy removes all three filters, because Android drops every filter registered for
        // that receiver.
        IntentFilter filter = new IntentFilter("com.loveHome.sign_out"); 
        this.getActivity().registerReceiver(myReceiver, filter);
        //购物车数量
        IntentFilter filter1 = new IntentFilter("com.loveHome.add_goods"); 
        this.getActivity().registerReceiver(myReceiver, filter1);
        //登录成功
        IntentFilter filter2 = new IntentFilter("com.loveHome.login"); 
        this.getActivity().registerReceiver(myReceiver, filter2);
		return ShoppingCartFragment;
	}
	/**
	 * 广播接收者
	 */
	public class UserCenterRecivey extends BroadcastReceiver {
	    @SuppressLint("NewApi")
		@Override
	    public void onReceive(Context context, Intent intent) {
	        // All three actions end in onRefresh, so each one reloads the cart and rebuilds the
	        // adapter; sign-out and login first re-read token and uuid so that the reload uses the
	        // new credentials.
	        if (intent.getAction().equals("com.loveHome.add_goods")) { 
	        	Log.i("---->", "将来了ddddd");
	        	onRefresh();
	        }else if (intent.getAction().equals("com.loveHome.sign_out")) { 
	        	// Marks the sign-out so the reloads until the next login show their result without
	        	// a login prompt.
	        	out_action = "1";
	        	toKen = UserUtil.getToken(getActivity());
				uuid = UserUtil.getOnly_data(getActivity());
	        	onRefresh();
	        }else if (intent.getAction().equals("com.loveHome.login")) { 
	        	out_action = null;
	        	toKen = UserUtil.getToken(getActivity());
				uuid = UserUtil.getOnly_data(getActivity());
	        	onRefresh();
	        }
	    }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();  
        if (myReceiver != null) {
            //注销广播
            getActivity().unregisterReceiver(myReceiver);
        }
	}
	/**
	 * 初始化
	 */
	private void init(View shoppingCartFragment) {
		shopping_cart_content = (LinearLayout) shoppingCartFragment.findViewById(R.id.shopping_cart_content);
		shopping_cart_null = (LinearLayout) shoppingCartFragment.findViewById(R.id.shopping_cart_null);
		shopping_cart_checkbox = (CheckBox) shoppingCartFragment.findViewById(R.id.shopping_cart_checkbox);
		commodity_number = (TextView) shoppingCartFragment.findViewById(R.id.commodity_number);
		shopping_cart_momey = (TextView) shoppingCartFragment.findViewById(R.id.shopping_cart_momey);
		settlement_tv = (Button) shoppingCartFragment.findViewById(R.id.settlement_tv);
		settlement_tv.setOnClickListener(this);
		//进入购物车加载数据
		shopping_cart_xlist = (XListView) shoppingCartFragment.findViewById(R.id.shopping_cart_xlist);
		// Load-more is off, so the list calls back into onRefresh only on a pull; onLoadMore would
		// only reload the same cart.
		shopping_cart_xlist.setPullLoadEnable(false);
		shopping_cart_xlist.setPullRefreshEnable(true);
		shopping_cart_xlist.setXListViewListener(this);
		//设置ListView的适配器
		adapter = new ShoppingCartListAdapter(getActivity(),SortmodelList,this);
		// This first adapter wraps the initial empty SortmodelList; the first successful load
		// replaces it through setAdapterContent.
		shopping_cart_xlist.setAdapter(adapter);
		shopping_cart_checkbox.setSelected(true);
		adapter.WhetherAll(true);
		shopping_cart_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				Log.i("------>", arg1+"");
				// Both WhetherAll and setSelected receive the opposite of the box's new checked
				// state.
				adapter.WhetherAll(!arg1);//发送标识判断是否全选或全不选
				shopping_cart_checkbox.setSelected(!arg1);
			}
		});
	}
	//设置适配器
	public void setAdapterContent(){
		// Called from the cart reply when isTuBoolean is true. It swaps in a new adapter over the
		// freshly filled list and reapplies the all-selected default with WhetherAll(true).
		adapter = new ShoppingCartListAdapter(getActivity(),SortmodelList,this);
		//设置适配器
		shopping_cart_xlist.setAdapter(adapter);
		shopping_cart_checkbox.setSelected(true);
		adapter.WhetherAll(true);
	}
	/**
	 * 为Listview填充数据
	 */
	private ArrayList<Sortmodel> filledData(List<CartGoodsData> goods) {
		// mSortList is cleared and refilled in place and the same object is returned, so after the
		// first load SortmodelList and mSortList refer to one list that each reload rewrites.
		mSortList.clear();
		for (int i = 0; i < goods.size(); i++) {
			Sortmodel sortModel = new Sortmodel();
			// Each row's id is its position as text ("0", "1", ...); CalculateMoney uses these ids
			// as the keys it looks up in the check map.
			sortModel.setId(i+"");
			sortModel.setTotal("");
			sortModel.setGoods_id(goods.get(i).getGoods_id());
			sortModel.setPrice(goods.get(i).getPrice());
			sortModel.setCommodityName(goods.get(i).getGoods_name());
			sortModel.setPictureUrl(goods.get(i).getGoods_image());
			sortModel.setRec_id(goods.get(i).getRec_id());
			sortModel.setUser_id(goods.get(i).getUser_id());
			sortModel.setSpec_id(goods.get(i).getSpec_id());
			sortModel.setQuantity(goods.get(i).getQuantity());
			// Spec text joins spec_1 and units with no separator, so "500" and "g" give "500g".
			sortModel.setSpecifications(goods.get(i).getSpec_1()+goods.get(i).getUnits());
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	private void onLoad() {
		// Both pull indicators stop before the request is sent, not when its reply arrives, and
		// the refresh label is stamped at the same time.
		shopping_cart_xlist.stopRefresh();
		shopping_cart_xlist.stopLoadMore();
		shopping_cart_xlist.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Forces the next cart reply to build a new adapter. onLoadMore skips this and keeps
		// whatever value isTuBoolean last held.
		isTuBoolean = true;
		onLoad();
		getCart();
	}
	@Override
	public void onLoadMore() {
		onLoad();
		getCart();
	}
	//画面的操作传递过来的监听方法
	ArrayList<Sortmodel> sortmodel =  new ArrayList<Sortmodel>();
	@Override
	public void getchildchioceList(int number, boolean isBoolean,ArrayList<Sortmodel> sortmodel,ArrayList<Sortmodel> selected_sortmodel,ArrayList<Sortmodel> unchecked_sortmodel,String Total) {
		// Keeps the adapter's current row list, whose ids CalculateMoney walks.
		this.sortmodel = sortmodel;
	Log.i("------->","doanji    "+number);
		commodity_number.setText("已选择"+number+"种商品");
		shopping_cart_momey.setText(Total);
		GetTotal = Total;
		// With zero items chosen, the label shows 0.00 and the button turns gray whatever Total
		// holds; otherwise Total is shown.
		if (number!=0) {
			settlement_tv.setBackgroundResource(R.color.shopping_cart_bt);
			shopping_cart_momey.setText(GetTotal);
		}else {
			settlement_tv.setBackgroundResource(R.color.gray);
			shopping_cart_momey.setText("0.00");
		}
		// Only when isBoolean is set do the chosen rec_ids replace ScheckgoodsJson and
		// jsonArrayList. Otherwise both keep the previous selection or the last cart load's full
		// list.
		if (isBoolean) {
			//选择的ID的字段
			ScheckgoodsJson = setJson(selected_sortmodel);
			Log.i("----->", ScheckgoodsJson);
		}
	}
	
	//点击删除监听方法
	@Override
	public void DeleteCommodity(String rec_id) {
		Log.i("------->","点击了删除");
		// getDrop posts the removal; a 200 reply calls onRefresh, which reloads the cart and
		// rebuilds the adapter.
		getDrop(rec_id);
	}
	//点击加减监听方法
	@Override
	public void AddReduce(int number, String spec_id) {
		// number is sent as the new quantity for spec_id; a 200 reply reloads with isTuBoolean
		// false so the selection is kept.
		Log.i("----->", number+"");
		//网络请求
		getUpdateShoppingCart(number,spec_id);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settlement_tv://结算
			// ScheckgoodsJson is "" only until the first cart load or selection report. After
			// that, setJson yields at least "[]", so the real emptiness test is jsonArrayList's
			// size.
			if (ScheckgoodsJson.equals("")) {
				HoldAll.SetShowToast(getActivity(), "未获取到id数据");
			}else {
				if (jsonArrayList.size()==0) {
					HoldAll.SetShowToast(getActivity(), "您未选择商品！");
				}else {
					//发送结算的请求
					getOrder();
				}
			}
			break;

		default:
			break;
		}
	}
	//设置Map的数值和key值
	private Map<String, Integer>map=new HashMap<String, Integer>();
	@Override
	public void setMap(Map<String, Integer> mCheckStates) {
		// Keeps the adapter's check-state map by reference; CalculateMoney treats a value of 1 as
		// checked.
		this.map = mCheckStates;
	}
	//重新计算总价
	public void CalculateMoney(){
		Prices = 0.00f;
		// The loop runs over sortmodel for ids but reads price and quantity from SortmodelList at
		// the same index, so it depends on both lists having the same order.
		for (int i = 0; i < sortmodel.size(); i++) {
			if (map.get(sortmodel.get(i).getId())==1) {
				float price = Float.valueOf(SortmodelList.get(i).getPrice());
				int quantity = Integer.valueOf(SortmodelList.get(i).getQuantity());
				// Example: rows at 2.50 x 3 (checked) and 4.00 x 1 (unchecked) give Prices 7.5.
				Prices += price*quantity;
			}
		}
		// The pattern keeps exactly two decimals and at least one integer digit, so 0 prints as
		// "0.00" and 7.5 as "7.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		String pricestring = df.format(Prices);
		shopping_cart_momey.setText(pricestring);
	}
	/**
	 * 请求购物车数据
	 */
	private void getCart() {
		// 获取 RequestParams 实例（封装 post 参数）
		RequestParams params = new RequestParams();
		// Sent after creation, on every onRefresh and onLoadMore, and after a successful quantity
		// update; mfAsyncHttpResponseHandler_cart receives every reply.
		params.put("token", toKen);
		params.put("uuid", uuid);
		// 发起 post 请求
		MFCoreRestClient.post(getActivity(), AppConfig.Cart(), params,mfAsyncHttpResponseHandler_cart);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_cart = new MFAsyncHttpResponseHandler(getActivity(),CartBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object content) {
					// The reply can arrive after the fragment has left its activity; returning
					// early avoids using preferences, views and broadcasts with no activity.
					if (getActivity() == null) return;
					CartBean bean =(CartBean)content;
					// A 200 reply fills the list, 250 shows the empty layout with zeroed totals,
					// 400 clears stored flags and may prompt for login, and any other code toasts
					// the server's reason.
					if (bean.getCode().equals("200")) {
						//保存购物车商品种类数
						ed = sp.edit();
						ed.putString("Kinds",bean.getData().getCarts().getKinds());
						// commit writes synchronously, so the new Kinds value is stored before the
						// add_cart broadcast goes out.
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
						shopping_cart_xlist.setVisibility(View.VISIBLE);
						shopping_cart_null.setVisibility(View.GONE);
						// Takes the server amount, but getchildchioceList overwrites it with the
						// adapter's Total whenever it runs.
						GetTotal = bean.getData().getCarts().getAmount();
						SortmodelList = filledData(bean.getData().getCarts().getGoods());
						// Until a selection report arrives, every row's rec_id counts as chosen,
						// which matches the all-selected default.
						ScheckgoodsJson = setJson(SortmodelList);
						 // This is true after a pull refresh, a delete or a broadcast, and then a
						 // new adapter resets the selection. It is false only after a quantity
						 // change, so the existing adapter and its check states are kept and the
						 // chosen ids and the total are recomputed here.
						 if (isTuBoolean) {
							 setAdapterContent();
						}else {//刷新
							adapter.notifyDataSetChanged();
							adapter.getnumber();
							// Recomputes the shown total from the reloaded prices and quantities
							// and the kept check map.
							CalculateMoney();
						}
					}else if (bean.getCode().equals("250")) {
						commodity_number.setText("已选择0种商品");
						settlement_tv.setBackgroundResource(R.color.gray);
						shopping_cart_momey.setText("0.00");
						// The list is hidden, not cleared, and the labels are zeroed here because
						// this branch does not touch the adapter.
						shopping_cart_xlist.setVisibility(View.GONE);
						shopping_cart_null.setVisibility(View.VISIBLE);
						ed = sp.edit();
						ed.putString("Kinds","");
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
					}else if (bean.getCode().equals("400")) {
						// The list stays visible with whatever rows it last held.
						shopping_cart_xlist.setVisibility(View.VISIBLE);
						shopping_cart_null.setVisibility(View.GONE);
						ed = sp.edit();
						ed.putString("Kinds","");
						ed.putString("isvip","");
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
						// out_action becomes "1" on the sign-out broadcast and the login broadcast
						// clears it. Until then, this reply never prompts for login, but the
						// delete, update and order replies still do.
						if (out_action==null || !out_action.equals("1")) {
							SetDialogUtils.DetermineDialog(getActivity(), "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
								@Override
								public void SetClickDetermine(String item) {
									Intent intent = new Intent(getActivity(), LoginActivity.class);
									startActivity(intent);
								}
							});
						}
					}else {
						HoldAll.SetShowToast(getActivity(), bean.getReson());
					}
				}
				@Override
				public void fail() {
					if (getActivity() == null) return;
					// A transport failure only shows a toast and leaves the list as it was.
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});
	/**
	 * 删除的网络请求
	 * @param rec_id
	 */
	private void getDrop(String rec_id) {
		// 获取 RequestParams 实例（封装 post 参数）
		RequestParams params = new RequestParams();
		params.put("token", toKen);
		params.put("uuid", uuid);
		params.put("rec_id", rec_id);
		// 发起 post 请求
		MFCoreRestClient.post(getActivity(), AppConfig.DeleteShoppingCart(), params,mfAsyncHttpResponseHandler_drop);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_drop = new MFAsyncHttpResponseHandler(getActivity(),BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object content) {
					BaseBean bean =(BaseBean)content;
					// Success reloads through onRefresh instead of removing the row locally, so
					// the rows, totals and selection all come from the fresh cart.
					if(bean.getCode().equals("200")){
						shopping_cart_xlist.setVisibility(View.VISIBLE);
						shopping_cart_null.setVisibility(View.GONE);
						onRefresh();
					}else if (bean.getCode().equals("250")) {
						// Same empty-cart handling as the cart reply's 250 branch.
						commodity_number.setText("已选择0种商品");
						settlement_tv.setBackgroundResource(R.color.gray);
						shopping_cart_momey.setText("0.00");
						shopping_cart_xlist.setVisibility(View.GONE);
						shopping_cart_null.setVisibility(View.VISIBLE);
						ed = sp.edit();
						ed.putString("Kinds","");
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
					}else if (bean.getCode().equals("400")) {
						shopping_cart_xlist.setVisibility(View.VISIBLE);
						shopping_cart_null.setVisibility(View.GONE);
						ed = sp.edit();
						ed.putString("Kinds","");
						ed.putString("isvip","");
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
						SetDialogUtils.DetermineDialog(getActivity(), "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String item) {
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							}
						});
					}else {
						HoldAll.SetShowToast(getActivity(), bean.getReson());
					}
				}
				@Override
				public void fail() {
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});
	/**
	 * 更新购物车
	 * @param quantity 数量
	 * @param spec_id 规格ID
	 */
	private void getUpdateShoppingCart(int quantity,String spec_id) {
		// 获取 RequestParams 实例（封装 post 参数）
		RequestParams params = new RequestParams();
		params.put("token", toKen);
		params.put("uuid", uuid);
		params.put("quantity",quantity);
		params.put("spec_id",spec_id);
		// 发起 post 请求
		MFCoreRestClient.post(getActivity(), AppConfig.UpdateShoppingCart(), params,mfAsyncHttpResponseHandler_update);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_update = new MFAsyncHttpResponseHandler(getActivity(),UpdateShopingCartBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object content) {
					UpdateShopingCartBean bean =(UpdateShopingCartBean)content;
					if(bean.getCode().equals("200")){
						shopping_cart_xlist.setVisibility(View.VISIBLE);
						shopping_cart_null.setVisibility(View.GONE);
						// Set before getCart so that the following cart reply takes the
						// notifyDataSetChanged branch.
						isTuBoolean = false;
						getCart();
					}else if (bean.getCode().equals("400")) {
						shopping_cart_xlist.setVisibility(View.VISIBLE);
						shopping_cart_null.setVisibility(View.GONE);
						ed = sp.edit();
						ed.putString("Kinds","");
						ed.putString("isvip","");
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
						SetDialogUtils.DetermineDialog(getActivity(), "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String item) {
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							}
						});
						
					}else {
						// This handler has no 250 branch, so any code other than 200 and 400 shows
						// the server's reason.
						HoldAll.SetShowToast(getActivity(), bean.getReson());
					}
				}
				@Override
				public void fail() {
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});
	private void getOrder() {
		// 获取 RequestParams 实例（封装 post 参数）
		RequestParams params = new RequestParams();
		params.put("token", toKen);
		params.put("uuid", uuid);
		// checkgoods is the text from setJson, for example "[12, 15]".
		params.put("checkgoods", ScheckgoodsJson);
		// 发起 post 请求
		MFCoreRestClient.post(getActivity(), AppConfig.Order(), params,mfAsyncHttpResponseHandler_order);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_order = new MFAsyncHttpResponseHandler(getActivity(),OrderBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object content) {
					OrderBean bean =(OrderBean)content;
					if(bean.getCode().equals("200")){
					   //全部商品
						itemsDatas.clear();
						// All six lists are cleared before addAll, so a second settlement does not
						// append to the first reply's data.
						addressDatas.clear();
						regionsDatas.clear();
						couponsDatas.clear();
						shippingMethodsDatas.clear();
						timedata.clear();
						itemsDatas.addAll(bean.getData().getCarts().getItems());
						addressDatas.addAll(bean.getData().getForms().getMy_address());
						regionsDatas.addAll(bean.getData().getForms().getRegions());
						couponsDatas.addAll(bean.getData().getCoupons());
						shippingMethodsDatas.addAll(bean.getData().getForms().getShipping_methods());
						timedata.addAll(bean.getData().getSenddate());
						//筛选可用的优惠券
						couponsDatass.clear();
						for (int i = 0; i < couponsDatas.size(); i++) {
							// Only coupons whose valid field is "1" are passed on; couponsDatas
							// keeps the full list.
							if (couponsDatas.get(i).getValid().equals("1")) {
								couponsDatass.add(couponsDatas.get(i));
							}
						}
						//是否有地址
						boolean addressBoolean;
						// Tells the settlement screen whether the user has any saved address.
						if (addressDatas.size()==0) {
							addressBoolean = false;
						}else {
							addressBoolean = true;
						}
						Intent intent = new Intent(getActivity(), ToSettleAccountsActivity.class);
						// An ArrayList goes through the Serializable overload of putExtra, so its
						// element types must be serializable when the intent is sent.
						intent.putExtra("addressDatas", addressDatas);
						intent.putExtra("itemsDatas", itemsDatas);
						intent.putExtra("regionsDatas", regionsDatas);
						intent.putExtra("couponsDatas", couponsDatass);
						intent.putExtra("amount", bean.getData().getCarts().getAmount());
						intent.putExtra("shippingMethodsDatas", shippingMethodsDatas);
						//是否有地址
						intent.putExtra("addressBoolean", addressBoolean);
						// vip and vipcount are turned into strings with +"" before they are
						// passed.
						intent.putExtra("vip",bean.getData().getVip()+"");
						intent.putExtra("vipcount",bean.getData().getVipcount()+"");
						intent.putExtra("senddate", timedata);
						// onActivityResult does not check this request code; any RESULT_OK return
						// reloads the cart.
						startActivityForResult(intent, 10011);
					}else if (bean.getCode().equals("400")) {
						// This 400 branch clears only Kinds, not isvip, and always shows the login
						// dialog.
						ed = sp.edit();
						ed.putString("Kinds","");
						ed.commit();  
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_cart");
						getActivity().sendOrderedBroadcast(intent, null);
						SetDialogUtils.DetermineDialog(getActivity(), "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							@Override
							public void SetClickDetermine(String item) {
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							}
						});
					}else {
						HoldAll.SetShowToast(getActivity(), bean.getReson());
					}
		
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
				}
			});
	/**
	 * 送货时间
	 */
	private ArrayList<String> timedata = new ArrayList<String>();
	//点击了注销，给判断一个标识
	private String out_action = null;
	public String setJson(ArrayList<Sortmodel> sortList) {
		// Replaces jsonArrayList's contents as a side effect, and onClick then reads that list.
		jsonArrayList.clear();
		for (int i = 0; i < sortList.size(); i++) {
			jsonArrayList.add(sortList.get(i).getRec_id());
		}
		Log.i("ID数组：--->",jsonArrayList+"");
		// Returns ArrayList.toString: rec_ids "12" and "15" give "[12, 15]", and an empty list
		// gives "[]".
		return jsonArrayList+"";
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from any activity this fragment started, including the settlement screen,
		// triggers onRefresh and a new adapter.
		if (resultCode==Activity.RESULT_OK) {
			onRefresh();
		}
	}
}
