/*
 * Adapter for a grid of ChooseImageAdapterItem cells, each drawn as a single ImageView showing the
 * item's bitmap. Cells are recycled through a Holder in the view tag, and the scale type is picked
 * per item from its type. The caller's list is used by reference, so adding or removing items
 * there changes the grid after a refresh.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minonia.lifemarket.R;

import java.util.ArrayList;

/**
 * 意见反馈的图片网格：选中的图片铺满格子，添加按钮居中显示
 */
public class ChooseImagesAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty initial list is replaced by the constructor argument; a null argument makes
	 * getCount throw.
	 */
	private ArrayList<ChooseImageAdapterItem> list = new ArrayList<ChooseImageAdapterItem>();

	public ChooseImagesAdapter(Context context, ArrayList<ChooseImageAdapterItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseImageAdapterItem item = (ChooseImageAdapterItem) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_images_item, null);
			holder = new Holder();
			holder.choose_images_iv = (ImageView) convertView.findViewById(R.id.choose_images_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Type 2 is the add tile; recycled cells switch scale type both ways.
		holder.choose_images_iv.setScaleType(item.getType() == 2 ? ImageView.ScaleType.FIT_CENTER
				: ImageView.ScaleType.CENTER_CROP);
		// The bitmap is set on every bind, replacing whatever a recycled cell showed before.
		holder.choose_images_iv.setImageBitmap(item.getBitmap());
		return convertView;
	}

	class Holder {
		ImageView choose_images_iv;
	}
}
