/*
 * Reuses the parent web screen; the heading is replaced only after super.onCreate has bound
 * title_content and set its default text.
 */
package com.example.LHsupermarket.activity;

import android.os.Bundle;

/**
 * 客服中心的文章：标题（extra title）和链接（extra url）
 */
public class DistributionAreaActivity extends HomePageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_content.setText(getIntent().getStringExtra("title"));
	}
}
