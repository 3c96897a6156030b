/*
 * Lets the user pick a delivery place from a map, either from places near the device, places near
 * the map centre, or places matching typed text. A location fix and each finished map drag start a
 * reverse geocode, whose place list fills the list view. Typed text is geocoded within a city and
 * then drives a 1000 m nearby search that replaces the list. The geocoder, the POI search, the
 * places list and the isboolean mode flag are shared by all these callbacks. Tapping a row returns
 * its name and coordinates to the caller and closes the screen.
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
		 * 更多地址
		 */
		public class MoreAddressActivity extends BaseActivity implements
				View.OnClickListener,BaiduMap.OnMapStatusChangeListener,BDLocationListener,OnGetGeoCoderResultListener,OnGetPoiSearchResultListener {

			private MapView map;
			private LocationClient mLocClient;
			//定位图标
			private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode;
			/**
			 * Makes only the first fix centre the map; the fix after that stops location updates.
			 */
			private boolean isFirstLoc = true;
			private BaiduMap mBaiduMap = null;
			//搜索
			private GeoCoder geoCoder;
			private LatLng locationLatLng;
			/**
			 * Start out as the caller's extras; city is then overwritten by the city of each
			 * location fix and used to scope text searches.
			 */
			private String city,area,street;
	
			private ListView lv_near_address;
			private PoiAdapter poiAdapter;
			private PoiSearch poiSearch;
			private RelativeLayout map_rt;
			/**
			 * True while the map is shown, when back closes the screen; false in search mode, when
			 * back only leaves the search.
			 */
			private boolean isboolean=true;
			private ImageView delete_iv;
			private AutoCompleteTextView et_searchss;
			private ImageView iv_left;
			protected static final String TAG = "MoreAddressActivity";  
	        protected static final int REQUEST_OK = 0;  
			/**
			 * Rows behind the list view; replaced by reverse-geocode and nearby-search results,
			 * and read at tap time by the row click listener.
			 */
			private List<PoiInfo> poiInfos=new ArrayList<PoiInfo>();
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// 在使用SDK各组件之前初始化context信息，传入ApplicationContext 注意该方法要再setContentView方法之前实现
				SDKInitializer.initialize(getApplication());
				setContentView(R.layout.activity_more_address_s);
				Intent intent=getIntent();
				city=intent.getStringExtra("city");
				area=intent.getStringExtra("area");
				street=intent.getStringExtra("street");
				// initData needs the layout set just above, since it looks up every view.
				initData();
			}
			 
			/**
			 * Sets up the map at zoom 15 and starts location updates, whose fixes arrive in
			 * onReceiveLocation. It then binds the views and calls set, which creates the geocoder
			 * the callbacks rely on.
			 */
			private void initData() {
				map = (MapView) findViewById(R.id.map);
				//不显示比例尺和缩放控件
				map.showScaleControl(false);
				map.showZoomControls(false);
				//获取地图
				mBaiduMap =map.getMap();
				//放大比例
				MapStatus mapStatus=new MapStatus.Builder().zoom(15).build();
				MapStatusUpdate mMapStatusUpdate=MapStatusUpdateFactory.newMapStatus(mapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				mBaiduMap.setOnMapStatusChangeListener(this);
				//开启定位图层
				mBaiduMap.setMyLocationEnabled(true);
				//设置地图类型
				mBaiduMap.setMapType(1);
				//交通图
				mBaiduMap.setTrafficEnabled(false);
				//热力图
				mBaiduMap.setBaiduHeatMapEnabled(false);
				//定位图标
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true,null));	
				//定位初始化
				mLocClient=new LocationClient(this);
				mLocClient.registerLocationListener(this);
				LocationClientOption option=new LocationClientOption();
				option.setCoorType("bd09ll");//设置坐标类型
				//需要返回地址信息
				option.setIsNeedAddress(true);
				//需要位置描述
				option.setIsNeedLocationDescribe(true);
				//需要周边POI列表
				option.setIsNeedLocationPoiList(true);
				// Together with the scan span below, location fixes are requested about once a
				// second until onReceiveLocation stops the client.
				option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
				option.setOpenGps(true);
				//定位请求间隔1000毫秒
				option.setScanSpan(1000);
				mLocClient.setLocOption(option);
				mLocClient.start();
				//listview附近地址
				lv_near_address = (ListView) findViewById(R.id.lv_near_address);
				//返回按钮
				iv_left=(ImageView)findViewById(R.id.iv_left);
				iv_left.setOnClickListener(this);
				map_rt=(RelativeLayout)findViewById(R.id.map_rt);
				//输入一个搜索文本
				et_searchss=(AutoCompleteTextView)findViewById(R.id.et_searchss);
				//清除文本
				delete_iv=(ImageView)findViewById(R.id.delete_iv);
				delete_iv.setOnClickListener(this);
				set();
			}
			
		/**
		 * Creates the geocoder and POI search with this activity as their listener, and turns each
		 * text edit into a forward geocode.
		 */
		public void set(){
			et_searchss.setOnClickListener(this);
			//创建GeoCoder 实例对象
			geoCoder = GeoCoder.newInstance();
			//注册服务监听器
			geoCoder.setOnGetGeoCodeResultListener(this);
			poiSearch=PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(this);
			et_searchss.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Emptied text, including a clear from the delete icon or back button,
					// restores map mode and hides the keyboard.
					if(s.length()<=0){
						map_rt.setVisibility(View.VISIBLE);
						isboolean =true;
						delete_iv.setVisibility(View.GONE);
						InputMethodManager inputmanger = (InputMethodManager) 
			                     getSystemService(Context.INPUT_METHOD_SERVICE);
			           inputmanger.hideSoftInputFromWindow(delete_iv.getWindowToken(), 0);
					}else{
						// Any text switches to search mode and geocodes it; the result arrives in
						// onGetGeoCodeResult.
						map_rt.setVisibility(View.GONE);
						delete_iv.setVisibility(View.VISIBLE);
						isboolean = false;
						//当编辑框中的值改编的时候发起搜索请求,检索附近结果
						if(city==null&&area==null&&street==null){
							// The fixed city is used only when all three extras were absent and no
							// location fix has set city yet.
							geoCoder.geocode(new GeoCodeOption()
						      .city("惠州")
						      .address(s.toString()));
						}else{
							geoCoder.geocode(new GeoCodeOption()
						      .city(city)
						      .address(s.toString()));
						}
					}
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
	
			
			

			/**
			 * Stops location before the map is destroyed; onReceiveLocation also returns early
			 * once mBaiduMap is null.
			 */
			@Override
			protected void onDestroy() {
				super.onDestroy();
				//退出时关闭定位
				mLocClient.stop();
				//关闭定位图层
				mBaiduMap.setMyLocationEnabled(false);
				//销毁地图
				map.onDestroy();
				map=null;
				if (geoCoder != null) {
					geoCoder.destroy();
				}
				if (poiSearch != null) {
					poiSearch.destroy();
				}
			}
			
			@Override
			protected void onSaveInstanceState(Bundle outState) {
				super.onSaveInstanceState(outState);
			
			}
			
			@Override
			protected void onRestoreInstanceState(Bundle savedInstanceState) {
				super.onRestoreInstanceState(savedInstanceState);
			}
			
			//控件点击事件监听
			@Override
			public void onClick(View view) {
				// Clicks are dispatched by view id: the back icon, the search box and the delete
				// icon.
				switch (view.getId()) {
					case R.id.iv_left:
						//未搜索时直接返回，搜索之后点击返回则退出搜索
						if (isboolean) {
							// In map mode back closes the screen with no result; in search mode it
							// only clears the text and shows the map again.
							finish();
						} else {
							map_rt.setVisibility(View.VISIBLE);
							isboolean=true;
							et_searchss.setText("");
							InputMethodManager inputmanger = (InputMethodManager) 
				                     getSystemService(Context.INPUT_METHOD_SERVICE);
				           inputmanger.hideSoftInputFromWindow(delete_iv.getWindowToken(), 0);
						}
						break;
					case R.id.et_searchss:
						// Tapping the search box enters search mode before any text is typed, so
						// back then leaves the search instead of closing the screen.
						isboolean=false;
						map_rt.setVisibility(View.GONE);
						//输入法打开
						InputMethodManager imm =(InputMethodManager)et_searchss.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE); 
						imm.showSoftInput(et_searchss, InputMethodManager.SHOW_IMPLICIT);
						break;
					// Setting empty text fires the text watcher's empty branch, which restores the
					// map view.
					case R.id.delete_iv:
						//清除编辑框中的数据
						et_searchss.setText("");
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
			
			//POI详情检索结果
			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				//获取Poi 检索结果详情
				if (result.error != SearchResult.ERRORNO.NO_ERROR) {
					// Only reports the outcome in a toast; the list is not changed.
					Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
				else{
					//获取地点详情成功，显示名称和地址
					Toast.makeText(this, result.getName()+": "+result.getAddress(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onMapStatusChange(MapStatus arg0) {
				
			}
			
			
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				
			}
			//定位
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// map view 销毁后不在处理新接收的位置
				if(bdLocation==null||mBaiduMap==null){
					// A null fix or a map that is no longer available is ignored.
					return;
				}
				// The fix's radius and direction are drawn as the location marker's accuracy
				// circle and heading.
				MyLocationData myLocationData=new MyLocationData.Builder()
					.accuracy(bdLocation.getRadius())
					.direction(bdLocation.getDirection())
					.latitude(bdLocation.getLatitude())
					.longitude(bdLocation.getLongitude()).build();
				mBaiduMap.setMyLocationData(myLocationData);
				// First fix animates to the position at zoom 17; the second fix stops the client,
				// so at most two fixes are handled.
				if(isFirstLoc){
					isFirstLoc=false;
					//以下代码是为了让地图图标定位
					MapStatusUpdate msu=MapStatusUpdateFactory.newLatLngZoom(
							new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()), 17);
					mBaiduMap.animateMapStatus(msu);
				}else{
					mLocClient.stop();
				}
				locationLatLng=new LatLng(
						bdLocation.getLatitude(), bdLocation.getLongitude());
				// Later text searches use this city in place of the one passed in by the caller.
				city=bdLocation.getCity();
				// Each fix gets a fresh geocoder that replaces the field, and the map-drag and
				// text-search paths use it from then on.
				geoCoder=GeoCoder.newInstance();
				//定位周边地点
				ReverseGeoCodeOption reverseGeoCodeOption= new ReverseGeoCodeOption();
				reverseGeoCodeOption.location(new LatLng(bdLocation.getLatitude(), 
						bdLocation.getLongitude()));
				//发起反向地理编码请求（经纬度-->字符串）
				geoCoder.reverseGeoCode(reverseGeoCodeOption);
				//获取反向地理编码结果
				geoCoder.setOnGetGeoCodeResultListener(this);
			}
			//正向地理编码(字符串-->经纬度)
			@Override
			public void onGetGeoCodeResult(GeoCodeResult rstResult) {
				//获取正向地理编码结果
				LatLng laLng=rstResult.getLocation();
				// Without a coordinate there is nothing to search near, so the list stays as it
				// was.
				if(laLng==null||laLng.equals("")){
					return;
				}
				Log.i("---->", laLng.latitude+" "+laLng.longitude);
				//发起检索请求(搜索附近地址)
				SetSearchNearby(rstResult.getAddress(), laLng);
			}
			//反向地理编码(经纬度-->字符串(经纬度))
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				//获取系统周边信息
				Log.i(TAG,"这里的值:"+reverseGeoCodeResult.getPoiList());
				// A result without a place list leaves the current rows in place.
				if(reverseGeoCodeResult.getPoiList()==null){
					return;
				}
				// The list and adapter are rebuilt from the reverse-geocode places; the click
				// listener is reattached each time.
				poiInfos = reverseGeoCodeResult.getPoiList();
				poiAdapter=new PoiAdapter(this, poiInfos);
				lv_near_address.setAdapter(poiAdapter);
				lv_near_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the poiInfos field when the row is tapped, so after a nearby
						// search it returns the searched place at that position.
						String name=poiInfos.get(position).name.toString();
						com.baidu.mapapi.model.LatLng location = poiInfos.get(position).location;
						Intent intent=new Intent();
						intent.putExtra("name", name);
						// Coordinates are sent as strings, for example 23.1 becomes "23.1", so the
						// caller must parse them back.
						intent.putExtra("longitude", location.longitude+"");
						intent.putExtra("latitude", location.latitude+"");
						// The result is delivered with RESULT_OK and the activity ends, taking the
						// user back to the caller.
						setResult(RESULT_OK, intent);
						finish();
					}
				});

			}
			//用于反向地理编码
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				//获取移动地图结束后屏幕中心经纬度
				LatLng cenpt=mapStatus.target;
				//反向地理编码
				if(geoCoder!=null&&!geoCoder.equals("")){
					// Looks up places around the centre of the map after each drag or animation
					// ends; the result refreshes the list through onGetReverseGeoCodeResult.
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
				}else{
					Toast.makeText(this, "未获取到地图，请稍等...", Toast.LENGTH_SHORT).show();
				}
			}
			//对指定经纬度发起反向地理编码
			public void SetOnGetGeoCodeResultListener(LatLng latLng){
				//发起反向地理编码请求(经纬度-->地址)
				ReverseGeoCodeOption reverseGeoCodeOption= new ReverseGeoCodeOption();
				// Needs set to have run first, since geoCoder is created there.
				reverseGeoCodeOption.location(new LatLng(latLng.latitude, latLng.longitude));
				geoCoder.reverseGeoCode(reverseGeoCodeOption);
				//获取反向地理编码结果
				geoCoder.setOnGetGeoCodeResultListener(this);
			}

			//发起周边检索请求
			private void SetSearchNearby(String keyword,LatLng location){
				// The geocoded address is the keyword and its coordinate the centre; results
				// arrive in onGetPoiResult.
				PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
				nearbySearchOption.location(new LatLng(location.latitude, location.longitude));
				nearbySearchOption.keyword(keyword);
				// Limits the search to 1000 m around the point and returns up to 50 places per
				// page.
				nearbySearchOption.radius(1000);
				nearbySearchOption.pageCapacity(50);
				poiSearch.searchNearby(nearbySearchOption);
			}

			//周边检索结果
			@Override
			public void onGetPoiResult(PoiResult result) {
				// 获取POI检索结果
				// On a null or empty result the list keeps showing the previous places.
				if(result.getAllPoi()!=null&&result.getAllPoi().size()>0){
					// A non-empty result replaces the rows shown before it.
					poiInfos=result.getAllPoi();
					poiAdapter=new PoiAdapter(this, poiInfos);
					lv_near_address.setAdapter(poiAdapter);

				}
			}
					}
