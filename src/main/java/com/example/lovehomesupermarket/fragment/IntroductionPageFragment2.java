/*
 * Builds the second introduction page from the same introduction_page_fragment layout as the other
 * two pages, changing only the text and background colour.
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
 * 介绍页第2页
 */
public class IntroductionPageFragment2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root must be a TextView for this cast. false keeps the inflater from
		// attaching it, since the fragment manager adds the returned view.
		TextView page = (TextView) inflater.inflate(
				R.layout.introduction_page_fragment, container, false);
		page.setText("会员特价");
		page.setBackgroundColor(Color.parseColor("#C0561B"));
		return page;
	}
}
