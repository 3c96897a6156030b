/*
 * Shows product details by loading the stored string as a URL into a WebView. SetDetailsContent
 * must run before the view is created, since initViews reads the string only once.
 */
package com.example.lovehomesupermarket.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minonia.lifemarket.R;

/**
 * 商品碎布局
 * 
 */
public class DetailsFragment extends Fragment {
	private WebView product_details;
	private String contentString="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.framgent_comment, container, false);
		initViews(view);
		return view;
	}
	public void SetDetailsContent(String content){
		this.contentString=content;
	}
	
	
	private void initViews(View view) {
		
		product_details=(WebView) view.findViewById(R.id.product_details);
		// A null or empty content string skips both loading the page and installing the client, so
		// the WebView stays blank.
		if(contentString!=null&&!contentString.equals("")){
			product_details.loadUrl(contentString);
			//设置在wenbview上面跳转,进行拦截
			product_details.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 说明: 使webView能够处理url的链接
					view.loadUrl(url);
					// Returning true after loading the URL in this same WebView keeps followed
					// links inside the fragment.
					return true;
				}
			});
			
		}
	}
}
