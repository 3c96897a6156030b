/*
 * Renders CommentData reviews as rows of comment_list_item, reusing recycled rows through a Holder
 * stored in the row's tag. Each row shows the buyer name and evaluation time, a rating image
 * chosen from the evaluation code, and the comment text, which is hidden when empty.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.CommentData;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ArrayList<CommentData> data = new ArrayList<CommentData>();
	private Context context;

	public CommentAdapter(Context context,
			ArrayList<CommentData> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		CommentData bean = (CommentData) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			holder = new Holder();
			holder.number_textv = (TextView) convertView.findViewById(R.id.number_textv);
			holder.data_textv = (TextView) convertView.findViewById(R.id.data_textv);
			holder.comment_iv = (ImageView) convertView.findViewById(R.id.comment_iv);
			holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			
			convertView.setTag(holder);
		} else{
			holder = (Holder) convertView.getTag();
		}
		// Codes "1", "2" and "3" pick the one, two and three images; any other code falls back to
		// the two image. Calling equals on the value needs getEvaluation() to be non-null.
		String evaluation = bean.getEvaluation();
		if (evaluation.equals("1")) {
			holder.comment_iv.setBackgroundResource(R.drawable.evaluate_one);
		}else if(evaluation.equals("2")){
			holder.comment_iv.setBackgroundResource(R.drawable.evaluate_two);
		}else if(evaluation.equals("3")){
			holder.comment_iv.setBackgroundResource(R.drawable.evaluate_three);
		}else{
			holder.comment_iv.setBackgroundResource(R.drawable.evaluate_two);
		}
		holder.number_textv.setText(bean.getBuyer_name_new());
		holder.data_textv.setText(bean.getEvaluation_time());
		
		// GONE frees the comment's space entirely. The else branch must set VISIBLE again, because
		// a recycled row may have been hidden for an earlier empty comment.
		if(bean.getComment().equals("")){
			holder.comment_content.setVisibility(View.GONE);
		}else{
			holder.comment_content.setVisibility(View.VISIBLE);
			holder.comment_content.setText(bean.getComment());
		}
		
		return convertView;
	}
	/**
	 * Caches one row's four views in its tag so recycled rows skip findViewById.
	 */
	class Holder {
		TextView number_textv;
		TextView data_textv;
		ImageView comment_iv;
		TextView comment_content;
	}
}
