/*
 * Flash-sale screen: onCreate wires the grid to an adapter over the shared data list, starts the
 * adapter, then posts for the sale goods behind a progress dialog. The response handler clears and
 * refills that same list and notifies the adapter, so the grid updates in place. Adapter callbacks
 * either open DetailsPageActivity for a product or, for add-to-cart, fetch the goods' specs and
 * show a purchase dialog whose tags come from getTagContent. The share button offers two share
 * modes or copying a link.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.ThePreSaleGridAdatper;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.GetGoodsSpec;
import com.example.lovehomesupermarket.bean.QiangGouBean;
import com.example.lovehomesupermarket.bean.QiangGouGoodsList;
import com.example.lovehomesupermarket.bean.SpecInfo;
import com.example.lovehomesupermarket.bean.Tag;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购
 * */
public class ThePreSaleActivity extends BaseActivity implements
		View.OnClickListener,ThePreSaleGridAdatper.ThePreSaleCallcek {

	private LinearLayout finish_picture;// 返回
	private TextView dpicture_content;//标题
	private ImageView picture;//分享
	private GridView the_gridView;// 抢购商品列表
	/**
	 * Owned by this activity and handed to the adapter in init; the adapter shows changes only
	 * after notifyDataSetChanged.
	 */
	private ArrayList<QiangGouGoodsList> data = new ArrayList<QiangGouGoodsList>();//抢购商品列表集合
	private ThePreSaleGridAdatper adatper;//抢购商品适配器
	/**
	 * Set only in getArticle and dismissed in both outcomes of the goods request, so that request
	 * must be sent through getArticle.
	 */
	private ProgressHUD mProgressHUD;// 加载滚动条

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_pre_sale);
		init();
		// Runs after init because the response writes into the adapter created there.
		getArticle();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one rather than
		// the one that first created the activity.
		setIntent(intent);
	}

	private void init() {
		finish_picture = (LinearLayout) findViewById(R.id.finish_picture);
		finish_picture.setOnClickListener(this);
		dpicture_content = (TextView) findViewById(R.id.dpicture_content);
		dpicture_content.setText("抢购");
		picture = (ImageView) findViewById(R.id.picture);
		picture.setOnClickListener(this);
		the_gridView = (GridView) findViewById(R.id.the_gridView);
		adatper = new ThePreSaleGridAdatper(ThePreSaleActivity.this, true,
				data, this);
		the_gridView.setAdapter(adatper);
		adatper.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_picture:// 返回
			finish();
			break;
		case R.id.picture:// 分享
			SetDialogUtils.SetShareDialog(ThePreSaleActivity.this,
					new SetDialogUtils.ShareDialog() {
						@Override
						public void onClicTakeShare(int i) {
							Bitmap mbitmap = BitmapFactory.decodeResource(
									getResources(), R.drawable.panic_buying);
							// The shared image is scaled to 120 by 120 pixels with filtering.
							Bitmap resizedBitmap = Bitmap.createScaledBitmap(
									mbitmap, 120, 120, true);
							switch (i) {
							case 1:
								HoldAll.SetShare(ThePreSaleActivity.this,
										"领鲜一步 宅配到家 爱回家生活",
										"我正在参加爱回家生活的抢购，赶快来看看吧。",
										"http://www.shop.example/index.php?app=search&act=qianggou&fromapp=1",
										1, resizedBitmap);
								break;
							case 2:
								HoldAll.SetShare(ThePreSaleActivity.this,
										"领鲜一步 宅配到家 爱回家生活",
										"我正在参加爱回家生活的抢购，赶快来看看吧。",
										"http://www.shop.example/index.php?app=search&act=qianggou&fromapp=1",
										2, resizedBitmap);
								break;
							case 3:// 复制链接
								ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								// The copied link leaves out the fromapp parameter that the shared
								// links carry.
								cmb.setText("http://www.shop.example/index.php?app=search&act=qianggou".trim());
								HoldAll.SetShowToast(ThePreSaleActivity.this,
										"复制链接成功");
								break;
							}
						}
					});
			break;
		}
	}

	/**
	 * 获取抢购页面数据
	 * **/
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(
			this, QiangGouBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object data) {
					// Dismissed before the code check so the dialog closes whether the server
					// accepts or rejects.
					mProgressHUD.dismiss();
					QiangGouBean mQiangGouBean = (QiangGouBean) data;
					if (mQiangGouBean.getCode().equals("200")) {
						// Clear then addAll keeps the list object the adapter holds; assigning a
						// new list to the field would leave the grid on the old one.
						ThePreSaleActivity.this.data.clear();
						ThePreSaleActivity.this.data.addAll(mQiangGouBean
								.getData().getGoods_list());
						adatper.notifyDataSetChanged();
					} else {
						HoldAll.SetShowToast(ThePreSaleActivity.this,
								mQiangGouBean.getReson());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(ThePreSaleActivity.this, "数据请求失败!");
				}
			});

	private void getArticle() {
		mProgressHUD = ProgressHUD.show(ThePreSaleActivity.this, "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(this, AppConfig.QiangGou(), params,
				mfAsyncHttpResponseHandler_updateHead);
	}

	/**
	 * Adapter callback for opening a product: passes the id as goods_id, type "2", the count and
	 * the click state to the details screen.
	 */
	@Override
	public void SetProductDetails(String priceId, String number,
			String onclckState) {
		Intent intent = new Intent(ThePreSaleActivity.this,
				DetailsPageActivity.class);
		intent.putExtra("goods_id", priceId);
		intent.putExtra("type", "2");
		intent.putExtra("number", number);
		intent.putExtra("onclckState", onclckState);
		startActivity(intent);
	}

	/**
	 * Only priceId is used, as the goods id for the spec request; the image, spec, name and price
	 * arguments are ignored and the dialog takes those values from the server's answer.
	 */
	@Override
	public void AddShoppingCart(String priceId, String imageUrl,
			String spec_id, String goods_name, String price) {
		getGoodsSpec(priceId);
	}

	/**
	 * 获取商品规格
	 * */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_shopping = new MFAsyncHttpResponseHandler(
			this, GetGoodsSpec.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object data) {
					GetGoodsSpec mGetGoodsSpec = (GetGoodsSpec) data;
					// Code "200" builds tags from the specs and opens the purchase dialog at
					// quantity "1"; code "400" is treated as not logged in and offers the intro
					// page; any other code shows the server's reason in a dialog that does nothing
					// on confirm.
					if (mGetGoodsSpec.getCode().equals("200")) {
						ArrayList<SpecInfo> specInfo = mGetGoodsSpec.getData()
								.getSpecInfo();
						List<Tag> mTag = getTagContent(specInfo);
						SetDialogUtils.AddShoppingCart(
								ThePreSaleActivity.this,
								"1",
								mGetGoodsSpec.getData().getGoodsInfo()
										.getGoods_name(),
								mGetGoodsSpec.getData().getGoodsInfo()
										.getPrice(),
								mGetGoodsSpec.getData().getGoodsInfo()
										.getDefault_image(),
								mTag,
								new SetDialogUtils.SetDialogUtil() {
									@Override
									public void SettlementOnclick(int i,
											String spec_id) {
										// The quantity chosen in the dialog goes to
										// HoldAll.getOrder as a string with the picked spec id;
										// the cart-button handler below does nothing on this
										// screen.
										String number = String.valueOf(i);
										HoldAll.getOrder(ThePreSaleActivity.this, number,
												spec_id);
									}

									@Override
									public void SetShoppingCartOnclick(int i,
											String spec_id) {
									}
								});
					} else if (mGetGoodsSpec.getCode().equals("400")) {
						SetDialogUtils.DetermineDialog(
								ThePreSaleActivity.this,
								"您未登录，请先登录！",
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String state) {
										Intent mIntent = new Intent(
												ThePreSaleActivity.this,
												IntroductionPageActivity.class);
										startActivity(mIntent);
									}
								});
					} else {
						SetDialogUtils.DetermineDialog(
								ThePreSaleActivity.this,
								mGetGoodsSpec.getReson(),
								new SetDialogUtils.DetermineDialog() {
									@Override
									public void SetClickDetermine(String state) {
									}
								});
					}
				}

				@Override
				public void fail() {
					HoldAll.SetShowToast(ThePreSaleActivity.this, "数据请求失败!");
				}
			});

	/**
	 * Sends the user's token and the uuid value from UserUtil.getOnly_data along with the goods
	 * id; the answer is handled by mfAsyncHttpResponseHandler_shopping.
	 */
	private void getGoodsSpec(String goods_id) {
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("goods_id", goods_id);
		MFCoreRestClient.post(this, AppConfig.GetGoodsSpec(), params,
				mfAsyncHttpResponseHandler_shopping);
	}

	/**
	 * Turns each spec into one Tag in the same order; an empty spec list gives an empty tag list.
	 */
	public List<Tag> getTagContent(ArrayList<SpecInfo> specInfo) {
		List<Tag> mTag = new ArrayList<Tag>();
		for (int i = 0; i < specInfo.size(); i++) {
			Tag tag = new Tag();
			tag.setPrice(specInfo.get(i).getPrice());
			// An empty spec id maps to id 0; otherwise it is parsed as an int, so a non-numeric id
			// throws NumberFormatException.
			if (specInfo.get(i).getSpec_id().equals("")) {
				tag.setId(0);
			} else {
				int spec_id = Integer.valueOf(specInfo.get(i).getSpec_id());
				tag.setId(spec_id);
			}
			// The title joins spec_1 and units with no space, e.g. "500" and "g" give "500g".
			tag.setTitle(specInfo.get(i).getSpec_1()
					+ specInfo.get(i).getUnits());
			// Only the first tag starts checked with the highlighted background, making the first
			// spec the preselected one; e.g. specs with ids "12" and "34" give tag 12 checked and
			// tag 34 unchecked.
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
