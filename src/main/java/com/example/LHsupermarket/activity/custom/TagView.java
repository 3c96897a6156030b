package com.example.LHsupermarket.activity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One chip of a TagListView; its Tag is kept with setTag.
 */
public class TagView extends TextView {

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The padding is cast to int, so at density 1.5 it is 18px on the sides and 7px at the top
		// and bottom.
		int padH = (int) (12 * getResources().getDisplayMetrics().density);
		int padV = (int) (5 * getResources().getDisplayMetrics().density);
		setPadding(padH, padV, padH, padV);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setSingleLine(true);
	}
}
