/*
 * Shows a list of presale goods fetched from the server and lets the user open a product's
 * details, buy it through a spec dialog, or share the presale page. onCreate binds the adapter to
 * the shared data list, then posts a request whose handler refills that list and refreshes the
 * adapter. Adapter callbacks either start the details screen or post a spec request, whose handler
 * turns the returned specs into tags and opens a buy dialog, or asks for login on code "400". The
 * progress indicator shown before the list request is dismissed on both success and failure.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.PanicBuyingAdapter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.GetGoodsSpec;
import com.example.lovehomesupermarket.bean.SpecInfo;
import com.example.lovehomesupermarket.bean.Tag;
import com.example.lovehomesupermarket.bean.YushouBean;
import com.example.lovehomesupermarket.bean.YushouListData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PanicBuyingActivity extends BaseActivity implements View.OnClickListener,
		PanicBuyingAdapter.PanicBuyingCallcek {
	private PanicBuyingAdapter adapter;
	private ImageView picture;
	private TextView dpicture_content;// 导航栏文字
	private LinearLayout finish_picture;
	private ListView panic_buying_list;// 装数据的集合
	/**
	 * The adapter is built over this same list in init, so the list is changed in place rather
	 * than replaced.
	 */
	private ArrayList<YushouListData> data = new ArrayList<YushouListData>();
	/**
	 * Created in getArticle before the request is posted, so it always exists by the time the list
	 * handler dismisses it.
	 */
	private ProgressHUD mProgressHUD;
	/**
	 * Handles the presale list response, parsed as YushouBean.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(
			PanicBuyingActivity.this, YushouBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					YushouBean bean = (YushouBean) obj;
					// Code "200" means success; any other code shows the server's reason as a
					// toast and leaves the current list untouched.
					if (bean.getCode().equals("200")) {
						// Clearing before adding replaces the contents, so a repeated load does
						// not duplicate rows.
						data.clear();
						data.addAll(bean.getData().getGoods_list());
						adapter.notifyDataSetChanged();
					} else {
						HoldAll.SetShowToast(PanicBuyingActivity.this,
								bean.getReson());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(PanicBuyingActivity.this, "数据请求失败!");
				}
			});
	/**
	 * Handles the spec response for one product, parsed as GetGoodsSpec; no progress indicator is
	 * involved here.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_shopping = new MFAsyncHttpResponseHandler(
			PanicBuyingActivity.this, GetGoodsSpec.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					GetGoodsSpec bean = (GetGoodsSpec) obj;
					if (bean.getCode().equals("200")) {
						ArrayList<SpecInfo> specInfo = bean.getData().getSpecInfo();
						// Turns the specs into dialog tags with the first one preselected.
						List<Tag> tagContent = getTagContent(specInfo);
						
						SetDialogUtils.AddShoppingCart(PanicBuyingActivity.this, "1", bean
								.getData().getGoodsInfo().getGoods_name(), bean
								.getData().getGoodsInfo().getPrice(), bean
								.getData().getGoodsInfo().getDefault_image(),tagContent,new SetDialogUtils.SetDialogUtil(){
									/**
									 * 立即购买
									 */
									@Override
									public void SettlementOnclick(int num,String goodsId) {
										// The dialog reports the quantity as an int, while
										// HoldAll.getOrder takes it as a string.
										String number = String.valueOf(num);
										HoldAll.getOrder(PanicBuyingActivity.this,number,goodsId);
										
									}
									
									/**
									 * 加入购物车
									 */
									@Override
									public void SetShoppingCartOnclick(int num,String goodsId) {
										
									}
						});
					} else if (bean.getCode().equals("400")) {
						// Code "400" is treated as not logged in; confirming the dialog opens
						// IntroductionPageActivity.
						SetDialogUtils.DetermineDialog(PanicBuyingActivity.this, "您未登录，请先登录！",
								new SetDialogUtils.DetermineDialog() {

									@Override
									public void SetClickDetermine(String content) {
										Intent intent = new Intent(PanicBuyingActivity.this,IntroductionPageActivity.class);
										startActivity(intent);
									}
								});
					} else {
						// Any other code shows the server's reason, and confirming only closes the
						// dialog.
						SetDialogUtils.DetermineDialog(PanicBuyingActivity.this, bean.getReson(),
								new SetDialogUtils.DetermineDialog() {

							@Override
							public void SetClickDetermine(String content) {
							}
						});
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(PanicBuyingActivity.this, "数据请求失败!");
				}
			});

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panic_buying);
		init();
		getArticle();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the newest intent so later getIntent calls see it; the list is not reloaded here.
		setIntent(intent);
	}

	/**
	 * 初始化布局
	 */
	private void init() {

		finish_picture = (LinearLayout) findViewById(R.id.finish_picture);
		finish_picture.setOnClickListener(this);

		dpicture_content = (TextView) findViewById(R.id.dpicture_content);
		dpicture_content.setText("预售");

		picture = (ImageView) findViewById(R.id.picture);
		picture.setOnClickListener(this);

		panic_buying_list = (ListView) findViewById(R.id.panic_buying_list);

		// The activity is passed as the callback, so row actions arrive in SetProductDetails and
		// AddShoppingCart.
		adapter = new PanicBuyingAdapter(PanicBuyingActivity.this, data,
				PanicBuyingActivity.this);

		panic_buying_list.setAdapter(adapter);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_picture:// 返回按钮
			finish();
			break;
		case R.id.picture:// 分享按钮
			SetDialogUtils.SetShareDialog(PanicBuyingActivity.this,
					new SetDialogUtils.ShareDialog() {

						@Override
						public void onClicTakeShare(int num) {
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(), R.drawable.the_pre);
							// Scales the drawable to a 120 by 120 thumbnail for the share calls.
							Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120,
									120, true);
							// Choices 1 and 2 share with different text and the same link that
							// carries fromapp=1; choice 3 copies the link without that parameter
							// to the clipboard.
							switch (num) {
							case 1:
								HoldAll.SetShare(
										PanicBuyingActivity.this,
										"领鲜一步 宅配到家 爱回家生活",
										"我在爱回家生活发现一个不错的商品，赶快来看看吧。",
										"http://www.shop.example/index.php?app=search&act=yushou&fromapp=1",
										1, thumb);
								break;
							case 2:
								HoldAll.SetShare(
										PanicBuyingActivity.this,
										"领鲜一步 宅配到家 爱回家生活",
										"我正在参加爱回家生活的预售，赶快来看看吧。",
										"http://www.shop.example/index.php?app=search&act=yushou&fromapp=1",
										2, thumb);
								break;
							case 3:
								// 复制链接
								ClipboardManager cm = (ClipboardManager) PanicBuyingActivity.this
										.getSystemService(Context.CLIPBOARD_SERVICE);
								// 将文本内容放到系统剪贴板里。
								cm.setText("http://www.shop.example/index.php?app=search&act=yushou");
								HoldAll.SetShowToast(PanicBuyingActivity.this, "复制链接成功");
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
	 * 获得预售数据
	 */
	private void getArticle() {
		mProgressHUD = ProgressHUD.show(PanicBuyingActivity.this, "数据加载中...",
				true, true, null);
		// The presale list request sends no parameters.
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(PanicBuyingActivity.this, AppConfig.Yushou(),
				params, mfAsyncHttpResponseHandler_updateHead);

	}

	// 跳转到商品详情页
	@Override
	public void SetProductDetails(String priceId, String number, String iscolse) {
		// Passes the row's values through unchanged and adds a fixed type of "3".
		Intent intent = new Intent(PanicBuyingActivity.this,
				DetailsPageActivity.class);
		intent.putExtra("goods_id", priceId);
		intent.putExtra("number", number);
		intent.putExtra("type", "3");
		intent.putExtra("iscolse", iscolse);
		startActivity(intent);
	}

	/**
	 * 加入购物车
	 */
	@Override
	public void AddShoppingCart(String priceId, String imageUrl,
			String spec_id, String goods_name, String price
	) {
		// Only the product id is used; the spec data is fetched fresh from the server instead of
		// using the row's values.
		getGoodsSpec(priceId);
	}
	
	/**
	 * 获取弹框
	 */
	private void getGoodsSpec(String goods_id) {
		RequestParams params = new RequestParams();
		// Token and uuid come from UserUtil; the spec handler treats a "400" reply as not logged
		// in.
		params.put("token", UserUtil.getToken(PanicBuyingActivity.this));
		params.put("uuid", UserUtil.getOnly_data(PanicBuyingActivity.this));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(PanicBuyingActivity.this, AppConfig.GetGoodsSpec(),
				params, mfAsyncHttpResponseHandler_shopping);
	}
	
	/**
	 * 弹框规格设置
	 */
	public List<Tag> getTagContent(ArrayList<SpecInfo> specInfo) {
		// An empty spec list yields an empty tag list.
		List<Tag> mTag = new ArrayList<>();
		for(int i=0; i < specInfo.size(); i++){
			Tag tag= new Tag();
			tag.setPrice(specInfo.get(i).getPrice());
			// An empty spec_id maps to id 0; any other value is parsed as an int, and non-numeric
			// text throws NumberFormatException.
			if(specInfo.get(i).getSpec_id().equals("")){
				tag.setId(0);
			}else {
				int spec_id2= Integer.valueOf(specInfo.get(i).getSpec_id());
				tag.setId(spec_id2);
			}
			// The title joins the spec text and its unit, e.g. "500" and "g" give "500g".
			tag.setTitle(specInfo.get(i).getSpec_1()+specInfo.get(i).getUnits());
			// Only the first tag starts checked with the highlighted background, so the dialog
			// opens with a default spec selected.
			if(i==0){
				tag.setBackgroundResId(R.drawable.gules_text_on);
				tag.setChecked(true);
			}else{
				tag.setBackgroundResId(R.drawable.gules_text);
				tag.setChecked(false);
			}
			mTag.add(tag);
		};
		return mTag;
	}

}
