/*
 * Lets the user type a request for a new product and send it to the server. The submit button
 * trims the text, shows a toast if it is empty, and otherwise posts it along with the stored token
 * and uuid. A progress dialog is shown before the post and dismissed by the shared response
 * handler. The field is cleared and the screen closed only when the reply code is "200"; a failed
 * request shows an error toast.
 */
package com.example.LHsupermarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;

public class NewProductActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout finish_determine;
	private TextView determine_content;
	private TextView determine;
	/**
	 * Each submission replaces this, and both handler callbacks dismiss it, so a reply can only be
	 * handled after getMyindex has run.
	 */
	private ProgressHUD mProgressHUD;
	private EditText product_ed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_product);
		init();
	}
	private void init() {
		finish_determine=(LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content=(TextView) findViewById(R.id.determine_content);
		determine_content.setText("提交新商品需求");
		determine=(TextView) findViewById(R.id.determine);
		determine.setText("提交");
		determine.setOnClickListener(this);
		product_ed=(EditText) findViewById(R.id.product_ed);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine: //关闭
			finish();
			break;
		case R.id.determine:  //提交
			// Trimming makes input of only spaces count as empty, so it is never sent.
			String content=product_ed.getText().toString().trim();
			if (content!=null&&!content.equals("")) {
				getMyindex(content);
			}else {
				HoldAll.SetShowToast(this, "请先输入内容！");
			}
			break;
		}
	}
	private void getMyindex(String content) {
		mProgressHUD=ProgressHUD.show(this, "内容加载中...", true,true, null);
		RequestParams params=new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("content", content);
		MFCoreRestClient.post(this, AppConfig.memberNeed(), params, mfAsyncHttpResponseHandler);	
		
	}
	/**
	 * Created with the activity and reused for every submission; the object passed to callback is
	 * cast to BaseBean, the class given here.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler=new MFAsyncHttpResponseHandler(this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {	
		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();
			BaseBean bean=(BaseBean)obj;
			// Any code other than "200" dismisses the dialog, keeps the typed text and shows no
			// message.
			if (bean.getCode().equals("200")) {
				product_ed.setText("");
				HoldAll.SetShowToast(NewProductActivity.this, "提交成功！");
				finish();
			}
		}	
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(NewProductActivity.this, "数据请求失败!");
		}
	});

}
