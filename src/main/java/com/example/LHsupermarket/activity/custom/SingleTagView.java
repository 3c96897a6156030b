package com.example.LHsupermarket.activity.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.minonia.lifemarket.R;

/**
 * Single-choice row of category tags (tag_normal chips); SingleTagView.OnTagClickListener is the
 * inherited TagListView.OnTagClickListener.
 */
public class SingleTagView extends TagListView {

	public SingleTagView(Context context) {
		this(context, null);
	}

	public SingleTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mNormalBackground = R.drawable.tag_normal;
		setIsSingle(true);
	}
}
