/*
 * Builds the third introduction page from the shared introduction_page_fragment layout; it differs
 * from the first two only in text and background colour.
 */
package com.example.lovehomesupermarket.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonia.lifemarket.R;

/**
 * 介绍页第3页
 */
public class IntroductionPageFragment3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// As on the other pages, the cast requires a TextView root, and the view is returned
		// unattached for the fragment manager to add.
		TextView page = (TextView) inflater.inflate(
				R.layout.introduction_page_fragment, container, false);
		page.setText("送货上门");
		page.setBackgroundColor(Color.parseColor("#2E6DB4"));
		return page;
	}
}
