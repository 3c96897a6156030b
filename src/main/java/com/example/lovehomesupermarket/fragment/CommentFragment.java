/*
 * Shows a product's reviews: a total count, counts per rating level and a list backed by
 * CommentAdapter. The owner must call SetCommentData before the view is created, because initViews
 * reads the list only once, in onCreateView; a later call changes no counts or rows already shown.
 */
package com.example.lovehomesupermarket.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.CommentAdapter;
import com.example.LHsupermarket.activity.custom.Listview;
import com.example.lovehomesupermarket.bean.CommentData;

import java.util.ArrayList;

/**
 *  评价界面
 * 
 */
public class CommentFragment extends Fragment {
	private Listview comment_list;
	private CommentAdapter adapter;
	private TextView order_it,haoping_tv,zhongping_tv,chaping_tv;
	private int haoping,zhongping,order;
	private int chaping=0;
	private ArrayList<CommentData> list=new ArrayList<CommentData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.framgent_details, container,
				false);
		initViews(view);
		return view;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so the adapter later shares the same
	 * list.
	 */
	public void SetCommentData(ArrayList<CommentData> list){
		this.list=list;
		 Log.i("------>",""+list);
		
	}
	
	private void initViews(View view) {
		// Counting must finish first, because the text views below show the fields it fills.
		setNumber();
		order_it=(TextView) view.findViewById(R.id.order_it);
		// The total is the list size, which includes entries with unrecognized ratings.
		order_it.setText(list.size()+"");
		haoping_tv=(TextView) view.findViewById(R.id.haoping_tv);
		haoping_tv.setText(haoping+"");//3
		zhongping_tv=(TextView) view.findViewById(R.id.zhongping_tv);
		zhongping_tv.setText(zhongping+"");//2
		chaping_tv=(TextView) view.findViewById(R.id.chaping_tv);
		chaping_tv.setText(chaping+"");//1
		comment_list=(Listview) view.findViewById(R.id.comment_list);
		adapter=new CommentAdapter(getActivity(), list);
		comment_list.setAdapter(adapter);
	}

	/**
	 * Evaluation "3" counts as good, "1" as bad, and "2" or any other value as neutral. For
	 * example, ["3","1","5"] gives 1 good, 1 neutral and 1 bad.
	 */
	public void setNumber() {
		// 重新统计，避免视图重建时重复累加
		haoping=0;
		zhongping=0;
		chaping=0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getEvaluation().equals("3")){
				haoping++;
				
			}else if(list.get(i).getEvaluation().equals("2")){
				zhongping++;
			}else if(list.get(i).getEvaluation().equals("1")){
				chaping++;
			}else{
				zhongping++;
			}
		}
	}
	
}
