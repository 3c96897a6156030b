/*
 * Builds a horizontal three-cell row entirely in code: minus, the count and plus. Clicks change
 * num, redraw the count and notify the optional listener, while getNum reads the current value at
 * any time. Cell sizes are given in dp and converted to pixels with the screen density.
 */
package com.example.LHsupermarket.activity.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;

/**
 * Quantity stepper: − / number / +. The number never goes below 1; each change is reported with
 * the spec_id given at construction.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {
	private int num;
	private final String spec_id;
	private final TextView subButton;
	private final TextView numText;
	private final TextView addButton;
	private OnAddReduceNumLinstener listener;

	public AddAndSubView(Context context, int num) {
		this(context, num, null);
	}

	/**
	 * num must not be null, since it is unboxed here; a start value below 1 is shown as given, and
	 * minus then does nothing until plus raises it above 1.
	 */
	public AddAndSubView(Context context, Integer num, String spec_id) {
		super(context);
		this.num = num;
		this.spec_id = spec_id;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		subButton = addCell("-", 30);
		numText = addCell(String.valueOf(num), 44);
		addButton = addCell("+", 30);
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	private TextView addCell(String text, int widthDp) {
		// Widths and the 30 dp height become pixels, e.g. 44 dp at density 2.0 gives 88 px.
		float density = getResources().getDisplayMetrics().density;
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setTextColor(Color.parseColor("#333333"));
		cell.setBackgroundResource(R.drawable.addsub_box);
		addView(cell, new LayoutParams((int) (widthDp * density), (int) (30 * density)));
		return cell;
	}

	public int getNum() {
		return num;
	}

	public void setOnAddReduceNumListener(OnAddReduceNumLinstener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A click that is not on plus counts as minus; only the two buttons have this listener.
		if (v == addButton) {
			num++;
		} else if (num > 1) {
			num--;
		} else {
			// At 1 a minus click is ignored entirely: no redraw and no callback.
			return;
		}
		numText.setText(String.valueOf(num));
		if (listener != null) {
			// spec_id is null when the two-argument constructor was used.
			listener.AddReduceNum(num, spec_id);
		}
	}

	public interface OnAddReduceNumLinstener {
		void AddReduceNum(int num, String spec_id);
	}
}
