/*
 * Checkout screen that turns a cart into an order. onCreate reads the saved addresses, cart items,
 * region tree, coupons, shipping methods, delivery times and total from the launching Intent, then
 * init binds the views. The buyer either taps a saved address, or opens the new-address form and
 * picks three region levels in cascade, each level filtered from regionsDatas by the id chosen one
 * level up. On the pay button the inputs are checked and getGosubmit posts the order. A "200"
 * reply clears the stored cart kinds, sends two broadcasts and opens PaymentActivity with the new
 * order id.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.AccountsListviewAdapter;
import com.example.LHsupermarket.activity.adapter.SettlAccountsListAdatper;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.activity.utils.Utility;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.lovehomesupermarket.bean.AddressBean;
import com.example.lovehomesupermarket.bean.GosubmitBean;
import com.example.lovehomesupermarket.bean.ItemsData;
import com.example.lovehomesupermarket.bean.OrderCouponsData;
import com.example.lovehomesupermarket.bean.OrderMyAddressData;
import com.example.lovehomesupermarket.bean.OrderRegions;
import com.example.lovehomesupermarket.bean.ShippingMethodsData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * @Description: 去结算 @className: ToSettleAccountsActivity
 */
public class ToSettleAccountsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * VIP level from UserUtil; init parses it as an integer and hides the coupon button when it is
	 * above zero.
	 */
	private String isvip;

	private ListView accounts_list;

	// 详情列表默认适配器
	private AccountsListviewAdapter adapter;

	private TextView title_content;

	// 返回按钮
	private LinearLayout finish_linear;

	// 详情列表选择器适配器
	private SettlAccountsListAdatper data_adapter;

	private ListView settle_accounts_lists;

	// 收货地址
	private Button receipt_address_btn;

	// 地址是否展开框
	private LinearLayout display_address_lt;

	// 地址管理
	private TextView administration_tv;

	// 选择片区
	private Button city_btn, area_btn, street_btn;

	// 使用优惠券
	private Button coupon_btn;

	// 使用配送费
	private TextView price_tv;

	private TextView price_content;

	// 各个分类的金额统计
	private TextView unit_price_tv;

	// 立即支付
	private TextView Immediate_payment;

	// 下拉列表图片
	private ImageView drop_down_iv;

	private TextView gps_add_tv;

	// 备注
	private EditText accounts_ed;

	// 保存SharedPreferences对象
	private SharedPreferences sp;

	// 数据保存
	private SharedPreferences.Editor ed;

	// 送达日期
	private LinearLayout service_time_lt;

	private TextView service_time_tv;

	// 地址管理数据集合
	private ArrayList<OrderMyAddressData> addressDatas = new ArrayList<OrderMyAddressData>();

	// 商品清单数据集合
	private ArrayList<ItemsData> itemsDatas = new ArrayList<ItemsData>();

	// 地址数据集合
	private ArrayList<OrderRegions> regionsDatas = new ArrayList<OrderRegions>();

	// 优惠券数据集合
	private ArrayList<OrderCouponsData> couponsDatas = new ArrayList<OrderCouponsData>();
	private ArrayList<ShippingMethodsData> shippingMethodsDatas = new ArrayList<ShippingMethodsData>();

	// 送货时间数据集合
	private ArrayList<String> timedata = new ArrayList<String>();

	// 收货人
	private EditText receipt_name_ed;

	// 手机号
	private EditText phone_number_ed;

	// 详情地址
	private EditText address_detail_ed;

	// 备注内容、是否保存地址
	private String Edcontent, save_address = "0";

	// 优惠券SN值
	private String coupon_sn = "";

	/**
	 * addr_id of the chosen saved address. It is sent only when the new-address form is closed;
	 * otherwise an empty string is sent.
	 */
	private String address_options = "";

	/**
	 * True while the new-address form is open. It decides which checks the pay button runs and how
	 * region_name and address_options are filled.
	 */
	private boolean isBoolean = false;

	private String addressString, // 收货人名字
			phoneString, // 手机号码
			region_name = "",
			residentialString = "", // 详细地址
			quarterString = null, // 片区
			cityString, // 区域
			areaString, // 街道名称
			streetString; // 街道

	// 城市
	private String provinceString;
	/**
	 * Region id sent as region_id. It is set by the street picker in new-address mode, or copied
	 * from the chosen saved address.
	 */
	private String areaInbox = "";
	/**
	 * Region id picked in the first picker. It becomes the parent id that filters the second
	 * picker; cityInbox plays the same part for the third.
	 */
	private String provinceInbox;
	private String cityInbox;
	private String amount;
	// 是否已有收货地址
	private boolean booleanExtra = false;

	/**
	 * Index into addressDatas of the highlighted saved address. It stays 0 until a row is tapped.
	 */
	private int inbox = 0;

	// 判断是不是VIP
	private String vip;

	// 送货时间
	private String senddate = "10:00";

	/**
	 * Location name, with longitude and latitude below. They are seeded from the first saved
	 * address, replaced when a row is tapped, and replaced again by a GPS pick result.
	 */
	private String resultname;

	private String longitude;

	private String latitude;


	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_settle_accounts);
		isvip = UserUtil.getIsvip(ToSettleAccountsActivity.this);
		// Pans the window instead of resizing it, so the focused EditText stays visible above the
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// 初始化存储对象
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);

		// 送货时间
		senddate = sp.getString("service_time", "10:00");

		// 初始获取地址集合
		addressDatas = (ArrayList<OrderMyAddressData>) getIntent().getSerializableExtra("addressDatas");
		// 初始商品集合
		itemsDatas = (ArrayList<ItemsData>) getIntent().getSerializableExtra("itemsDatas");
		// 初始地址集合
		regionsDatas = (ArrayList<OrderRegions>) getIntent().getSerializableExtra("regionsDatas");
		// 初始优惠券集合
		couponsDatas = (ArrayList<OrderCouponsData>) getIntent().getSerializableExtra("couponsDatas");
		// 初始配送费集合
		shippingMethodsDatas = (ArrayList<ShippingMethodsData>) getIntent().getSerializableExtra("shippingMethodsDatas");

		// 初始货到日期集合
		timedata = (ArrayList<String>) getIntent().getSerializableExtra("senddate");
		// Order total as a string, shown unchanged in unit_price_tv.
		amount = getIntent().getStringExtra("amount");

		// 判断VIP
		vip = getIntent().getStringExtra("vip");

		// 是否已有收货地址
		booleanExtra = getIntent().getBooleanExtra("addressBoolean", false);

		// Defaults to the first saved address, matching the highlight init puts on row 0.
		// Consignee, phone and region are not copied here; the pay button reads them from index
		// inbox, which is still 0.
		if (addressDatas.size() != 0) {
			address_options = addressDatas.get(0).getAddr_id();
			resultname = addressDatas.get(0).getLocation();
			longitude = addressDatas.get(0).getLng();
			latitude = addressDatas.get(0).getLat();

		}
		// init must run first because the item listener uses accounts_list, which init assigns.
		init(); // 初始化
		setListOnclikItem(); // 监听条目点击地址
	}

	// 初始化
	private void init() {

		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("确认下单");

		accounts_list = (ListView) findViewById(R.id.accounts_list);
		// 创建适配器和内容

		adapter = new AccountsListviewAdapter(this, addressDatas);
		accounts_list.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(accounts_list);

		// Row 0 starts highlighted, matching the defaults set in onCreate.
		adapter.setNowSelectedIndex(0);

		// 订单信息列表
		settle_accounts_lists = (ListView) findViewById(R.id.settle_accounts_lists);
		// 创建订单商品适配器
		data_adapter = new SettlAccountsListAdatper(this, itemsDatas);

		settle_accounts_lists.setAdapter(data_adapter);
		Utility.setListViewHeightBasedOnChildren(settle_accounts_lists);

		// 定义与地址管理显示隐藏面板
		receipt_address_btn = (Button) findViewById(R.id.receipt_address_btn);
		receipt_address_btn.setOnClickListener(this);
		// 点击事件之后显示与隐藏
		display_address_lt = (LinearLayout) findViewById(R.id.display_address_lt);
		// 收货地址管理入口
		administration_tv = (TextView) findViewById(R.id.administration_tv);
		administration_tv.setOnClickListener(this);

		// 收货人
		receipt_name_ed = (EditText) findViewById(R.id.receipt_name_ed);
		// 电话
		phone_number_ed = (EditText) findViewById(R.id.phone_number_ed);
		// 详细地址
		address_detail_ed = (EditText) findViewById(R.id.address_detail_ed);

		// 市
		city_btn = (Button) findViewById(R.id.city_btn);
		city_btn.setOnClickListener(this);

		// 区
		area_btn = (Button) findViewById(R.id.area_btn);
		area_btn.setOnClickListener(this);

		// 街道
		street_btn = (Button) findViewById(R.id.street_btn);
		street_btn.setOnClickListener(this);

		// 优惠券
		coupon_btn = (Button) findViewById(R.id.coupon_btn);
		coupon_btn.setOnClickListener(this);

		// 配送费
		price_tv = (TextView) findViewById(R.id.price_tv);

		// 商品总计金额
		unit_price_tv = (TextView) findViewById(R.id.unit_price_tv);

		unit_price_tv.setText(amount);

		// 立即支付
		Immediate_payment = (TextView) findViewById(R.id.Immediate_payment);
		Immediate_payment.setOnClickListener(this);

		// GPS定位
		gps_add_tv = (TextView) findViewById(R.id.gps_add_tv);
		gps_add_tv.setOnClickListener(this);

		// 下拉图片
		drop_down_iv = (ImageView) findViewById(R.id.drop_down_iv);
		drop_down_iv.setOnClickListener(this);

		// The expand arrow appears only when there are more than three saved addresses; for
		// example, 4 shows it and 3 hides it.
		if (addressDatas.size() > 3) {
			drop_down_iv.setVisibility(View.VISIBLE);
		} else {
			drop_down_iv.setVisibility(View.GONE);
		}





		// A null or empty level keeps coupons visible. Otherwise a level of 1 or more hides them,
		// and 0 or below shows them.
		if (isvip != null && !isvip.equals("")) {

			int vipLevel = Integer.valueOf(isvip);
			if (vipLevel > 0) {
				// 优惠券
				coupon_btn.setVisibility(View.GONE);
			} else {
				coupon_btn.setVisibility(View.VISIBLE);
			}


		} else {
			// 优惠券
			coupon_btn.setVisibility(View.VISIBLE);
		}





		price_content = (TextView) findViewById(R.id.price_content);
		// Label and fee always come from the first shipping method, so the list needs at least one
		// entry or get(0) throws.
		price_content.setText("配送费（" + shippingMethodsDatas.get(0).getShipping_desc() + "）：");

		price_tv.setText(shippingMethodsDatas.get(0).getFirst_price());



		// 是否保存地址
		settle_checkbox = (CheckBox) findViewById(R.id.settle_checkbox);
		// Checking the box sets save_address to "1". Tapping a saved row or opening the form also
		// rewrites it, so the box state and the sent value can differ.
		settle_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					save_address = "1";
				} else {
					save_address = "0";
				}

			}
		});

		// 备注
		accounts_ed = (EditText) findViewById(R.id.accounts_ed);

		// 送货时间
		service_time_lt = (LinearLayout) findViewById(R.id.service_time_lt);
		service_time_lt.setOnClickListener(this);

		// Shows the stored time, or "10:00" if none has been saved yet.
		service_time_tv = (TextView) findViewById(R.id.service_time_tv);
		// 默认送货时间
		service_time_tv.setText("约" + senddate);

	}

	// 监听条目点击地址
	private void setListOnclikItem() {
		accounts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Choosing a saved row closes the new-address form, turns off saving, and copies
				// that address's id, contact, region and location into the fields getGosubmit
				// sends.
				adapter.setNowSelectedIndex(arg2); // 设置高亮颜色

				display_address_lt.setVisibility(View.GONE);
				save_address = "0";

				isBoolean = false;

				// Remembered so the pay button can reload this row's fields, which overwrite
				// whatever was typed in the form.
				inbox = arg2;
				// 地址选中
				address_options = addressDatas.get(arg2).getAddr_id();
				// 名字
				addressString = addressDatas.get(arg2).getConsignee();
				// 电话
				phoneString = addressDatas.get(arg2).getPhone_tel();
				// 区域ID
				areaInbox = addressDatas.get(arg2).getRegion_id();


				region_name = addressDatas.get(arg2).getRegion_name();

				// 详细地址
				residentialString = addressDatas.get(arg2).getAddress();

				resultname = addressDatas.get(arg2).getLocation();
				longitude = addressDatas.get(arg2).getLng();
				latitude = addressDatas.get(arg2).getLat();
			}
		});
	}

	// 监听事件的实现
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three pickers form a cascade. Parent "0" lists top-level regions; each pick stores
		// its region id as the parent for the next level and clears the lower levels, so a stale
		// street can't be sent with a new province.
		case R.id.city_btn: // 市
			// 赋值
			ArrayList<AddressBean> addresss = getAddresss("0");
			// 显示弹框
			SetDialogUtils.ScrollSelector(this, addresss, "选择片区", new SetDialogUtils.WheelView() { // 获取对应的值

						@Override
						public void SetClickWheelView(String content, String index) {
							Log.i("---->", content);
							// An empty selection from the dialog is ignored, leaving the previous
							// choice in place.
							if (!content.equals("")) {
								city_btn.setText(content);
								provinceString = content;
								provinceInbox = index;
								// A new province drops the area and street picked under the old one.
								cityString = "";
								areaString = "";
								area_btn.setText("选择区");
								street_btn.setText("选择街道");
							}
						}
					});

			break;
		case R.id.area_btn: // 区
			// The second level needs a first-level pick, because provinceInbox supplies its parent
			// id.
			if (provinceString != null && !provinceString.equals("")) {
				// 赋值
				ArrayList<AddressBean> city = getAddresss(provinceInbox);
				// 显示弹框
				SetDialogUtils.ScrollSelector(this, city, "选择片区", new SetDialogUtils.WheelView() { // 获取对应的值

							@Override
							public void SetClickWheelView(String content, String index) {
								if (!content.equals("")) {
									area_btn.setText(content);
									cityString = content;
									cityInbox = index;
									areaString = "";
									street_btn.setText("选择街道");
								}
							}
						});
			} else {
				Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.street_btn: // 街道
			// The third level needs a second-level pick. After a province change cityString is "",
			// so this blocks until a new area is chosen.
			if (cityString != null && !cityString.equals("")) {
				// 赋值
				ArrayList<AddressBean> area = getAddresss(cityInbox);
				// 显示弹框
				SetDialogUtils.ScrollSelector(this, area, "选择片区", new SetDialogUtils.WheelView() { // 获取对应的值

							@Override
							public void SetClickWheelView(String content, String index) {
								if (!content.equals("")) {
									street_btn.setText(content);
									areaString = content;
									areaInbox = index;
								}
							}
						});
			} else {
				Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.administration_tv: // 地址管理

			Intent intent = new Intent(this, ManagementAddressActivity.class);
			startActivity(intent);
			break;

		case R.id.drop_down_iv: // 展开地址列表
			Log.i("------>", "点击了");

			drop_down_iv.setVisibility(View.VISIBLE);
			// 调整高度
			adapter.setRefresh(1);

			// Re-measures the list height after the adapter changes its row count, so all rows fit
			// inside the scrolling page.
			Utility.setListViewHeightBasedOnChildren(accounts_list);

			break;
		case R.id.receipt_address_btn: // 添加地址按钮

			// Opens new-address mode. Clearing the highlight with -1 shows that no saved row is in
			// use, and the address is marked to be saved.
			display_address_lt.setVisibility(View.VISIBLE);
			adapter.setNowSelectedIndex(-1);
			isBoolean = true;
			save_address = "1";

			break;
		case R.id.gps_add_tv: // GPS定位

			// GPS search needs the full three-level region, which is passed on as city, area and
			// street extras.
			if (areaString != null && !areaString.equals("")) {
				Intent intent1 = new Intent(this, MoreAddressActivityS.class);
				intent1.putExtra("city", provinceString);
				intent1.putExtra("area", cityString);
				intent1.putExtra("street", areaString);
				// The result comes back through onActivityResult, which fills the location name
				// and coordinates.
				startActivityForResult(intent1, 110);
			} else {
				Toast.makeText(this, "请先选择市区", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.service_time_lt: // 送货时间

			// The left column always has the single entry "明天送达", and timedata supplies the times
			// for the right column.
			String[] larr = new String[] { "明天送达" };

			ArrayList<String> ldata = new ArrayList<String>();

			for (int i = 0; i < larr.length; i++) {
				ldata.add(larr[i]);
			}

			SetDialogUtils.SetServiceTime(this, ldata, timedata, new SetDialogUtils.SetServieTimeClick() {

				@Override
				public void onClickServieTime(String lTime, String rTime) {

					Log.i("----->", lTime + " " + rTime);

					senddate = rTime;
					service_time_tv.setText("约" + senddate);

					// 数据保存
					ed = sp.edit();
					// The chosen time is stored under "service_time", so it becomes the default
					// next time this screen opens.
					ed.putString("service_time", rTime);
					ed.commit();

				}
			});

			break;
		case R.id.coupon_btn: // 优惠券

			SetDialogUtils.ListviewDialog(ToSettleAccountsActivity.this, "选择优惠券", couponsDatas, new SetDialogUtils.ListviewDialog() {

				@Override
				public void SetClickListview(String id, String amout, String value) {
					// Each amount is cut up to its last "." before being shown; for example,
					// "50.00" with cut index 2 would give "50". Only the coupon id is sent with
					// the order.
					String amouts = StringUtils.InterceptString(amout, 0, amout.lastIndexOf("."));
					String values = StringUtils.InterceptString(value, 0, value.lastIndexOf("."));

					coupon_btn.setText("满" + amouts + "元立减" + values + "元代金券");
					coupon_sn = id;
				}
			});
			break;
		case R.id.Immediate_payment: // 立即结算

			// 收货人
			addressString = receipt_name_ed.getText().toString().trim();
			// 手机号码
			phoneString = phone_number_ed.getText().toString().trim();
			// 详细地址
			residentialString = address_detail_ed.getText().toString().trim();
			// 备注信息
			Edcontent = accounts_ed.getText().toString();

			// New-address checks run in this order: name, phone, detail, full region. The phone
			// must be exactly 11 digits and must not start with 0; "12345678901" passes, while
			// "0123456789" and "1234567890" fail.
			if (isBoolean) {

				// 判断格式
				if (addressString != null && !addressString.equals("")) {

					// 判断手机号码
					if (phoneString.matches("[1-9][0-9]{10}+")) {

						// 判断详细地址
						if (residentialString != null && !residentialString.equals("")) {
							// 判断地址
							if (areaString != null && !areaString.equals("")) {

								// 提交数据
								getGosubmit();

							} else {
								Toast.makeText(ToSettleAccountsActivity.this, "请选择完全地址", Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(ToSettleAccountsActivity.this, "请先输入详细内容", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(ToSettleAccountsActivity.this, "请先输入正确的手机号码", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ToSettleAccountsActivity.this, "请先输入正确的姓名", Toast.LENGTH_SHORT).show();
				}

			} else {

				// The saved-address path replaces the typed values with those of row inbox. If the
				// list is empty, the trimmed form text is sent instead.
				if (booleanExtra) {

					if (addressDatas.size() != 0) {
						// 收货人
						addressString = addressDatas.get(inbox).getConsignee();
						// 手机号码
						phoneString = addressDatas.get(inbox).getPhone_tel();
						// 区域
						areaInbox = addressDatas.get(inbox).getRegion_id();


						region_name = addressDatas.get(inbox).getRegion_name();

						// 详细地址改为原来
						residentialString = addressDatas.get(inbox).getAddress();
					}

					getGosubmit();

				} else {

					// With no saved address and the form closed, a dialog asks for a new address,
					// and its callback does nothing.
					SetDialogUtils.DetermineDialog(ToSettleAccountsActivity.this, "您暂时还未添加地址！请点击使用新地址！",
							new SetDialogUtils.DetermineDialog() {
								@Override
								public void SetClickDetermine(String str) {

								}
							});

				}

			}
			break;
		case R.id.finish_linear:
			// 回退到之前页面
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Returns every region whose parent_id equals the given id, in regionsDatas order; an
	 * unmatched id gives an empty list.
	 */
	public ArrayList<AddressBean> getAddresss(String inbox) {

		// The same data list is cleared and refilled on each call, so a list returned earlier
		// changes on the next call.
		data.clear();

		for (int i = 0; i < regionsDatas.size(); i++) {
			// 如果值相等加到集合给适配器填充
			if (regionsDatas.get(i).getParent_id().equals(inbox)) {
				AddressBean bean = new AddressBean();
				bean.setParent_id((regionsDatas.get(i).getParent_id())); // 行政区域父编码
				bean.setRegion_id(regionsDatas.get(i).getRegion_id()); // 选定区域编码
				bean.setRegion_name(regionsDatas.get(i).getRegion_name()); // 名称
				bean.setSort_order(regionsDatas.get(i).getSort_order());

				data.add(bean);

			}

		}

		return data;
	}

	/**
	 * Shared buffer reused by every getAddresss call.
	 */
	private ArrayList<AddressBean> data = new ArrayList<AddressBean>();

	private CheckBox settle_checkbox;

	// 获取到确定页面的所有分别数据提交（确定订单）
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_order = new MFAsyncHttpResponseHandler(this, GosubmitBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object response) {
					GosubmitBean bean = (GosubmitBean) response;
					// Only the code "200" counts as success. Any other code shows the server's
					// reason, and the screen stays open so the buyer can retry.
					if (bean.getCode().equals("200")) {

						// 清空购物车的Kind值
						ed = sp.edit();
						ed.putString("Kinds", "");
						ed.commit();

						// 刷新购物车
						Intent intent_cart = new Intent();
						// Ordered broadcasts, with no permission required, tell the cart and the
						// order list to refresh after the stored Kinds value is emptied.
						intent_cart.setAction("com.loveHome.add_goods");
						// 发送有序广播
						ToSettleAccountsActivity.this.sendOrderedBroadcast(intent_cart, null);

						// 刷新订单填充页面
						Intent intent_orders = new Intent();
						intent_orders.setAction("com.loveHome.orders_ok");
						// 发送有序广播
						ToSettleAccountsActivity.this.sendOrderedBroadcast(intent_orders, null);

						// The order id from the reply is the only extra PaymentActivity gets. This
						// screen then finishes, so Back skips it.
						Intent intent = new Intent(ToSettleAccountsActivity.this, PaymentActivity.class);
						intent.putExtra("order_id", bean.getData().getOrderinfo().getOrder_id());

						// 跳转支付界面
						startActivity(intent);
						finish();

					} else {
						// The server's message is shown as given and nothing is reset.
						HoldAll.SetShowToast(ToSettleAccountsActivity.this, bean.getReson());
						return;
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(ToSettleAccountsActivity.this, "数据请求失败!");
				}
			});

	/**
	 * Builds the order form from the current fields and posts it; the reply is handled by
	 * mfAsyncHttpResponseHandler_order. building_id, wd_id and shipping_id are always sent as
	 * fixed values.
	 */
	private void getGosubmit() {

		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this)); // token
		params.put("uuid", UserUtil.getOnly_data(this)); // uuid
		// 收货人
		params.put("consignee", addressString);
		// 电话
		params.put("phone_tel", phoneString);
		// 区县ID
		params.put("region_id", areaInbox);
		// 小区ID
		params.put("building_id", "4");
		// 详细地址
		params.put("address", residentialString);
		// 区域
		if (isBoolean) {
			// New-address mode joins the three picked names with tabs; for example, A, B and C
			// give "A\tB\tC". Saved mode sends the stored region_name.
			params.put("region_name", provinceString + "\t" + cityString + "\t" + areaString);
		} else {
			params.put("region_name", region_name);
		}

		// 收货地址
		params.put("save_address", save_address);
		// 优惠券SN值
		if (!coupon_sn.equals("")) {
			// coupon_sn is sent only after a coupon has been picked, so VIP users, who never see
			// the button, send none.
			params.put("coupon_sn", coupon_sn);
		}
		if (!isBoolean) {
			params.put("address_options", address_options);
		} else {
			params.put("address_options", "");
		}
		// 分销商默认为0
		params.put("wd_id", "0");
		// 配送方式
		params.put("shipping_id", "12");

		// 定位结果
		params.put("location", resultname);
		// 经度
		params.put("lng", longitude);

		// 纬度
		params.put("lat", latitude);

		// 留言
		params.put("postscript", Edcontent);
		// 送抵时间
		params.put("senddate", senddate);
		// The post is asynchronous, so the screen stays usable until the callback runs.
		MFCoreRestClient.post(ToSettleAccountsActivity.this, AppConfig.Gosubmit(), params, mfAsyncHttpResponseHandler_order);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked. The only request this screen starts is the GPS pick, code
		// 110, whose extras supply name, longitude and latitude.
		if (resultCode == RESULT_OK) {
			resultname = data.getExtras().getString("name");
			longitude = data.getExtras().getString("longitude");
			latitude = data.getExtras().getString("latitude");

			gps_add_tv.setText("" + resultname);

			Log.i("---name-->", resultname);
			Log.i("---latitude-->", "" + latitude);
			Log.i("---longitude-->", "" + longitude);
		}
	}

}
