/*
 * Builds the wheel from plain TextViews stacked in one vertical LinearLayout, each row itemHeight
 * pixels tall, and sizes itself to exactly 2*offset+1 rows. A scroll position maps to a region
 * index as scrollY divided by itemHeight, rounded, since the blank padding rows shift each region
 * down by offset. onScrollChanged recolours rows live, onTouchEvent starts scrollerTask on finger
 * lift, and scrollerTask or setSeletion commits a choice through select.
 */
package com.example.LHsupermarket.activity.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.lovehomesupermarket.bean.AddressBean;

import java.util.ArrayList;

/**
 * Scrolling single-choice picker of regions. offset blank rows above and below let every region
 * reach the middle row; when a scroll stops, the nearest region snaps to the middle and is
 * reported as (region_id, region_name).
 */
public class SetWheelView extends ScrollView {
	private final LinearLayout views;
	private final int itemHeight;
	private ArrayList<AddressBean> items = new ArrayList<AddressBean>();
	/**
	 * Must be set before setItems, which adds the padding rows; highlight and onMeasure read it
	 * too.
	 */
	private int offset = 1;
	/**
	 * Starts at -1, so the first snap always reports, even when it lands on region 0.
	 */
	private int selectedIndex = -1;
	/**
	 * Last scroll offset seen by scrollerTask; an unchanged value means the scroll has stopped.
	 */
	private int lastScrollY;
	private OnWheelViewListener listener;

	// Runs every 50 ms after the finger lifts until the scroll has stopped, then snaps.
	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() != lastScrollY) {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
				return;
			}
			// Example: with 80 px rows, scrollY 130 gives 1.625, rounded to 2, the third region;
			// the min caps the index at the last region.
			int position = Math.min(Math.round(getScrollY() / (float) itemHeight), items.size() - 1);
			smoothScrollTo(0, position * itemHeight);
			// Settling back on the current region does not call the listener again.
			if (position != selectedIndex) {
				select(position);
			}
		}
	};

	public SetWheelView(Context context) {
		this(context, null);
	}

	public SetWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// Row height is 40 dp in pixels, e.g. 120 px at density 3.0.
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	/** Number of rows shown above and below the selected one. */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(ArrayList<AddressBean> list) {
		// Kept by reference; select indexes into it, so the rows and this list must match.
		items = list;
		views.removeAllViews();
		for (int i = 0; i < offset; i++) {
			views.addView(createItem(""));
		}
		for (AddressBean bean : list) {
			views.addView(createItem(bean.getRegion_name()));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createItem(""));
		}
		// Colours the first region as selected without calling select, so no callback fires for
		// the initial state.
		highlight(0);
		requestLayout();
	}

	/**
	 * select runs at once so the listener hears the choice; the scroll is posted so it happens
	 * after layout gives the rows a height.
	 */
	public void setSeletion(final int position) {
		select(position);
		post(new Runnable() {
			@Override
			public void run() {
				// scrollY of position*itemHeight puts region position in the middle row, because
				// offset blank rows sit above it.
				scrollTo(0, position * itemHeight);
			}
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private TextView createItem(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		return tv;
	}

	private void select(int position) {
		selectedIndex = position;
		highlight(position);
		if (listener != null) {
			// position indexes items, not child views, and must lie within the list.
			listener.onSelected(items.get(position).getRegion_id(), items.get(position).getRegion_name());
		}
	}

	private void highlight(int position) {
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(
					i == position + offset ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is fixed whatever the parent allows, e.g. offset 1 and 80 px rows give 240 px.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Recolours while scrolling, using the same rounding as the snap but without its upper
		// cap.
		highlight(Math.round(t / (float) itemHeight));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the finger lift starts the settle check; a fling keeps moving afterwards, which is
		// why scrollerTask polls until scrollY stops changing.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			lastScrollY = getScrollY();
			postDelayed(scrollerTask, 50);
		}
		return super.onTouchEvent(ev);
	}

	public interface OnWheelViewListener {
		/**
		 * select passes the region_id as the first argument and the region_name as the second.
		 */
		void onSelected(String selectedIndex, String item);
	}
}
