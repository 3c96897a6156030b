/*
 * Submits a withdrawal request and links to the withdrawal history. On reflect_ok the trimmed
 * amount and payment password must both be non-empty, and getTxsq then posts them with token and
 * uuid to AppConfig.Txsq(). The handler field closes the HUD and branches on the reply code: 200
 * broadcasts, clears the inputs and shows a dialog; 400 leads to IntroductionPageActivity; 310
 * stores a WXBoolean flag in the "isLogin" preferences and asks WeChat for authorization; any
 * other code shows the server's reason. sp is loaded in onCreateView, and the 310 branch relies on
 * it.
 */
package com.example.lovehomesupermarket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.WithdrawalsActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/*
 * 提现
 */
public class ReflectFragment extends Fragment implements View.OnClickListener{
	private Button reflect_ok;
	private EditText reflect_number,reflect_pas;  //金额 密码
	private TextView withdrawals_tv;
	//等待框
	private ProgressHUD mProgressHUD;
	
	
	public ReflectFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.reflect_fragment, container, false);

		// Must be loaded here, before any reply arrives, because the 310 branch calls sp.edit() on
		// this field.
		sp = getActivity().getSharedPreferences("isLogin",
				Activity.MODE_PRIVATE);

		initViews(view);
		return view;
	}
	private SharedPreferences.Editor ed;
	private SharedPreferences sp;
	private SendAuth.Req req;
	/**
	 * The scope asks WeChat for user-info permission in the SendAuth request. The state value is
	 * echoed back in WeChat's response.
	 */
	private static final String WEIXIN_SCOPE = "snsapi_userinfo"; // 微信授权信息
	private static final String WEIXIN_STATE = "wechat_sdk_demo_test"; // 微信授权信息
	private void initViews(View view) {
		reflect_number = (EditText)view.findViewById(R.id.reflect_number);
		reflect_pas = (EditText)view.findViewById(R.id.reflect_pas);
		withdrawals_tv = (TextView)view.findViewById(R.id.withdrawals_tv);
		withdrawals_tv.setOnClickListener(this);
		reflect_ok = (Button)view.findViewById(R.id.reflect_ok);
		reflect_ok.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The amount is checked before the password, and input made only of spaces counts as
		// empty. The amount is sent as typed, with no numeric check here.
		case R.id.reflect_ok: // 提交申请
			String tx_money = reflect_number.getText().toString().trim();
			String zf_pass = reflect_pas.getText().toString().trim();
			if(tx_money != null && !tx_money.equals("")){
				if (zf_pass != null && !zf_pass.equals("")) {
					getTxsq(tx_money,zf_pass);
				} else {
					HoldAll.SetShowToast(getActivity(), "请先输入账号密码！");
				}

			}else{
				HoldAll.SetShowToast(getActivity(), "请先输入提现金额！");
			}
			break;
		case R.id.withdrawals_tv: //提现记录
			// Opens the withdrawal history screen directly, without any network call.
			startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
			break;
		default:
			break;
		}
	}

	/*
	 * 工具类(提现申请)请求方法
	 */
	private void getTxsq(String tx_money,String zf_pass) {
		// A new HUD is stored in the field on each submit so that either callback can dismiss it.
		mProgressHUD = ProgressHUD.show(getActivity(), "数据提交中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(getActivity()));
		params.put("uuid", UserUtil.getOnly_data(getActivity()));
		params.put("tx_money", tx_money);
		params.put("zf_pass", zf_pass);
		// The reply is parsed into BaseBean and handled by the field below.
		MFCoreRestClient.post(getActivity(), AppConfig.Txsq(), params, mfAsyncHttpResponseHandler_updateHead);
	}
	
	 // 提现申请
 	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(
 			getActivity(), BaseBean.class,
 			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
 				public void callback(Object obj) {
 					// The screen may be gone when the reply arrives.
 					if (getActivity() == null) return;
 					// The HUD is dismissed before branching, so it closes for every reply code.
 					mProgressHUD.dismiss();
 					BaseBean mResultBean = (BaseBean) obj;
 					if (mResultBean.getCode().equals("200")) {
 						Intent intent = new Intent();
						intent.setAction("com.loveHome.recharge_ok");
						// Sends the same broadcast action as the recharge-card screen and reuses
						// its success dialog text.
						getActivity().sendOrderedBroadcast(intent, null);
						reflect_number.setText("");
						reflect_pas.setText("");
						SetDialogUtils.DetermineDialog(getActivity(), "充值成功", new SetDialogUtils.DetermineDialog() {
							
							@Override
							public void SetClickDetermine(String content) {
							}
						});
					}else if (mResultBean.getCode().equals("400")) {
						SetDialogUtils.DetermineDialog(getActivity(), "您还未登录，请先登录！", new SetDialogUtils.DetermineDialog() {
							
							@Override
							public void SetClickDetermine(String content) {
								Intent intent = new Intent(getActivity(),
										IntroductionPageActivity.class);
								startActivity(intent);
							}
						});
					}else if(mResultBean.getCode().equals("310")){
						// commit() writes synchronously. The flag is therefore already stored when
						// the authorization request below is sent.
						ed = sp.edit();
						ed.putBoolean("WXBoolean", true);
						ed.commit();
						// 请求微信授权
						req = new SendAuth.Req();
						req.scope = WEIXIN_SCOPE;
						req.state = WEIXIN_STATE;
						// The request goes through the static WeChat API handle held by
						// LoveHomeApplication.
						LoveHomeApplication.api.sendReq(req);

						// The toast appears once sendReq has returned, while WeChat handles the
						// authorization.
						Toast.makeText(getActivity(), "正在微信授权中...", Toast.LENGTH_LONG).show();
					} else {
 						HoldAll.SetShowToast(getActivity(), mResultBean.getReson());
 					}

 				}
 				@Override
 				public void fail() {
 					// Same detached-screen guard as callback. Afterwards the HUD is closed and a
 					// generic failure toast is shown.
 					if (getActivity() == null) return;
 					mProgressHUD.dismiss();
 					HoldAll.SetShowToast(getActivity(), "数据请求失败!");
 				}
 			});
}
