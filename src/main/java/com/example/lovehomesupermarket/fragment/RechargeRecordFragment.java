/*
 * Tops up an account with a recharge card. The button handler trims the card number and password,
 * requires both to be non-empty, and getPaylist posts them with the user's token and uuid to
 * AppConfig.CardCz(). The handler field receives the reply parsed as a BaseBean. It closes the
 * progress HUD that getPaylist opened, then branches on the reply code: 200 broadcasts success,
 * clears the inputs and shows a dialog; 400 leads to IntroductionPageActivity; any other code
 * shows the server's reason. On a network failure it closes the HUD and shows an error toast.
 */
package com.example.lovehomesupermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;

public class RechargeRecordFragment extends Fragment{
	private Button recharge_ok;
	private EditText recharge_number,recharge_pas;  //账号  密码
	//等待框
	private ProgressHUD mProgressHUD;
	
	
	public RechargeRecordFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_recharge_record, container, false);
		initViews(view);
		return view;
	}
	private void initViews(View view) {
		recharge_number = (EditText)view.findViewById(R.id.recharge_number);
		recharge_pas = (EditText)view.findViewById(R.id.recharge_pas);
		recharge_ok = (Button)view.findViewById(R.id.recharge_ok);
		recharge_ok.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				final String card_sn = recharge_number.getText().toString().trim();
				final String card_pass = recharge_pas.getText().toString().trim();
			    // The card number is checked first, so if both fields are empty only the number
			    // prompt appears. Because of trim(), input made only of spaces counts as empty.
			    if (card_sn != null && !card_sn.equals("")) {
			    	if (card_pass != null && !card_pass.equals("")) {
			    		getPaylist(card_sn,card_pass);
						
					}else {
						HoldAll.SetShowToast(getActivity(), "请先输入充值卡密码");
					}
				}else {
					HoldAll.SetShowToast(getActivity(),"请先输入充值卡号");
				}
			}
		});
	}
	/*
	 * 工具类(充值卡充值)请求方法
	 */
	private void getPaylist(String card_sn, String card_pass) {
		// A new HUD is stored in the field on each submit so that either callback can dismiss it.
		// Passing true lets the user cancel it.
		mProgressHUD = ProgressHUD.show(getActivity(), "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		// The session token and device uuid come from UserUtil. A 400 reply is handled below as
		// "not logged in".
		params.put("token", UserUtil.getToken(getActivity()));
		params.put("uuid", UserUtil.getOnly_data(getActivity()));
		params.put("card_sn", card_sn); // 充值卡号
		params.put("card_pass", card_pass); //充值卡密码
		// The reply goes to mfAsyncHttpResponseHandler_updateHead, which parses it into the
		// BaseBean class named in its constructor.
		MFCoreRestClient.post(getActivity(), AppConfig.CardCz(), params, mfAsyncHttpResponseHandler_updateHead);	
	}
	 // 充值卡充值
 	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(
 			getActivity(), BaseBean.class,
 			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				// obj is cast to BaseBean to match the class given to the handler. Codes are
				// compared as strings, so "200" and 200 are not the same.
				@Override
 				public void callback(Object obj) {
 					// The screen may be gone when the reply arrives.
 					if (getActivity() == null) return;
 					// The HUD is dismissed before branching, so it closes whatever code comes
 					// back.
 					mProgressHUD.dismiss();
 					BaseBean mResultBean = (BaseBean) obj;
 					if (mResultBean.getCode().equals("200")) {
 						Intent intent = new Intent();
						intent.setAction("com.loveHome.recharge_ok");
						// An ordered broadcast with this custom action lets any receiver
						// registered for it react to the top-up. The null permission means no
						// permission is required to receive it.
						getActivity().sendOrderedBroadcast(intent, null);
						// The inputs are cleared only on success, so after an error the user can
						// correct them and retry.
						recharge_number.setText("");
						recharge_pas.setText("");
						SetDialogUtils.DetermineDialog(getActivity(), "充值成功", new SetDialogUtils.DetermineDialog() {
							
							@Override
							public void SetClickDetermine(String content) {
							}
						});
					}else if (mResultBean.getCode().equals("400")) {
						// Confirming the not-logged-in dialog opens IntroductionPageActivity.
						SetDialogUtils.DetermineDialog(getActivity(), "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							
							@Override
							public void SetClickDetermine(String content) {
								Intent intent = new Intent(getActivity(),
										IntroductionPageActivity.class);
								startActivity(intent);
							}
						});
					}else {
 						// Any code other than 200 or 400 shows the server's text from getReson.
 						HoldAll.SetShowToast(getActivity(), mResultBean.getReson());
 					}

 				}
 				@Override
 				public void fail() {
 					// Same detached-screen guard as callback, so a late failure does not touch a
 					// missing activity.
 					if (getActivity() == null) return;
 					mProgressHUD.dismiss();
 					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
 				}
 			});
}
