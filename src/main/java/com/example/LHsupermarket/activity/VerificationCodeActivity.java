/*
 * Registers a new account from a phone number and password passed in by the previous screen. The
 * user taps obtain_tv to request a code through HoldAll.getCode, which starts a two-minute
 * countdown, then types the code and confirms. getRegisterData posts the number, password, code
 * and device uuid to the register endpoint. On a "200" reply, mfAsyncHttpResponseHandler_register
 * stores the returned token in the "isLogin" preferences, sends the "com.loveHome.login" ordered
 * broadcast, opens IntroductionPageActivity and closes this screen. onCreate must read the extras
 * before init, because init shows interceptNumber.
 */
package com.example.LHsupermarket.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetEditTextListener;
import com.example.LHsupermarket.activity.utils.StringUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.RegisterBean;
import com.loopj.android.http.RequestParams;

public class VerificationCodeActivity extends BaseActivity implements OnClickListener {
	private LinearLayout finish_linear;
	private TextView title_content;
	private TextView number_tv;
	private TextView obtain_tv;
	private EditText code_ed;
	private Button code_determine;
	private ImageView empty_code;
	
	private String number;
	private String password;
	private String only_data;
	/**
	 * Result of StringUtils.InterceptString(number, 7, number.length()), shown in number_tv.
	 */
	private String interceptNumber;
	
	/**
	 * Captured when the confirm button is tapped and read by getRegisterData, so it must be set
	 * before that request is built.
	 */
	private String code_edString;
	/**
	 * Shown by getRegisterData and dismissed on both the success and failure paths of the register
	 * handler.
	 */
	private ProgressHUD mProgressHUD;
	
	/**
	 * Opened in onCreate on the "isLogin" file; ed is created from it only after a successful
	 * registration.
	 */
	private SharedPreferences sp;
	private Editor ed;
	
	private void init() {
		
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("获取验证码");
		
		finish_linear.setOnClickListener(this);
		
		number_tv = (TextView) findViewById(R.id.number_tv);
		number_tv.setText(interceptNumber);
		
		code_ed = (EditText) findViewById(R.id.code_ed);
		
		obtain_tv = (TextView) findViewById(R.id.obtain_tv);
		obtain_tv.setOnClickListener(this);
		
		code_determine = (Button) findViewById(R.id.code_determine);
		code_determine.setOnClickListener(this);
		
		empty_code = (ImageView) findViewById(R.id.empty_code);
		empty_code.setOnClickListener(this);
		
		
		// Pairs the code input with its clear icon through the shared helper; the icon's click is
		// handled in onClick.
		SetEditTextListener.setEditTextListener(code_ed, empty_code);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_code);
		sp = getSharedPreferences("isLogin", MODE_PRIVATE); 
		// The extra is read under the key "nubmer" exactly, so the sending activity must use the
		// same key; the value must be non-null because its length is read two lines below.
		number = getIntent().getStringExtra("nubmer");
		password = getIntent().getStringExtra("password");
		
		only_data = UserUtil.getOnly_data(this);
		
		interceptNumber = StringUtils.InterceptString(number,7,number.length());
		
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear://返回
			finish();
			break;
		case R.id.empty_code://清空获取内容
			code_ed.setText("");
			break;
		case R.id.obtain_tv://获取验证码
			// Only sends the request; nothing here checks whether it succeeded before the
			// countdown starts.
			HoldAll.getCode(this, number, "1");
			//设置获取验证码是否可以点击
			obtain_tv.setEnabled(false);
			//计时器
			new CountDownTimer(1000*60*2, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					obtain_tv.setText(millisUntilFinished/1000+"秒后重新获取");
				}

				@Override
				public void onFinish() {
					obtain_tv.setText("重新获取");
					obtain_tv.setEnabled(true);
				}
			}.start();
			
			break;
		case R.id.code_determine://确定按钮
			code_edString = code_ed.getText().toString();
			// Only emptiness is checked; any non-empty text is sent to the server as nzm.
			if(StringUtils.isEmpty(code_edString)){//判断输入的内容是否为空
				HoldAll.SetShowToast(VerificationCodeActivity.this, "请输入正确的验证码！");//提示输入正确内容
				return ;
			}
			getRegisterData();
			break;
		default:
			break;
		}
	}
	
	/***
	 * 接口
	 */
	private void getRegisterData(){
		mProgressHUD = ProgressHUD.show(VerificationCodeActivity.this, "注册中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("user_name", number);
		params.put("password", password);
		params.put("nzm", code_edString);
		params.put("uuid", only_data);
		MFCoreRestClient.post( this, AppConfig.getRegister(), params, mfAsyncHttpResponseHandler_register );
	}
	
	/**
	 * Given RegisterBean.class; its callback casts the result to RegisterBean, and a code of "200"
	 * is compared as a string.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_register = new MFAsyncHttpResponseHandler( this, RegisterBean.class, new MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback( Object t ) {
			mProgressHUD.dismiss();
			RegisterBean bean=(RegisterBean)t;
			if(bean.getCode().equals("200")){
				Log.i("------>","成功！");
				
				code_ed.setText("");
				// commit writes the token synchronously, so it is stored before the broadcast goes
				// out and the next screen opens.
				ed=sp.edit();
				ed.putString("token",bean.getData().getToken());
				ed.commit();
				Intent intent=new Intent();
				intent.setAction("com.loveHome.login");
				sendOrderedBroadcast(intent, null);
				startActivity(new Intent(VerificationCodeActivity.this,IntroductionPageActivity.class));
				finish();
			}else{//获取失败时提示的内容
				// Shows the reason text supplied in the server's reply.
				HoldAll.SetShowToast(VerificationCodeActivity.this, bean.getReson());
			}
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(VerificationCodeActivity.this, "数据请求失败!");
		}
	} );

}
