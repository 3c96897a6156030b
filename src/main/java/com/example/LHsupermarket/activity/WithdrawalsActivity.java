/*
 * Shows the withdrawal agreement page. onCreate binds the views and then asks the Article endpoint
 * for article id "28". The reply's URL is loaded into the WebView, and webViewClient keeps later
 * link navigations inside that same view. A non-"200" reply shows its reason text, and a request
 * failure shows a generic toast.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.ArticleBean;
import com.loopj.android.http.RequestParams;

public class WithdrawalsActivity extends BaseActivity implements OnClickListener {
	private LinearLayout finish_linear;
	private TextView title_content;
	private WebView webview;
	private ProgressHUD mProgressHUD;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawals);
		
		init();
		
		getArticle();
	}

	private void init() {
		finish_linear = (LinearLayout)findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView)findViewById(R.id.title_content);
		title_content.setText("提现协议");
		webview = (WebView)findViewById(R.id.webview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear://返回
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * On a "200" reply with a null or empty URL, nothing is loaded and no message is shown, so the
	 * page stays blank.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler( this, ArticleBean.class, new MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback( Object t ) {
			mProgressHUD.dismiss();
			ArticleBean bean=(ArticleBean)t;
			if(bean.getCode().equals("200")){
				if(bean.getData().getUrl()!=null&&!bean.getData().getUrl().equals("")){
					webview.loadUrl(bean.getData().getUrl());
					// The client is attached after the first load starts; it governs the
					// navigations that follow.
					webview.setWebViewClient(webViewClient);
				}
			}else{
				
				HoldAll.SetShowToast(WithdrawalsActivity.this, bean.getReson());
			}
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
			HoldAll.SetShowToast(WithdrawalsActivity.this, "数据请求失败!");
		}
	} );
	
	private void getArticle() {
		mProgressHUD = ProgressHUD.show( this, "数据加载中...", true, true, null );
		RequestParams params = new RequestParams();
		// The article id is fixed; it is the only value that selects which page this screen shows.
		params.put("id", "28");
		MFCoreRestClient.post( this, AppConfig.Article(), params, mfAsyncHttpResponseHandler_updateHead );
	}

	/**
	 * Loading the clicked URL in the same view and returning true keeps navigation inside this
	 * WebView instead of handing it to another app.
	 */
	WebViewClient webViewClient=new WebViewClient(){
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view,String url) {
    		//在当前 WebView 中加载跳转的网页地址
    		view.loadUrl(url);
    		return true;
    	}
    };
    
}
