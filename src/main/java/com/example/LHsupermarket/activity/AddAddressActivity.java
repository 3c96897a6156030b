/*
 * Collects a new delivery address and posts it to the server. onCreate first loads the full region
 * table into list. The province, city and area buttons then filter that table by parent id through
 * getAddresss, and each level's selected id becomes the parent for the next level; changing the
 * province or city resets the lower choices. The GPS row opens MoreAddressActivityS for a located
 * place, whose name and coordinates come back through onActivityResult. Saving checks the name,
 * phone, detail and area in turn, posts everything with getAddressInsert, and on success
 * broadcasts add_address so AccountSettingsActivity reloads, then closes.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.AddressBean;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.MyAddressAddBean;
import com.example.lovehomesupermarket.bean.RegionsData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/*
 * 新增地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	// 完成按钮
	private TextView determine;
	//返回按钮
	private LinearLayout finish_determine;	
	//内容
	private TextView determine_content;
	
	// 姓名
	private EditText add_address_name;
	//电话
	private EditText add_address_nubmer;
	//详细地址
	private EditText address_detail;
	//省份
	private Button province_btn;
	//市
	private Button city_btn;
	//区
	private Button area_btn;
	//街道
	private Button street_btn;
	//小区，住宅
	private Button residential_quarters_btn;
	//gps选择
	private TextView gps_tvs;
	
	//接收到的姓名
	private String addressString;
	//接收到的电话
	private String phoneString;
	//接收到的详细地址
	private String residentialString;
	//市区
	private String provinceString;
	/**
	 * Display names chosen at each level, later joined into region_name.
	 */
	private String cityString;
	private String areaString;
	private String streetString;
	//小区名
	private String quarterString=null;
	//范围
	private String typesString;

	private String addr_id;
	
	//进度条
	private ProgressHUD mProgressHUD;
	
	//集合
	private ArrayList<RegionsData> list=new ArrayList<>();
	//筛选结果
	private ArrayList<AddressBean> data=new ArrayList<>();
	
	/**
	 * Region ids returned by the selector for each level; provinceInbox and cityInbox feed the
	 * next getAddresss call, and areaInbox is sent as region_id.
	 */
	private String provinceInbox;
	private String cityInbox;
	private String areaInbox;
	/**
	 * Place name and coordinates returned by MoreAddressActivityS; they stay null until a place is
	 * picked and are sent as they are on save.
	 */
	private String resultname;
	private String latitude;
	private String longitude;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		init();
		getAddressAdd();
	}
	private void init() {
		finish_determine = (LinearLayout) this.findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		
		determine_content = (TextView) this.findViewById(R.id.determine_content);
		determine_content.setText("新增地址");
		
		determine = (TextView) this.findViewById(R.id.determine);
		determine.setText("保存");
		determine.setOnClickListener(this);

		add_address_name = (EditText) this.findViewById(R.id.add_address_name);

		add_address_nubmer = (EditText) this.findViewById(R.id.add_address_nubmer);

		address_detail = (EditText) this.findViewById(R.id.address_detail);

		
		province_btn = (Button) this.findViewById(R.id.province_btn);
		province_btn.setOnClickListener(this);
		
		city_btn = (Button) this.findViewById(R.id.city_btn);
		city_btn.setOnClickListener(this);
		
		area_btn = (Button) this.findViewById(R.id.area_btn);
		area_btn.setOnClickListener(this);

		street_btn = (Button) this.findViewById(R.id.street_btn);
		street_btn.setOnClickListener(this);

		residential_quarters_btn = (Button) this.findViewById(R.id.residential_quarters_btn);
		residential_quarters_btn.setOnClickListener(this);
		
		gps_tvs= (TextView)this.findViewById(R.id.gps_tvs);
		   gps_tvs.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province_btn:
			//省/直辖市
			ArrayList<AddressBean> province = getAddresss("0");
			SetDialogUtils.ScrollSelector(this, province , "选择片区", new SetDialogUtils.WheelView() {

				@Override
				public void SetClickWheelView(String inputs,String Inbox) {
					Log.i("---->", inputs);
					// An empty selection changes nothing.
					if(!inputs.equals("")){
						province_btn.setText(inputs);
						provinceString=inputs;
						provinceInbox=Inbox;
						// A new province drops the city and area picked under the old one.
						cityInbox="";
						areaString="";
						city_btn.setText("选择市");
						area_btn.setText("选择区");
					}
				}
			});
			break;

		case R.id.city_btn:
			//地级市
			if(provinceInbox!=null && !provinceInbox.equals("")){
				ArrayList<AddressBean> city = getAddresss(provinceInbox);
				SetDialogUtils.ScrollSelector(this, city, "选择片区", new SetDialogUtils.WheelView() {
		
					@Override
					public void SetClickWheelView(String inputs,String Inbox) {
						if(!inputs.equals("")){
							city_btn.setText(inputs);
							cityString=inputs;
							cityInbox=Inbox;
							// Changing the city clears the area name, which blocks the GPS picker
							// and saving until an area is chosen again.
							areaString="";
							area_btn.setText("选择区");
						}
					}
				});
			}else{
				Toast.makeText(AddAddressActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.area_btn:
			//市、县级市
			if(cityInbox!=null && !cityInbox.equals("")){
				ArrayList<AddressBean> area = getAddresss(cityInbox);
				SetDialogUtils.ScrollSelector(this, area, "选择片区", new SetDialogUtils.WheelView() {
					
					@Override
					public void SetClickWheelView(String inputs,String Inbox) {
						if(!inputs.equals("")){
							area_btn.setText(inputs);
							areaString=inputs;
							areaInbox=Inbox;
						}
					}
				});
			}else{
				Toast.makeText(AddAddressActivity.this, "请先选择市", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.street_btn:
			//乡镇
			if(areaString==null || areaString.equals("")){
				Toast.makeText(AddAddressActivity.this, "请先选择市", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.gps_tvs:
			//小区、住宅
			if(areaString!=null && !areaString.equals("")){
				Intent intent = new Intent(AddAddressActivity.this,MoreAddressActivityS.class);
				intent.putExtra("city", provinceString);
				intent.putExtra("area", cityString);
				intent.putExtra("street", areaString);
				startActivityForResult(intent, 110);
			}else{
				Toast.makeText(AddAddressActivity.this, "请先选择市区", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.finish_determine:
			AddAddressActivity.this.finish();
			break;
		case R.id.determine:
			
			// Fields are read and trimmed only at save time, so the checks below see what is on
			// screen at that moment.
			addressString = add_address_name.getText().toString().trim();
			phoneString = add_address_nubmer.getText().toString().trim();
			residentialString = address_detail.getText().toString().trim();
			
			if(addressString!=null && !addressString.equals("")){
				// matches needs the whole string to fit: exactly 11 digits, the first not 0, so
				// "13812345678" passes while "01234567890" or a 10-digit number fails.
				if(phoneString.matches("[1-9][0-9]{10}+")){//如果不是以0开头的11位数
					if(residentialString!=null && !residentialString.equals("")){
						if(areaString!=null && !areaString.equals("")){
							// The checks run name, phone, detail, then area, and the first failure
							// shows its toast; the insert request is sent only when all of them
							// pass.
							getAddressInsert();
						}else{
							Toast.makeText(AddAddressActivity.this, "请选择完全地址", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						Toast.makeText(AddAddressActivity.this, "请先输入详细内容", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(AddAddressActivity.this, "请先输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(AddAddressActivity.this, "请先输入正确的姓名", Toast.LENGTH_SHORT).show();
			}
			
			
			
			break;

		default:
			break;
		}
	}
	
	/**
     * 添加 地址Add
     * */
    private void getAddressAdd(){
		
	    mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params=new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		// Loads the region table that getAddresss filters; until this reply arrives, list is empty
		// and every selector gets an empty list.
		MFCoreRestClient.post(this, AppConfig.MyAddressAdd(), params, mfAsyncHttpResponseHandler_add);
		

	}
    
    /**
     * 添加 地址Insert
     * */
    private void getAddressInsert(){
		
	    mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params=new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("consignee", addressString);
		params.put("building_id", "4");
		// The area's id identifies the region; the province and city ids are not sent.
		params.put("region_id", areaInbox);
		// Province, city and area names with a tab character between each.
		params.put("region_name", provinceString+"\t"+cityString+"\t"	+areaString);
		params.put("address", residentialString);
		params.put("phone_tel", phoneString);
		params.put("location", resultname);
		params.put("lng", longitude);
		params.put("lat", latitude);
		MFCoreRestClient.post(this, AppConfig.MyAddressInsert(), params, mfAsyncHttpResponseHandler_insert);
		

	}
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_add=new MFAsyncHttpResponseHandler(AddAddressActivity.this, MyAddressAddBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback(Object data) {
			mProgressHUD.dismiss();
			MyAddressAddBean myAddressAddBean=(MyAddressAddBean)data;
			// A non-200 code leaves list as it was, so the selectors keep whatever regions were
			// loaded before, which is none on first load.
			if (myAddressAddBean.getCode().equals("200")) {
				list.clear();
				
				list.addAll(myAddressAddBean.getData().getRegions());
				
			}
		}
		
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(AddAddressActivity.this, "数据请求失败!");
		}
	});
    
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_insert=new MFAsyncHttpResponseHandler(AddAddressActivity.this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback(Object data) {
			mProgressHUD.dismiss();
			BaseBean baseBean=(BaseBean)data;
			// On success, the add_address broadcast reaches the receiver that
			// AccountSettingsActivity registered, which reloads the address list, and then this
			// screen closes; a failure code shows the server's reason instead.
			if (baseBean.getCode().equals("200")) {
				Intent intent = new Intent();
				intent.setAction("com.loveHome.add_address");
				sendOrderedBroadcast(intent, null);
				HoldAll.SetShowToast(AddAddressActivity.this, "地址保存中...");
				finish();
			}else{
				HoldAll.SetShowToast(AddAddressActivity.this, baseBean.getReson() );
			}
		}
		
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(AddAddressActivity.this, "数据请求失败!");
		}
	});
    
    /**
	 *  bean对象 集合  筛选函数，根据传入的数值，返回集合
	 */
	public ArrayList<AddressBean> getAddresss(String inputs){
		// Reuses one shared data list: each call clears and refills it, so a list returned earlier
		// changes under a caller that still holds it.
		data.clear();
		for (int i = 0; i < list.size(); i++) {
			// Matches by string equality of parent_id, so the input "0" keeps only rows whose
			// parent_id is "0"; each copy keeps the id, name, parent and sort order.
			if( list.get(i).getParent_id().equals(inputs) ){
				AddressBean bean=new	AddressBean();
				bean.setParent_id((list.get(i).getParent_id()));
				bean.setRegion_id(( list.get(i).getRegion_id() ));
				bean.setRegion_name(( list.get(i).getRegion_name() ));
				bean.setSort_order((list.get(i).getSort_order()));
				data.add(bean);
			}
		}
		
		return data;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Any RESULT_OK reply is read the same way regardless of requestCode, although 110 is
			// the only code this screen uses; it reads the name, longitude and latitude strings
			// from the extras.
			if(resultCode==RESULT_OK){
				resultname = data.getExtras().getString("name");
				longitude=data.getExtras().getString("longitude");
				latitude=data.getExtras().getString("latitude");
				Log.i("---name-->", resultname);
				Log.i("---latitude-->", latitude+"");
				Log.i("---longitude-->",longitude+"");
				
				gps_tvs.setText(resultname+"");
			}
	}
}
