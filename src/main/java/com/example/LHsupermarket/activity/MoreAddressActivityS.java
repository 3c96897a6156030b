/*
 * Lets the user pick an address from a map or by typed search, and returns the chosen place's name
 * and coordinates to the caller as the activity result. A location client centers the map on the
 * first fix. A reverse geocode of each fix, or of the map center after a drag, then fills the list
 * with nearby places. Typed text is geocoded in the current city, and the point found drives a
 * nearby place search that refills the same list. isboolean records whether the map panel is
 * shown, which decides what the back button does.
 */
package com.example.LHsupermarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.LHsupermarket.activity.adapter.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过地图或搜索选择地址
 */
public class MoreAddressActivityS extends BaseActivity implements View.OnClickListener,
		BaiduMap.OnMapStatusChangeListener, BDLocationListener, OnGetGeoCoderResultListener,OnGetPoiSearchResultListener{

	protected static final String TAG = "MoreAddressActivityS";

	protected static final int REQUEST_OK = 0;

	/** image */
	private ImageView iv_left,delete_iv;

	/** ListView */
	private ListView lv_near_address;
	
	/** 地图控件 */
	private MapView map;
	
	/** 百度地图 */
	private BaiduMap mBaiduMap = null;
	
	
	/** 定位相关*/
	private LatLng locationLatLng;// 当前位置的
	private LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;// 定位模式
	/**
	 * Read in onReceiveLocation; it stays true only until the first fix has moved the camera.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	
	/** 查询地址--地址转换（由经纬度转换为地理位置{如XX省XX市XX区XX街道}）*/
	private GeoCoder geoCoder;
	
	/** RelativeLayout  地图的布局*/
	private RelativeLayout map_rt;
	
	/** 附近地址适配器 */
	private PoiAdapter poiAdapter;
	
	/** 地址检索 */
	private PoiSearch poiSearch;

	/** AutoCompleteTextView */
	private AutoCompleteTextView et_searchss;
	
	/**
	 * Starts as the "city" extra and is replaced by the located city on each fix, so typed
	 * searches made after a fix are scoped to where the device is.
	 */
	private String city;
	
	/**
	 * Backs both the nearby list and its click listener; each reverse geocode or nearby search
	 * result replaces it, and a click reads whatever list is current by position.
	 */
	private List<PoiInfo> poiInfos=new ArrayList<PoiInfo>();
	
	private String area,street=null;
	
	/**
	 * True while the map panel is visible and false in search mode; onClick uses it to choose
	 * between leaving the screen and returning to the map.
	 */
	private boolean isboolean=true;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView inflates the layout that holds the MapView.
		SDKInitializer.initialize(getApplication());
		setContentView(R.layout.activity_more_address_s);
		// city, area and street come from the launching intent and may be null; when all three are
		// null, typed searches fall back to a fixed default city.
		city=getIntent().getStringExtra("city");
		area=getIntent().getStringExtra("area");
		street=getIntent().getStringExtra("street");
		initData();
	}

	private void initData() {
		map = (MapView) findViewById(R.id.map);
		map.showScaleControl(false);
		map.showZoomControls(false);// 删除那个放大缩小的控件
		mBaiduMap = map.getMap();
		//获取更新地图的缩放级别
		MapStatus mapStatus = new MapStatus.Builder()
		.zoom(15F).build();
		// 改变地图状态
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		// The map starts at zoom 15; the first location fix later animates it to 17.
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		//设置百度地图触摸状态改变事件
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		// 以普通图的形式显示地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 是否开启交通图
		mBaiduMap.setTrafficEnabled(false);
		// 关闭热力图
		mBaiduMap.setBaiduHeatMapEnabled(false);
		// 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
		// 实例化定位服务
		mLocClient = new LocationClient(this);
		// 注册定位监听接口
		mLocClient.registerLocationListener(this);
		// 定位配置信息
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		// LocationMode.Hight_Accuracy：高精度；
		// LocationMode.Battery_Saving：低功耗；
		// LocationMode.Device_Sensors：仅使用设备；
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 设置返回定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setCoorType("bd09ll");
		// 需要地址、位置描述和周边POI信息
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		// The 1000 ms scan span set below asks for a fix every second, but onReceiveLocation stops
		// the client at its second fix, so the map is centered once and two reverse geocodes are
		// made.
		option.setIsNeedLocationPoiList(true);
		// 设置使用gps
		option.setOpenGps(true);
		// 设置发起连续定位请求的间隔，单位是毫秒
		option.setScanSpan(1000);
		// 设置 LocationClientOption
		mLocClient.setLocOption(option);
		// 启动定位
		mLocClient.start();
		
		// This list is filled both by reverse geocode results and by nearby search results.
		lv_near_address = (ListView) findViewById(R.id.lv_near_address);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		
		map_rt=(RelativeLayout) findViewById(R.id.map_rt);
		et_searchss = (AutoCompleteTextView) findViewById(R.id.et_searchss);
		delete_iv = (ImageView) findViewById(R.id.delete_iv);
		delete_iv.setOnClickListener(this);
		
		set();
	}

	/***
	 * 百度自带的动态显示地址的一些方法*/
	public void set(){
		// Tapping the search field switches to search mode before any text is typed.
		et_searchss.setOnClickListener(this);
		//GeoCoder通过名称获取经纬度
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		// Each text change sends a geocode request. An empty field instead restores the map panel
		// and hides the keyboard, which is also how the back and delete buttons return to the map,
		// since both clear the text.
		et_searchss.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				if (cs.length() <= 0) {// 当输入字符串长度<=0时，显示地图布局，隐藏删除按钮
					map_rt.setVisibility(View.VISIBLE);
					isboolean=true;
					delete_iv.setVisibility(View.GONE);
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
					inputmanger.hideSoftInputFromWindow(delete_iv.getWindowToken(), 0);
				} else {// 当输入字符串长度>0时，隐藏地图布局，按输入内容检索地址
					map_rt.setVisibility(View.GONE);
					delete_iv.setVisibility(View.VISIBLE);
					isboolean=false;
					// The fixed city is used only when all three intent extras are null; a located
					// city makes city non-null, so this branch is skipped after the first fix.
					if(city==null && area==null && street==null){
						geoCoder.geocode(new GeoCodeOption().city(
								"惠州").address(cs.toString()));
					}else{
					geoCoder.geocode(new GeoCodeOption().city(
												 city).address(cs.toString()));
					}
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
	}
	 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();// 停止定位服务
		mBaiduMap.setMyLocationEnabled(false);// 关闭定位图层
		map.onDestroy();
		if(geoCoder!=null){
			geoCoder.destroy();// 释放老的资源
		}
		if(poiSearch!=null){
			poiSearch.destroy();
		}
		map = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:// 后退
			// In search mode it takes two presses to leave: the first clears the text and shows
			// the map again, and the second finishes.
			if(isboolean){
				finish();
			}else{
				map_rt.setVisibility(View.VISIBLE);
				isboolean=true;
				et_searchss.setText("");
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputmanger.hideSoftInputFromWindow(delete_iv.getWindowToken(), 0);
			}
			break;
		case R.id.et_searchss:// 搜索地址
			isboolean=false;
			map_rt.setVisibility(View.GONE);
			InputMethodManager imm=(InputMethodManager) et_searchss.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// 1 is InputMethodManager.SHOW_IMPLICIT.
			imm.showSoftInput(et_searchss, 1);
			break;
		case R.id.delete_iv:// 删除已输入的文本
			// Clearing the text makes the watcher restore the map panel and hide this button.
			et_searchss.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
	        super.onPause();
	        map.onPause();
	}	

	@Override
	protected void onResume() {
		super.onResume();
		map.onResume();
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Any error code shows a not-found toast; otherwise the place's name and address are
		// shown.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}
	
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// map view 销毁后不在处理新接收的位置
		if (bdLocation == null || mBaiduMap == null) {
			return;
		}
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(bdLocation.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude()).build();
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);

		// The first fix animates the camera to the device at zoom 17, and the next one stops the
		// location client, so later map moves are not pulled back to the device.
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17.0f);
			mBaiduMap.animateMapStatus(msu);
		} else {
			mLocClient.stop();
		}
		// 获得地址所在地经纬度
		locationLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
		
		// 根据当前位置反向查询地址
		city = bdLocation.getCity();//城市
		// Each fix creates a new GeoCoder and stores it in geoCoder, so typed searches and map
		// drags after that use this instance.
		geoCoder = GeoCoder.newInstance();
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		reverseGeoCodeOption.location(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()));
		geoCoder.reverseGeoCode(reverseGeoCodeOption);
		geoCoder.setOnGetGeoCodeResultListener(this);			
	}
	
	/***
	 *根据输入的地址得到经纬度 
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult rstResult) {
		LatLng address=rstResult.getLocation();
		// A result with no location is ignored, so an address the service cannot resolve leaves
		// the list unchanged.
		if(address!=null && !address.equals("")){
			Log.i("---->", address.latitude+" "+address.longitude);
			// The resolved address text becomes the keyword of a nearby search around the point
			// found; its results arrive in onGetPoiResult.
			SetSearchNearby(rstResult.getAddress(),address);
		}
	}
	
	/***
	 *根据经纬度查看当前用户地理位置 */
	@Override
	public void onGetReverseGeoCodeResult(
			ReverseGeoCodeResult reverseGeoCodeResult) {
		Log.i(TAG, "这里的值:"+reverseGeoCodeResult.getPoiList());
		// A result without places leaves the current list and its listener untouched.
		if (reverseGeoCodeResult.getPoiList() == null) {
			return;
		} else {
			poiInfos = reverseGeoCodeResult.getPoiList();
			poiAdapter = new PoiAdapter(this, poiInfos);
			lv_near_address.setAdapter(poiAdapter);
			lv_near_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View v, int i,
						long l) {	
					// The returned extras are "name", "longitude" and "latitude". Both coordinates
					// are strings built by concatenation, e.g. 22.8 becomes "22.8", so the caller
					// must parse them back into numbers.
					String name=poiInfos.get(i).name.toString();
					LatLng location=poiInfos.get(i).location;
					Intent intent=new Intent();
					intent.putExtra("name", name);
					intent.putExtra("longitude", location.longitude+"");
					intent.putExtra("latitude", location.latitude+"");
					setResult(RESULT_OK,intent);
					finish();
				}
			});
		}
	}
	
	/** 地图区域当前状态更新时会触发此回调 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
	    // 获取经纬度
	    LatLng cenpt = mapStatus.target;
	    //根据经纬度查看城市详细地理位置
	    if(geoCoder!=null && !geoCoder.equals("")){
		    // The point under the map center after a drag or zoom is reverse-geocoded, which
		    // refreshes the nearby list through onGetReverseGeoCodeResult.
		    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
	    }else{
	    	Toast.makeText(this, "未获取到地图，请稍等...", Toast.LENGTH_SHORT).show();
	    }
	}
	
	
	/**
	 * Reverse-geocodes the given point; the result goes to onGetReverseGeoCodeResult just as a
	 * location fix's would.
	 */
	public void SetOnGetGeoCodeResultListener(LatLng address) {
		//根据经纬度查看当前用户地理位置
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption() ;
		reverseGeoCodeOption.location(new LatLng(address.latitude, address.longitude));
		geoCoder.reverseGeoCode(reverseGeoCodeOption);
		geoCoder.setOnGetGeoCodeResultListener(this);
	}
    /***
     * 周边POI搜索*/
	private void SetSearchNearby(String strName,LatLng latlng) {
		PoiNearbySearchOption nearbySearchOption=new PoiNearbySearchOption();
		nearbySearchOption.location(new LatLng(latlng.latitude, latlng.longitude));
		nearbySearchOption.keyword(strName);
		// Searches within 1000 m of the point and asks for at most 50 places per page.
		nearbySearchOption.radius(1000);
		nearbySearchOption.pageCapacity(50);
		//开启POI周边检索
		poiSearch.searchNearby(nearbySearchOption);
	}
	

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null or empty result leaves the previous list, its places and its click listener in place.
		if(result.getAllPoi()!=null && result.getAllPoi().size()>0){
			// The item click listener is set only in onGetReverseGeoCodeResult and reads poiInfos
			// when clicked, so after this swap a click returns the place at that position in this
			// new list.
			poiInfos=result.getAllPoi();
			poiAdapter = new PoiAdapter(this, poiInfos);
			lv_near_address.setAdapter(poiAdapter);
		}
	}
	


	
}
