/*
 * Shows an agreement page. The intent's "type" extra picks the title: "1" gives the user-agreement
 * title and anything else gives the terms title. onCreate then posts id "22" to
 * AppConfig.Article() and loads the returned URL into the WebView, keeping any later link
 * navigation inside that WebView.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.ArticleBean;
import com.loopj.android.http.RequestParams;

/**
 * 服务协议 :展示
 */
public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener{

	
	private LinearLayout finish_linear;
	private TextView title_content;
	private WebView service_webview;
	private ProgressHUD mProgressHUD;
	private String typeString;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_agreement);
		
		// Must be read before init(), which calls equals on it; a missing "type" extra makes
		// typeString null and that call throws.
		typeString =getIntent().getStringExtra("type");
		
		init();
		getArticle();
	}
	
	
	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		if(typeString.equals("1")){
			title_content.setText("用户协议");
		}else{
			title_content.setText("服务条款");
		}
		service_webview = (WebView) findViewById(R.id.service_webview);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
	}
	
	
	/****************************协议接口********************************/
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(this,ArticleBean.class,
			 new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					ArticleBean bean =(ArticleBean) obj;
					if(bean.getCode().equals("200")){
						// A null or empty URL loads nothing, and the page stays blank with no
						// message; the HUD has already been dismissed above.
						if(bean.getData().getUrl()!=null&&!bean.getData().getUrl().equals("")){
							service_webview.loadUrl(bean.getData().getUrl());
							service_webview.setWebViewClient(webViewClient);
						}
					}else{
						HoldAll.SetShowToast(ServiceAgreementActivity.this, bean.getReson());
					}
				}
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(ServiceAgreementActivity.this, "数据请求失败!");
				}
			}
			);
	/**
	 * 获取协议内容
	 */
	private void getArticle(){
		mProgressHUD =ProgressHUD.show(this, "数据加载中...", true, true,
				null);
		RequestParams params = new RequestParams();
		params.put("id","22");
		MFCoreRestClient.post(ServiceAgreementActivity.this, AppConfig.Article(), params,
				mfAsyncHttpResponseHandler_updateHead);
	}
	
	 /**
	  * Loads every clicked link in the same WebView; returning true tells the WebView the load was
	  * handled here.
	  */
	 WebViewClient webViewClient = new WebViewClient(){
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
	 };
}
