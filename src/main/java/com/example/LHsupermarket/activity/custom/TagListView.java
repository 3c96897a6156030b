/*
 * Lays out tag chips in rows that wrap, and keeps each chip's checked state in its Tag. setTags
 * builds one TagView per Tag and stores the Tag on the view. onClick reads that Tag back, updates
 * the checked flags and then calls the listener. onMeasure and onLayout use the same wrap rule and
 * spacing, so the measured height matches the rows actually placed.
 */
package com.example.LHsupermarket.activity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.lovehomesupermarket.bean.Tag;
import com.minonia.lifemarket.R;

import java.util.List;

/**
 * Tags laid out left to right in rows that wrap. A tag is drawn with its backgroundResId; white
 * text when checked. In single-choice mode a tap unchecks the other tags and redraws them
 * unselected before the listener runs; the listener draws the tapped tag as selected.
 */
public class TagListView extends ViewGroup implements View.OnClickListener {
	/** Background of an unchecked tag. */
	protected int mNormalBackground = R.drawable.gules_text;
	private boolean mIsSingle;
	private OnTagClickListener mListener;
	/**
	 * An 8dp gap in pixels, used both between tags in a row and between rows; at density 2.0 it is
	 * 16px.
	 */
	private final int mSpacing;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setIsSingle(boolean isSingle) {
		mIsSingle = isSingle;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mListener = listener;
	}

	/**
	 * Replaces every current chip. A Tag whose backgroundResId is 0 gets mNormalBackground, so a
	 * subclass must set that field before this runs.
	 */
	public void setTags(List<Tag> tags) {
		removeAllViews();
		for (Tag tag : tags) {
			TagView tagView = new TagView(getContext());
			tagView.setText(tag.getTitle());
			// onClick casts each child's view tag back to Tag, so only chips added here may be
			// children.
			tagView.setTag(tag);
			tagView.setBackgroundResource(tag.getBackgroundResId() != 0 ? tag.getBackgroundResId() : mNormalBackground);
			tagView.setTextColor(getResources().getColor(tag.isChecked() ? R.color.white : R.color.word_color));
			tagView.setOnClickListener(this);
			addView(tagView);
		}
	}

	@Override
	public void onClick(View v) {
		Tag tag = (Tag) v.getTag();
		if (mIsSingle) {
			for (int i = 0; i < getChildCount(); i++) {
				TagView other = (TagView) getChildAt(i);
				if (other != v) {
					((Tag) other.getTag()).setChecked(false);
					other.setBackgroundResource(mNormalBackground);
					other.setTextColor(getResources().getColor(R.color.word_color));
				}
			}
			// In single mode, tapping the tag that is already checked leaves it checked.
			tag.setChecked(true);
		} else {
			tag.setChecked(!tag.isChecked());
		}
		if (mListener != null) {
			mListener.onTagClick((TagView) v, tag, mIsSingle);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width gives no limit, so all tags fall in one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
					: MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			// The x > 0 test puts a tag wider than the row on a row of its own instead of wrapping
			// before it. Example: maxWidth 300, spacing 16 and three 120px tags: x goes from 0 to
			// 136 to 272, and 272 + 120 > 300 moves the third tag to a new row.
			if (x > 0 && x + w > maxWidth) { // 换行
				height += rowHeight + mSpacing;
				x = 0;
				rowHeight = 0;
			}
			x += w + mSpacing;
			// Subtracting the trailing gap gives the row's real width, which is 256 in the
			// example.
			widest = Math.max(widest, x - mSpacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Adds the last row, which the loop never closes; with no children the height is only the
		// padding.
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		widest += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Same wrap test as onMeasure, with x and maxRight both shifted by the left padding,
			// so the rows come out the same.
			if (x > getPaddingLeft() && x + w > maxRight) {
				y += rowHeight + mSpacing;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag, boolean isSingle);
	}
}
