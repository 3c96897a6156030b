/*
 * Loads one saved delivery address from the server, lets the user edit it, and posts the changes
 * back. onCreate takes the address id from the intent, binds the views, then requests the address;
 * the reply fills the form and stores a flat table of regions. The province, city and area pickers
 * filter that table by parent id through getAddresss; each choice stores the region id that the
 * next level filters on and clears the levels below. Pressing the edit button turns on region
 * editing, which makes saving require a fresh area and location; the location comes back from
 * MoreAddressActivityS through onActivityResult, and a successful save broadcasts and closes the
 * screen.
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
import com.example.lovehomesupermarket.bean.EditAddressBean;
import com.example.lovehomesupermarket.bean.RegionsData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 修改地址
 * 
 */
public class EditAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private ProgressHUD mProgressHUD;
	private LinearLayout finish_determine;
	private TextView determine_content, determine,address_tv,gps_ed_tv;
	private EditText add_address_name, add_address_nubmer, address_detail;
	private Button province_btn, city_btn, area_btn, street_btn,
			residential_quarters_btn,edit_btn;
	private String quarterString = null;
	/**
	 * addressString, phoneString and residentialString hold the name, phone and detail text: first
	 * filled from the server reply, then overwritten from the form on each save press.
	 * provinceInbox, cityInbox and areaInbox hold the region ids picked at each level.
	 */
	private String addr_id,latitude,longitude,phoneString,addressString,
	provinceInbox,cityInbox,areaInbox,residentialString;
	private String provinceString,cityString,areaString,streetString,resultname,region_name;
	/**
	 * Flat region table from the load reply; it stays empty until that reply arrives, so the
	 * pickers offer nothing before then.
	 */
	private ArrayList<RegionsData> list = new ArrayList<RegionsData>();
	/**
	 * Output buffer of getAddresss; every call clears and refills this same list and returns it.
	 */
	private ArrayList<AddressBean> data = new ArrayList<AddressBean>();
	private LinearLayout edit_lt,address_edli;
	/**
	 * Becomes true once edit_btn is pressed and never goes back to false. It adds the area and
	 * location checks on save, and it makes the saved region name come from the pickers rather
	 * than from the server.
	 */
	private boolean dianji =false;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		addr_id=getIntent().getStringExtra("commodityid");
		init();
		getAddressEdit();
	}

	private void init() {
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("新增地址");
		determine = (TextView) findViewById(R.id.determine);
		determine.setText("保存");
		determine.setOnClickListener(this);
		
		address_tv=(TextView) findViewById(R.id.address_tv);
		edit_btn=(Button) findViewById(R.id.edit_btn);
		edit_btn.setOnClickListener(this);
		add_address_name = (EditText) findViewById(R.id.add_address_name);
		add_address_nubmer = (EditText) findViewById(R.id.add_address_nubmer);
		address_detail = (EditText) findViewById(R.id.address_detail);
		province_btn = (Button) findViewById(R.id.province_btn);
		province_btn.setOnClickListener(this);
		city_btn = (Button) findViewById(R.id.city_btn);
		city_btn.setOnClickListener(this);
		area_btn = (Button) findViewById(R.id.area_btn);
		area_btn.setOnClickListener(this);
		street_btn = (Button) findViewById(R.id.street_btn);
		street_btn.setOnClickListener(this);
		residential_quarters_btn = (Button) findViewById(R.id.residential_quarters_btn);
		residential_quarters_btn.setOnClickListener(this);
		edit_lt=(LinearLayout) findViewById(R.id.edit_lt);
		address_edli=(LinearLayout) findViewById(R.id.address_edli);
		address_edli.setVisibility(View.GONE);
		gps_ed_tv=(TextView) findViewById(R.id.gps_ed_tv);
		gps_ed_tv.setVisibility(View.GONE);
		gps_ed_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province_btn:
			  // Lists the regions whose parent id is "0", which serve as the province level.
			  ArrayList<AddressBean> addresss = getAddresss("0");
			  SetDialogUtils.ScrollSelector(EditAddressActivity.this, addresss,
			  "选择片区", new SetDialogUtils.WheelView() {
			  @Override
			  public void SetClickWheelView(String content, String index) {
				  Log.i("---->", content);
			  // An empty selection leaves every stored choice as it was.
			  if (!content.equals("")) {
				  province_btn.setText(content);
			  provinceString=content;
			  provinceInbox=index;
			  // A new province drops the city and area picked under the old one.
			  cityInbox="";
			  // Clearing areaString blocks the manual-location button and, once edit mode is on,
			  // the save, until an area is picked again.
			  areaString="";
			  city_btn.setText("选择市");
			  area_btn.setText("选择区");
			  } }
			  });
			 break;
		case R.id.city_btn:
			// The city list is filtered by the province's region id, so a province is needed
			// first; a null id means none has been picked on this screen.
			if(provinceInbox!=null&&!provinceInbox.equals("")){
		  ArrayList<AddressBean> city = getAddresss(provinceInbox);
		  SetDialogUtils.ScrollSelector(EditAddressActivity.this, city, "选择片区", new
		  SetDialogUtils.WheelView() {
		  @Override
		  public void SetClickWheelView(String content, String index) {
			  if (!content.equals("")) { 
			  city_btn.setText(content);
		cityString=content;	
		cityInbox=index;
		// A new city clears the chosen area name, which blocks saving in edit mode until an area
		// is picked again.
		areaString="";
		area_btn.setText("选择区");
		  } 
		  } });
			}else{
				Toast.makeText(EditAddressActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
			}
		  break;
		case R.id.area_btn:
			// The area list needs the city's region id. cityInbox is "" after a province change,
			// so this refuses until a city is picked again.
			if(cityInbox!=null&&!cityInbox.equals("")){
		ArrayList<AddressBean> area = getAddresss(cityInbox);
		 SetDialogUtils.ScrollSelector(EditAddressActivity.this, area, "选择片区", new
		  SetDialogUtils.WheelView() {
		  @Override
		  public void SetClickWheelView(String content, String index) { 
			if (!content.equals("")) {
				area_btn.setText(content);
			areaString=content;	
			// areaInbox is what the save sends as region_id, replacing the id loaded from the
			// server.
			areaInbox=index;
			// A new area needs its own location.
			resultname="";
		  } }
		  }); 
		}else{
			Toast.makeText(EditAddressActivity.this, "请先选择市", Toast.LENGTH_SHORT).show();
		}
		  break;
		case R.id.street_btn:
			// Only checks that an area has been picked; when one has, pressing does nothing more.
			if(areaString==null||areaString.equals("")){
			Toast.makeText(EditAddressActivity.this, "请先选择市", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.edit_btn:
			// Shows the region editor and manual location entry; from here on dianji stays true
			// for the rest of this screen.
			address_edli.setVisibility(View.VISIBLE);
			gps_ed_tv.setVisibility(View.VISIBLE);
			dianji=true;
			break;
		case R.id.gps_ed_tv://手动输入
			if(areaString == null || areaString.equals("")){
				Toast.makeText(EditAddressActivity.this, "请先选择市区", Toast.LENGTH_SHORT).show();
			} else {
				// Passes the chosen province, city and area names under the keys "city", "area"
				// and "street"; the picked location returns in onActivityResult.
				Intent intent = new Intent(EditAddressActivity.this, MoreAddressActivityS.class);
				intent.putExtra("city", provinceString);
				intent.putExtra("area", cityString);
				intent.putExtra("street", areaString);
				startActivityForResult(intent, 110);
			}
			break;
		case R.id.finish_determine:
			finish();
			break;
		case R.id.determine:// 保存
			
			// Form text replaces what the load reply put in these fields, so the form is the
			// source for the update.
			addressString = add_address_name.getText().toString().trim();
			phoneString = add_address_nubmer.getText().toString().trim();
			residentialString = address_detail.getText().toString().trim();
			if (addressString == null || addressString.equals("")) {
				Toast.makeText(EditAddressActivity.this, "请先输入正确的姓名", Toast.LENGTH_SHORT).show();
				return;
			} else if (!phoneString.matches("[1-9][0-9]{10}+")) {
				Toast.makeText(EditAddressActivity.this, "请先输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			} else if (residentialString == null || residentialString.equals("")) {
				Toast.makeText(EditAddressActivity.this, "请先输入详细内容", Toast.LENGTH_SHORT).show();
				return;
			} else if (dianji) {
				if (areaString == null || areaString.equals("")) {
					Toast.makeText(this, "请选择完全地址", Toast.LENGTH_SHORT).show();
					return;
				} else if (resultname == null || resultname.equals("")) {
					Toast.makeText(this, "请选择完地址", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			getAddressUpdate();
			break;
		default:
			break;
		}
	}
	/*
	 * 编辑地址
	 */
	private void getAddressEdit() {
		// The progress dialog is dismissed in both the reply handler and the failure handler.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("addr_id", addr_id);
		params.put("token", UserUtil.getToken(this));
		params.put("uuid",UserUtil.getOnly_data(this));
		MFCoreRestClient.post(this, AppConfig.MyAddressEdit(), params,
				mfAsyncHttpResponseHandler_add);

	}

	/**
	 * Handles the load reply; only code "200" fills the form, and any other code just closes the
	 * dialog.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_add = new MFAsyncHttpResponseHandler(
			EditAddressActivity.this, EditAddressBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object data) {
					mProgressHUD.dismiss();
					EditAddressBean bean = (EditAddressBean) data;
					if (bean.getCode().equals("200")) {
						addressString=bean.getData().getAddress().getConsignee();
						phoneString=bean.getData().getAddress().getPhone_tel();
						residentialString=bean.getData().getAddress().getAddress();
						// Location, coordinates, region name and region id are kept so that a save
						// without edit mode sends them back unchanged.
						resultname=bean.getData().getAddress().getLocation();
						longitude=bean.getData().getAddress().getLng();
						latitude=bean.getData().getAddress().getLat();
						region_name=bean.getData().getAddress().getRegion_name();
						areaInbox=bean.getData().getAddress().getRegion_id();						
						add_address_name.setText(addressString);
						add_address_nubmer.setText(phoneString);
						address_detail.setText(residentialString);
						address_tv.setText(region_name);
						// These regions are the table getAddresss filters for all three pickers.
						list.addAll(bean.getData().getRegions());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(EditAddressActivity.this,
							"数据请求失败!");
				}

			});
	/*
	 * 修改地址
	 */
	private void getAddressUpdate() {
		// Sends the stored fields; lng and lat are those from the load reply unless a manual
		// location replaced them.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("addr_id", addr_id);
		params.put("consignee", addressString);
		params.put("building_id", "4");
		// This is the loaded region id unless an area was picked.
		params.put("region_id", areaInbox);
		if(dianji){
			
			// The region name is the three picked names joined with no separator, e.g. province A,
			// city B and area C give "ABC".
			params.put("region_name", provinceString+cityString+areaString);
		}else{
			params.put("region_name", region_name);
		}
		params.put("address", residentialString);
		params.put("phone_tel", phoneString);
		params.put("location", resultname);
		params.put("lng", longitude);
		params.put("lat", latitude);
		MFCoreRestClient.post(this, AppConfig.MyAddressUpdate(), params,
				mfAsyncHttpResponseHandler_insert);
	}

	/**
	 * Handles the save reply: the server's reason is shown for any code, and only "200" sends the
	 * ordered add_address broadcast and closes the screen.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_insert = new MFAsyncHttpResponseHandler(
			EditAddressActivity.this, BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object data) {
					mProgressHUD.dismiss();
					BaseBean bean = (BaseBean) data;
					HoldAll.SetShowToast(EditAddressActivity.this,
							bean.getReson());
					if (bean.getCode().equals("200")) {
						Intent intent = new Intent();
						intent.setAction("com.loveHome.add_address");
						sendOrderedBroadcast(intent, null);
						finish();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(EditAddressActivity.this,
							"数据请求失败!");
				}

			});
	// 多级联动
	public ArrayList<AddressBean> getAddresss(String inbox) {
		// Rebuilds the buffer as copies of every region whose parent id equals inbox, in table
		// order; an id with no children yields an empty list.
		data.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getParent_id().equals(inbox)) {
				AddressBean bean = new AddressBean();
				bean.setParent_id(list.get(i).getParent_id());
				bean.setRegion_id(list.get(i).getRegion_id());
				bean.setRegion_name(list.get(i).getRegion_name());
				bean.setSort_order(list.get(i).getSort_order());
				data.add(bean);
			}
		}
		return data;
	}
	/*
	 * 手动输入 回 调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result returned with RESULT_OK lands here; the extras
		// are read for name, longitude and latitude.
		if (resultCode == RESULT_OK) {
			resultname = data.getExtras().getString("name");
			longitude=data.getExtras().getString("longitude");
			latitude=data.getExtras().getString("latitude");
			Log.i("---name-->", resultname);
			Log.i("---latitude-->", latitude+"");
			Log.i("---longitude-->", longitude+"");
			gps_ed_tv.setText(resultname+"");
		}
	}
}
