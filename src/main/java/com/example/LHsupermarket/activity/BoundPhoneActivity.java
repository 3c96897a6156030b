/*
 * Binds a phone number to an account that arrived through third-party login. It reads the login
 * identifiers from the Intent, sends an SMS code for a typed number, and checks the typed code
 * against HoldAll.nzm. It then posts the identifiers, device uuid, number and code to
 * AppConfig.Authtel(). On "200" the response handler stores the token, broadcasts
 * "com.loveHome.login", closes the collected activities and selects tab 0. On "310" it forwards
 * the same data to SetPasswordActivity. A 120-second countdown locks the number field and the code
 * button while the confirm button is enabled, then reverses all three when it ends.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.LoveHomeApplication;
import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.lovehomesupermarket.bean.LoginBean;
import com.loopj.android.http.RequestParams;

/***
 * 微信第三方登录，绑定手机号
 */
public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout finish_linear;
	private TextView title_content;               //标题
	
	private EditText   bound_nubmer;              //绑定的手机号
	private EditText   bound_coat;                //验证码
	private Button     bound_bt;                  //获取验证码
	private Button     determine_bound;           //确定绑定按钮
	
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * Read once in onCreate and passed unchanged both to getAuthtel and to SetPasswordActivity;
	 * each is null if its extra was not supplied.
	 */
	private String openid,nickname,headimgurl,unionid;   //这些全是微信登陆上传上来的参数
	private String uuid="";
	/**
	 * nubmerString is captured only when a code is requested for a valid number, and the number
	 * field stays disabled during the countdown. So the number that is posted is the one the code
	 * was sent to.
	 */
	private String nubmerString,coatString,coat;         //正则表达式匹配的电话号，输入的验证码，发送回来的验证码
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_phone);
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		
		openid     = getIntent().getStringExtra("openid");
		nickname   = getIntent().getStringExtra("nickname");
		headimgurl = getIntent().getStringExtra("headimgurl");
		unionid    = getIntent().getStringExtra("unionid");
		uuid       = UserUtil.getOnly_data(this);
		
		
		init();
	}
	
	//初始化
	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("绑定手机号");
		bound_nubmer  = (EditText)findViewById(R.id.bound_nubmer);
		bound_coat    = (EditText)findViewById(R.id.bound_coat);
		bound_bt      = (Button)   findViewById(R.id.bound_bt);
		bound_bt.setOnClickListener(this);
		determine_bound = (Button)findViewById(R.id.determine_bound);
		determine_bound.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.bound_bt:
			nubmerString      = bound_nubmer.getText().toString().trim();
			// Requires exactly 11 digits with a non-zero first digit. "13800138000" passes, while
			// "03800138000" or a 10-digit number goes to the toast below.
			boolean matches = nubmerString.matches("[1-9][0-9]{10}+");
			if(matches){
				// Only sends the code request. The value the typed code is compared against is
				// read later from HoldAll.nzm, when confirm is pressed.
				HoldAll.getCode(this, nubmerString,null);
				bound_bt.setEnabled(false);
				bound_nubmer.setEnabled(false);
				determine_bound.setEnabled(true);
				// Runs 120000 ms with a tick every 1000 ms. The label shows whole seconds by
				// integer division, so 45500 ms left displays 45.
				CountDownTimer timer = new CountDownTimer(120*1000, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						bound_bt.setText(millisUntilFinished/1000+"秒后重新获取");
						
					}
					
					@Override
					public void onFinish() {
						bound_bt.setText("重新获取验证码");
						bound_bt.setEnabled(true);
						bound_nubmer.setEnabled(true);
						// Confirm is switched off again on expiry, so after the window closes a
						// code cannot be submitted until a new one is requested.
						determine_bound.setEnabled(false);
						coatString="";
						
					}
				};
				timer.start();
			}else {
				HoldAll.SetShowToast(this, "请先输入正确手机号");
			}
			break;
		case  R.id.determine_bound:
			coatString = bound_coat.getText().toString().trim();
			coat=HoldAll.nzm;
			// An empty entry gets its own message before any comparison. A non-empty entry must
			// equal HoldAll.nzm exactly, and a null nzm counts as wrong.
			if( coatString!=null && !coatString.equals("")){
				if( coat!=null && coatString.equals(coat)){
					getAuthtel();
				}else {
					HoldAll.SetShowToast(this, "请先输入正确验证码");
			}
				
			}else{
				HoldAll.SetShowToast(this, "请先输入验证码!");
			}

			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 绑定手机号请求的回调
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, LoginBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					HoldAll.SetShowToast(BoundPhoneActivity.this, "数据请求失败!");
		
				}

				@Override
				public void callback(Object obj) {
					LoginBean bean =(LoginBean)obj;
					if(bean.getCode().equals("200")){
						ed  = sp.edit();
						ed.putString("token", bean.getData().getToken());
						// commit writes synchronously, so the token is already stored when the
						// login broadcast below is sent.
						ed.commit();
						Intent intents=new Intent();
						intents.setAction("com.loveHome.login");
						sendOrderedBroadcast(intents, null);
						// Adding this activity before finishAll makes it close along with the rest
						// of the collected stack.
						ActivityCollector.addActivity(BoundPhoneActivity.this);
						ActivityCollector.finishAll();
						// The tab calls go through a static main-activity reference. If they
						// throw, the exception is caught and the user is asked to press again.
						try {
							LoveHomeApplication.mainActivity.setTabSelection(0);
							LoveHomeApplication.mainActivity.setTabContorlColor(0);
						} catch (Exception e) {
							HoldAll.SetShowToast(BoundPhoneActivity.this, "请再次按键！");
						}

					}else if(bean.getCode().equals("310")){
						Intent intent=new Intent(BoundPhoneActivity.this,SetPasswordActivity.class);
						intent.putExtra("openid", openid);
						intent.putExtra("nickname", nickname);
						intent.putExtra("headimgurl", headimgurl);
						intent.putExtra("unionid", unionid);
						intent.putExtra("tel", nubmerString);
						startActivity(intent);
						ActivityCollector.addActivity(BoundPhoneActivity.this);
					}else {
					// Any other code shows the reason text returned by the server.
					HoldAll.SetShowToast(BoundPhoneActivity.this, bean.getReson());}
				}
	});
	
	

	private void getAuthtel() {
		RequestParams params = new RequestParams();
		params.put("openid", openid);
		params.put("nickname", nickname);
		params.put("headimgurl", headimgurl);
		params.put("unionid", unionid);
		params.put("uuid", uuid);
		params.put("tel", nubmerString);
		// nzm carries the code the user typed, which has already matched HoldAll.nzm.
		params.put("nzm", coatString);
		MFCoreRestClient.post(this, AppConfig.Authtel(), params,
				mfAsyncHttpResponseHandler);
	}

}
