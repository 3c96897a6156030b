/*
 * Loads the url extra into a WebView under a title bar whose back control closes the screen.
 * onCreate binds the views through init before loading anything, and the WebView client keeps
 * followed links inside the same view. Subclasses reach the protected title_content to change the
 * heading.
 */
package com.example.LHsupermarket.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;

/**
 * 广告页：显示首页/发现页广告的链接（extra url）
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout finish_linear;
	protected TextView title_content;
	private WebView web_page_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		init();
		// init must run first so the WebView exists and has its client attached before the first
		// load.
		web_page_webview.loadUrl(getIntent().getStringExtra("url"));
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("活动详情");
		web_page_webview = (WebView) findViewById(R.id.web_page_webview);
		web_page_webview.setWebViewClient(webViewClient);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
	}

	// 页面里的链接仍在本页打开
	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true marks the navigation as handled here, so the page keeps loading in
			// this WebView.
			return true;
		}
	};
}
