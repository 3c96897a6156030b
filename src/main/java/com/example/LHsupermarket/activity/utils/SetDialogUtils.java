/*
 * Builds and shows the app's custom dialogs as static helpers: each method creates a dialog, swaps
 * in its own layout, fills the views and wires click handlers that pass the user's choice to a
 * caller-supplied callback interface declared at the bottom of the class, then closes the dialog.
 * Several handlers read static fields that other code in the class writes, so the chosen spec,
 * wheel selection, cancel reason and service day live across calls and are shared by every dialog.
 * Most methods call show() before setContentView, because an AlertDialog installs its own content
 * when it is first shown and would otherwise replace the custom layout.
 */
package com.example.LHsupermarket.activity.utils;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.ListviewDialogAdapter;
import com.example.LHsupermarket.activity.adapter.ServieTimeLeftAdapter;
import com.example.LHsupermarket.activity.adapter.ServieTimeRightAdapter;
import com.example.LHsupermarket.activity.custom.AddAndSubView;
import com.example.LHsupermarket.activity.custom.SetWheelView;
import com.example.LHsupermarket.activity.custom.TagListView;
import com.example.LHsupermarket.activity.custom.TagListView.OnTagClickListener;
import com.example.LHsupermarket.activity.custom.TagView;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.lovehomesupermarket.bean.AddressBean;
import com.example.lovehomesupermarket.bean.OrderCouponsData;
import com.example.lovehomesupermarket.bean.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SetDialogUtils {
	/**
	 * One shared loader for product images; AddShoppingCart initialises it on every call before
	 * anything is displayed.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Display options for the cart image, refreshed from Options.getListOptions() on each
	 * AddShoppingCart call.
	 */
	private static DisplayImageOptions options;
	/**
	 * Spec id chosen in the cart dialog; set afresh on every opening and read by both cart buttons
	 * when they fire.
	 */
	private static String spec_id = null; //属性
	/**
	 * Text of the wheel item last reported by onSelected; ScrollSelector does not reset it, so it
	 * can still hold an item from an earlier opening until a new selection arrives.
	 */
	private static String content = "";
    /**
     * Region id of the last wheel selection; an empty value means nothing has been selected in the
     * current ScrollSelector opening.
     */
    private static String index = "";
	private static String contentString ="";//滚轮选择地址
	/**
	 * Cancel-reason id "1" to "4"; cancelChoice presets it from its argument and the radio group
	 * then overwrites it.
	 */
	private static String type = "1";//取消订单；
	/**
	 * Day text sent along with the chosen hour; left-list taps overwrite it and nothing resets it,
	 * so a day tapped in one opening carries into the next.
	 */
	private static String rightString = "明天送达";//预约时间
	/**
	 * Shows a bottom sheet for one product with image, name, price, optional spec tags and a
	 * quantity picker; the buttons report getNum() and spec_id to dialogUtil. mTags must be
	 * non-null.
	 */
	public static void AddShoppingCart(final Context context,String type,String commodityName,String price,String imageUrl,List<Tag> mTags,final SetDialogUtil dialogUtil){
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = Options.getListOptions();
		final AlertDialog builder = new Builder(context).create();
		builder.show();
		final Window window = builder.getWindow();
		builder.setCanceledOnTouchOutside(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.plus_shopping_cart);
		// Full width and content height, anchored bottom-centre, so the dialog reads as a sheet
		// sliding up from the screen edge.
		LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 底部居中
		lp.x = 0;
		lp.y = 0;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = 1f;// 透明度
		window.setAttributes(lp);
		ImageView sp_cart_iv = (ImageView) window.findViewById(R.id.sp_cart_iv);
		// An empty or null URL leaves the image view with whatever the layout gives it, and no
		// load is started.
		if (imageUrl != null && !imageUrl.equals("")) {
			imageLoader.displayImage(imageUrl, sp_cart_iv, options);
		}
		TextView sp_cart_name= (TextView) window.findViewById(R.id.sp_cart_name);
		sp_cart_name.setText(commodityName);
		final TextView sp_cart_price= (TextView) window.findViewById(R.id.sp_cart_price);
		sp_cart_price.setText(price);
		LinearLayout linearLayout1= (LinearLayout) window.findViewById(R.id.linearLayout1);
		// Quantity picker is added in code rather than from the layout; its getNum() is the count
		// passed to both callbacks.
		final AddAndSubView addAndSubView1 = new AddAndSubView(context,1);
		linearLayout1.addView(addAndSubView1);
		Button settlement_bt= (Button) window.findViewById(R.id.settlement_bt);
		settlement_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("------->",addAndSubView1.getNum()+"");
				// The spec_id read here is the value at click time, so a tag tapped after opening
				// is the one reported.
				dialogUtil.SettlementOnclick(addAndSubView1.getNum(),spec_id);
				builder.cancel();
			}
		});
		Button plus_cart_bt= (Button) window.findViewById(R.id.plus_cart_bt);
		// type "1" hides the add-to-cart button and leaves only settlement; any other value shows
		// both. type must be non-null.
		if(type.equals("1")){
			plus_cart_bt.setVisibility(View.GONE);
		}else{
			plus_cart_bt.setVisibility(View.VISIBLE);
		}
		plus_cart_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("------->",addAndSubView1.getNum()+"");
				dialogUtil.SetShoppingCartOnclick(addAndSubView1.getNum(),spec_id);
				builder.cancel();
			}
		});
		final TagListView tagviews=(TagListView) window.findViewById(R.id.tagviews);
        // An empty tag list hides the tag row, and spec_id below becomes null.
        if(mTags.size()==0){
            tagviews.setVisibility(View.GONE);
        }else{
            tagviews.setVisibility(View.VISIBLE);
        }
		tagviews.setIsSingle(true);
		tagviews.setTags(mTags);
		// Defaults to the first tag so a purchase without a tap still has a spec; e.g. tags with
		// ids 12 and 15 give "12" until the 15 tag is tapped.
		spec_id = mTags.size()==0 ? null : String.valueOf(mTags.get(0).getId());
		tagviews.setOnTagClickListener(new OnTagClickListener() {//点击标签
			@Override
			public void onTagClick(TagView tagView, Tag tag, boolean isSingleChoice) {
				// Restyles the tapped tag, then updates spec_id and shows that tag's own price in
				// place of the price passed in.
				tagView.setBackgroundResource(  R.drawable.gules_text_on);
				tagView.setTextColor( context.getResources().getColor( R.color.white));
				Log.i("----->",tag.getId()+" "+tag.getTitle());
				spec_id = String.valueOf(tag.getId());
				sp_cart_price.setText(tag.getPrice());
			}
		});
		window.setWindowAnimations(R.style.dialog_anim);
	}
	/**
	 * Two-choice confirm dialog: the first area only closes it, the second runs
	 * callback.commexit() and then closes it.
	 */
	public static void commExitDialog(Context context,String title,String msg,final CommExitDialog callback){
		final AlertDialog builder = new Builder(context).create();
		builder.show();
		Window window = builder.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.commonalityexitdialog);
		TextView exitdialog_title11 = (TextView)window.findViewById(R.id.exitdialog_title11);
		exitdialog_title11.setText(title);
		TextView exitdialog_tv11= (TextView)window.findViewById(R.id.exitdialog_tv11);
		exitdialog_tv11.setText(msg);
        LinearLayout exitdialog_ll111 = (LinearLayout)window.findViewById(R.id.exitdialog_ll111);
        exitdialog_ll111.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                builder.cancel();
            }
        });
		LinearLayout exitdialog_ll22 = (LinearLayout)window.findViewById(R.id.exitdialog_ll22);
		exitdialog_ll22.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				callback.commexit();
				builder.cancel();
			}
		});
	}
	/**
	 * Shows a wheel of AddressBean entries; OK reports a region name and id through
	 * SetClickWheelView, and the delete area closes the dialog without reporting.
	 */
	public static void ScrollSelector(Context context,final ArrayList<AddressBean> PLANETS,String titele,final WheelView SetClickWheelView){
		// 每次打开都从未选择开始，不带上一个滚轮的选择
		index = "";
		contentString = "";
		 final Builder builder = new Builder(context);
         final AlertDialog dlg = builder.create();
         dlg.show();
         Window window = dlg.getWindow();
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         window.setContentView(R.layout.wheel_view);
         window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		 TextView wheelview_titele= (TextView) window.findViewById(R.id.wheelview_titele);
 		 wheelview_titele.setText(titele);
         LinearLayout wheel_ok_le = (LinearLayout) window.findViewById(R.id.wheel_ok_le);
         LinearLayout wheel_delete_le = (LinearLayout) window.findViewById(R.id.wheel_delete_le);
         SetWheelView wv = (SetWheelView) window.findViewById(R.id.wheel_view_wv);
         wv.setOffset(1);
         wv.setItems(PLANETS);
         wv.setSeletion(0);
         wv.setOnWheelViewListener(new SetWheelView.OnWheelViewListener() {
         	@Override
         	public void onSelected(String selectedIndex, String item) {
         		// An empty index from the wheel is ignored, so the previous selection in this
         		// opening stays in force.
         		if(selectedIndex.equals("")){
         			
         		}else{
         			index = selectedIndex;
         			content = item;
         		}
             }
         });
         wheel_ok_le.setOnClickListener(new OnClickListener() {
   			@Override
   			public void onClick(View arg0) {
   				// index and contentString are reset on each opening, so an empty index means nothing
   				// has been scrolled to in this dialog, and the first entry is reported; PLANETS must
   				// then hold at least one entry.
   				if(index.equals("")){
   					SetClickWheelView.SetClickWheelView(PLANETS.get(0).getRegion_name(),PLANETS.get(0).getRegion_id());
   					contentString = PLANETS.get(0).getRegion_name();
   					dlg.cancel();
   				}else if(!contentString.equals(content)){
   					SetClickWheelView.SetClickWheelView(content,index);
   					contentString = content;
   					dlg.cancel();
   				}else{
   					// Reached when the selected item text equals contentString; the first entry is
   					// reported, as if nothing had been chosen.
   					SetClickWheelView.SetClickWheelView(PLANETS.get(0).getRegion_name(),PLANETS.get(0).getRegion_id());
   					contentString = PLANETS.get(0).getRegion_name();
   					dlg.cancel();
   				}
   			}
   		});
         wheel_delete_le.setOnClickListener(new OnClickListener() {
   			@Override
   			public void onClick(View arg0) {
   				dlg.cancel();
   			}
   		});
	}
	/**
	 * Lists coupons and, on a tap, passes that coupon's sn, minimum amount and value to the
	 * callback; the tapped position indexes array directly, so the adapter must keep the array's
	 * order.
	 */
	public static void ListviewDialog(Context context,String title,final ArrayList<OrderCouponsData> array,final ListviewDialog callback){
		final AlertDialog builder = new Builder(context).create();
		builder.show();
		Window window = builder.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.listview_dialog);
		TextView listdialog_title = (TextView)window.findViewById(R.id.listdialog_title);
		listdialog_title.setText(title);
		ListView listview_dialog= (ListView) window.findViewById(R.id.listview_dialog);
		ListviewDialogAdapter adapter = new ListviewDialogAdapter(context, array);
		listview_dialog.setAdapter(adapter);
		listview_dialog.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				callback.SetClickListview(array.get(arg2).getCoupon_sn(),array.get(arg2).getMin_amount(),array.get(arg2).getCoupon_value());
				builder.cancel();
			}
		});
	}
	/**
	 * Single-button notice: the button always passes an empty string to the callback, while a tap
	 * outside closes it with no callback.
	 */
	public static void DetermineDialog(Context context,String title,final DetermineDialog determine){
		final AlertDialog builder = new Builder(context).create();
		builder.show();
		Window window = builder.getWindow();
		builder.setCanceledOnTouchOutside(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.determine_dialog);
		TextView determinedialog_title = (TextView)window.findViewById(R.id.determinedialog_title);
		determinedialog_title.setText(title);
		TextView determine_tv = (TextView)window.findViewById(R.id.determine_tv);
		determine_tv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				determine.SetClickDetermine("");
				builder.cancel();
			}
		});
	}
	/**
	 * Bottom sheet with three rows that report 1, 2 or 3 and then close; alpha sets the window
	 * opacity (0 to 1) and only the first two row labels come from the arguments.
	 */
	public static void takePic(Context context,String textOne,String textTwo,float alpha,final TakePic callback){
		final AlertDialog dialog = new Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.takepicdialog);
		LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 底部居中
		lp.x = 0;
		lp.y = 0;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = alpha;// 透明度
		window.setAttributes(lp);
		TextView takepicdialog_btn1 =(TextView) window.findViewById(R.id.takepicdialog_btn1);
		takepicdialog_btn1.setText(textOne);
		TextView takepicdialog_btn2 =(TextView) window.findViewById(R.id.takepicdialog_btn2);
		takepicdialog_btn2.setText(textTwo);
		LinearLayout takepicdialog_ll1= (LinearLayout) window.findViewById(R.id.takepicdialog_ll1);
		takepicdialog_ll1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				callback.onClicTakePic(1);
				dialog.cancel();
			}
		});
		LinearLayout takepicdialog_ll2= (LinearLayout) window.findViewById(R.id.takepicdialog_ll2);
		takepicdialog_ll2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				callback.onClicTakePic(2);
				dialog.cancel();
			}
		});
		LinearLayout takepicdialog_ll3= (LinearLayout) window.findViewById(R.id.takepicdialog_ll3);
		takepicdialog_ll3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				callback.onClicTakePic(3);
				dialog.cancel();
			}
		});
	}
	/**
	 * Cancel-order dialog: radio buttons pick one of three fixed reasons or a typed one, and OK
	 * passes the reason text and its id to cancellationOrder.
	 */
	public static void cancelChoice(final Context context,String typeString,String OrderNumber,final CancellationOrder cancellationOrder){
		// A plain Dialog is used here, so it is fully built before show(); requestFeature must run
		// before setContentView or the window rejects it.
		final Dialog builder = new Dialog(context);
		final Window  window = builder.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.set_dialog);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 RadioGroup rg_main= (RadioGroup) window.findViewById(R.id.rg_main);
		 final RadioButton radio_btn1= (RadioButton) window.findViewById(R.id.radio_btn1);
		 final RadioButton radio_btn2= (RadioButton) window.findViewById(R.id.radio_btn2);
		 final RadioButton radio_btn3= (RadioButton) window.findViewById(R.id.radio_btn3);
		 final RadioButton radio_btn4= (RadioButton) window.findViewById(R.id.radio_btn4);
		 final EditText dialog_ed= (EditText) window.findViewById(R.id.dialog_ed);
		 TextView Order_number= (TextView) window.findViewById(R.id.Order_number);
		 Order_number.setText(OrderNumber);
		 // With typeString "2", for example, radio_btn2 starts checked and OK without a change
		 // reports the fixed text for reason "2".
		 type = typeString;
		 if(typeString.equals("1")){
			 radio_btn1.setChecked(true);
		 }else if(typeString.equals("2")){
			 radio_btn2.setChecked(true);
		 }else if(typeString.equals("3")){
			 radio_btn3.setChecked(true);
		 }else if(typeString.equals("4")){
			 radio_btn4.setChecked(true);
		 }else{
			 radio_btn1.setChecked(false);
			 radio_btn2.setChecked(false);
			 radio_btn3.setChecked(false);
		 }
		 // type starts as the preset reason checked above, which runs before the listener is
		 // attached; the listener then follows each change.
		 rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
             public void onCheckedChanged(RadioGroup group, int checkedId) {  
                     if (checkedId == radio_btn1.getId()) {  
                    	 type = "1";  
                         dialog_ed.setVisibility(View.GONE); 
 	                } else if (checkedId == radio_btn2.getId()) {  
 	                    type = "2";      
 		                dialog_ed.setVisibility(View.GONE); 
	                } else if (checkedId == radio_btn3.getId()) {  
	                	type = "3";      
	                	dialog_ed.setVisibility(View.GONE); 
	                } else if (checkedId == radio_btn4.getId()) {
	                	type = "4";
	                	dialog_ed.setVisibility(View.VISIBLE); 
	                }  
             }  
         }); 
		 Button btn_common_bottom_ok= (Button) window.findViewById(R.id.btn_common_bottom_ok);
		 btn_common_bottom_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Reason "4" needs non-empty trimmed text; empty input shows a toast and leaves
				// the dialog open so the user can type.
				if(type.equals("4")){
					 String trim = dialog_ed.getText().toString().trim();
					 if(trim==null||trim.equals("")){
						 HoldAll.SetShowToast(context, "请先输入内容");
					 }else{
						 cancellationOrder. onClicCancellationOrder(trim, type);
						 builder.cancel();
					 }
				}else{
					// Reasons 1 to 3 send fixed text; any other type sends nothing but still
					// closes the dialog.
					if(type.equals("1")){
						 cancellationOrder. onClicCancellationOrder("改选其他商品", type);
					}else if(type.equals("2")){
						 cancellationOrder. onClicCancellationOrder("改选其他配送方式", type);
					}else if(type.equals("3")){
						 cancellationOrder. onClicCancellationOrder("改选其他卖家", type);
					}
					builder.cancel();
				}
			}
		});
		 Button btn_common_bottom_de= (Button) window.findViewById(R.id.btn_common_bottom_de);
		 btn_common_bottom_de.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				builder.cancel();
			}
		});
		// Shown only after every view and listener is in place.
		builder.show();
	}
	/**
	 * Confirm-receipt dialog showing the given order text; the delete view only closes it, and the
	 * OK view calls ConfirmReceipt first.
	 */
	public static void ConfirmReceiptDialog(Context context,String confirmOrder,final ConfirmReceiptDialog callback){
		final AlertDialog builder = new Builder(context).create();
		builder.show();
		Window window = builder.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.dialog_confirm_receipt);
		TextView confirm_order = (TextView)window.findViewById(R.id.confirm_order);
		confirm_order.setText(confirmOrder);
		TextView receiptdialog_delete = (TextView)window.findViewById(R.id.receiptdialog_delete);
		receiptdialog_delete.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				builder.cancel();
			}
		});
		TextView receiptdialog_ok = (TextView)window.findViewById(R.id.receiptdialog_ok);
		receiptdialog_ok.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				callback.ConfirmReceipt();
				builder.cancel();
			}
		});
	}
	/**
	 * Delete-favourite confirmation: one view closes it, the other calls MyFavorite() and then
	 * closes it.
	 */
	public static void DeleteMyFavoriteDialog(Context context,final DeleteMyFavorite callback){
		final AlertDialog builder = new Builder(context).create();
		builder.show();
		Window window = builder.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.my_favorite_dialog);
		TextView my_favorite_qx = (TextView)window.findViewById(R.id.my_favorite_qx);
		my_favorite_qx.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				builder.cancel();
			}
		});
		TextView my_favorite_delete = (TextView)window.findViewById(R.id.my_favorite_delete);
		my_favorite_delete.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				callback.MyFavorite();
				builder.cancel();
			}
		});
	}
	/**
	 * Share bottom sheet; its panel plays the moveContent animation, and the three options report
	 * 1, 2 or 3 before closing.
	 */
	public static void SetShareDialog(Context context,final ShareDialog callback){
		final AlertDialog dialog = new Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.share_dialog);
		dialog.setCanceledOnTouchOutside(true);
		LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 底部居中
		lp.x = 0;
		lp.y = 0;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = 1f;// 透明度
		window.setAttributes(lp);
		LinearLayout share_li= (LinearLayout) window.findViewById(R.id.share_li);
		share_li.startAnimation(AnimationUtils.moveContent());
		LinearLayout weixin_haoyu= (LinearLayout) window.findViewById(R.id.weixin_haoyu);
		weixin_haoyu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				callback.onClicTakeShare(1);
				dialog.cancel();
			}
		});
		LinearLayout weixin_pengyu= (LinearLayout) window.findViewById(R.id.weixin_pengyu);
		weixin_pengyu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				callback.onClicTakeShare(2);
				dialog.cancel();
			}
		});
		LinearLayout weixin_copy= (LinearLayout) window.findViewById(R.id.weixin_copy);
		weixin_copy.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				callback.onClicTakeShare(3);
				dialog.cancel();
			}
		});
		window.setWindowAnimations(R.style.dialog_anim);
	}
	/**
	 * Two-column service-time picker: a left tap stores the day in rightString, a right tap sends
	 * that day with the tapped hour and closes.
	 */
	public static void SetServiceTime(Context context,final ArrayList<String> ldata,final ArrayList<String> rdata,final SetServieTimeClick callback){
		final AlertDialog dialog = new Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.dialog_service_time);
		dialog.setCanceledOnTouchOutside(true);
		LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 底部居中
		lp.x = 0;
		lp.y = 0;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = 1f;// 透明度
		window.setAttributes(lp);
		ListView service_time_llist = (ListView) window.findViewById(R.id.service_time_llist);
		ListView service_time_rlist = (ListView) window.findViewById(R.id.service_time_rlist);
		ServieTimeLeftAdapter leftAdapter = new ServieTimeLeftAdapter(context, ldata);
		service_time_llist.setAdapter(leftAdapter);
		ServieTimeRightAdapter rightAdapter= new ServieTimeRightAdapter(context, rdata);
		service_time_rlist.setAdapter(rightAdapter);
		service_time_llist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Only records the day; the dialog stays open until an hour is picked on the
				// right.
				rightString =ldata.get(arg2);
			}
		});
		service_time_rlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Null or empty hour rows are ignored and the dialog stays open, so only real
				// hours are reported.
				if(rdata.get(arg2)!=null&&!rdata.get(arg2).equals("")){
					callback.onClickServieTime(rightString,rdata.get(arg2));
					dialog.cancel();
				}
			}
		});
		window.setWindowAnimations(R.style.dialog_anim);
	}
	/**
	 * Receives the sn, minimum amount and value of the tapped coupon from ListviewDialog.
	 */
	public   interface ListviewDialog{
		public void   SetClickListview(String coupon_sn,String min_amount,String couponValue);
	}
	public   interface DetermineDialog{
		public void   SetClickDetermine(String set);
	}
	/**
	 * Receives the region name and id chosen in ScrollSelector.
	 */
	public   interface WheelView{
		public void   SetClickWheelView(String reagion_name,String region_id);
	}
	public   interface CommExitDialog{
		public void   commexit();
	}
	/**
	 * Receives 1, 2 or 3 for the row tapped in takePic.
	 */
	public  interface TakePic{
		public void  onClicTakePic(int value);
	}
	/**
	 * Receives the reason text and its id "1" to "4" from cancelChoice.
	 */
	public  interface CancellationOrder{
		public void  onClicCancellationOrder(String reason,String reasonId);
	}
	public  interface ConfirmReceiptDialog{
		public void  ConfirmReceipt();
	}
	public  interface DeleteMyFavorite{
		public void  MyFavorite();
	}
	/**
	 * Receives 1, 2 or 3 for the share option tapped in SetShareDialog.
	 */
	public  interface ShareDialog{
		public void  onClicTakeShare(int value);
	}
	/**
	 * Receives the day text and the hour chosen in SetServiceTime.
	 */
	public  interface SetServieTimeClick{
		public void  onClickServieTime(String time,String hour);
	}
	/**
	 * Cart callbacks: settlement and add-to-cart both receive the picked quantity and the spec id,
	 * which is null when the product has no tags.
	 */
	public  interface SetDialogUtil{
		public void  SettlementOnclick(int num,String spec_id);
		public void  SetShoppingCartOnclick(int num,String spec_id);
	}
}
