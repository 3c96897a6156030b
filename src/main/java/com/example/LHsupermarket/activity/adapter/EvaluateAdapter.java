/*
 * Lists ordered goods for rating, each row with an image, a name, a three-way radio rating and a
 * comment box. The rating, comment and rec_id being entered are held in adapter fields shared by
 * all rows, not per row, and isPosition records which row was rated last. map records for each
 * goods id whether its comment box is shown (1) or hidden (0). Results leave through
 * EvaluateCallback via getnumber(): either when another row is rated, or when Setisboolean(true)
 * forces a redraw that reports the last rated row.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EvaluateAdapter extends BaseAdapter {

	Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<OrderGoodsData> data = new ArrayList<OrderGoodsData>();
	private DisplayImageOptions options;
	/**
	 * Rating sent by getnumber(); reset to "3" after each report from a row whose comment box is
	 * shown.
	 */
	String type = "3";// 评价星级
	private int nowSelectedIndex = -1;
	private boolean isboolean = false;
	private String comment = "";// 输入的评论
	private String rec_id = "";// 输入的评论内id
	/**
	 * Goods id to 1 when that row's comment box is shown, 0 when hidden; rows with equal ids share
	 * one entry.
	 */
	private Map<String, Integer> map = null;
	/**
	 * Row rated most recently; starts at 0.
	 */
	int isPosition = 0;

	public int getNowSelectedIndex() {
		return nowSelectedIndex;
	}

	/**
	 * After this is set true, each redraw of row isPosition calls getnumber(), so the redraw
	 * reports that row through the callback.
	 */
	public void Setisboolean(Boolean isboolean) {
		this.isboolean = isboolean;
		notifyDataSetChanged();
	}

	public EvaluateAdapter(Context context, ArrayList<OrderGoodsData> data,
			EvaluateCallback callback) {
		this.context = context;
		this.data = data;
		this.callback = callback;
		options = Options.getListOptions();
		map = new HashMap<String, Integer>();
		// getView compares map.get(id) with 1 for every row, so each row's id must be put here;
		// each starts with its comment box hidden.
		for (int i = 0; i < data.size(); i++) {
			map.put(data.get(i).getId(), 0);
			Log.i("------->", data.get(i).getId() + "");
		}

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final OrderGoodsData bean = (OrderGoodsData) getItem(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluate_list_item, null);

		}
		ImageView evaluate_list_iv = (ImageView) convertView
				.findViewById(R.id.evaluate_list_iv);
		final TextView evaluate_nametv = (TextView) convertView
				.findViewById(R.id.evaluate_nametv);
		RadioGroup rg_evaluate = (RadioGroup) convertView
				.findViewById(R.id.rg_evaluate);
		final EditText evaluate_ed = (EditText) convertView
				.findViewById(R.id.evaluate_ed);
		final RadioButton evradio_btn3 = (RadioButton) convertView
				.findViewById(R.id.evradio_btn3);

		final RadioButton evradio_btn2 = (RadioButton) convertView
				.findViewById(R.id.evradio_btn2);

		final RadioButton evradio_btn1 = (RadioButton) convertView
				.findViewById(R.id.evradio_btn1);

		// The tag holds the URL last loaded into this ImageView, so a recycled row showing the
		// same image skips the reload; a null or empty URL leaves the image as it was.
		if ((bean.getGoods_image() != null)
				&& (!(bean.getGoods_image().equals(evaluate_list_iv.getTag())))
				&& (!"".equals(bean.getGoods_image()))) {
			imageLoader.displayImage(bean.getGoods_image(), evaluate_list_iv,
					options);
			evaluate_list_iv.setTag(bean.getGoods_image());
		}
		evaluate_nametv.setText(bean.getGoods_name());

		// Each keystroke copies the whole box text into the shared comment and sets rec_id to this
		// row's, so the last edited row decides both values.
		evaluate_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				comment = evaluate_ed.getText().toString();
				Log.i("---输入后：---->", comment + "");
				rec_id = bean.getRec_id();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		rg_evaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The row rated before another is reported first, while the shared fields still
				// hold its rating, comment and rec_id.
				if (isPosition != position && !rec_id.equals("")) {
					getnumber(isPosition);
				}
				// Maps the checked button to rating "1", "2" or "3"; any other id leaves type
				// unchanged.
				if (checkedId == evradio_btn1.getId()) {
					type = "1";
				} else if (checkedId == evradio_btn2.getId()) {
					type = "2";
				} else if (checkedId == evradio_btn3.getId()) {
					type = "3";
				}

				
				//解决多选问题
				if (isPosition != position) {
					
					// When another row was rated last, this row's box is shown and that row's
					// hidden, unless this row's box was already shown, in which case it is hidden.
					// Example: after row 0 is rated, rating row 2 gives map 0 for row 0 and 1 for
					// row 2.
					if (map.get(data.get(position).getId()) == 1) {
							map.put(data.get(position).getId(), 0);
						
					} else {
						map.put(data.get(position).getId(), 1);
						map.put(data.get(isPosition).getId(), 0);
					}
					
					
				} else {
					// Rating the same row again keeps its box shown.
					map.put(data.get(position).getId(), 1);
				}
				notifyDataSetChanged();
					
				// The rating is kept for this row until 提交, or a rating of another row, reports it
				// through getnumber().
				rec_id = bean.getRec_id();
				isPosition = position;
			}
		});
		// The box visibility follows map on every bind, so a recycled row takes its own state, not
		// the one it last showed.
		if (map.get(data.get(position).getId()) == 1) {
			evaluate_ed.setVisibility(View.VISIBLE);
		} else {
			evaluate_ed.setVisibility(View.GONE);
		}

		if (isboolean && (isPosition == position)) {
			getnumber(isPosition);
		}

		return convertView;
	}

	/**
	 * Sends the shared rec_id and rating for a row through the callback. When that row's box is
	 * shown, the typed comment is sent too, or "" when empty, and type, comment and rec_id are
	 * reset. When the box is hidden, "" is sent and nothing is reset. Example: rating 1 with
	 * comment "good" sends (rec_id, 1, "good"). type only ever holds "1", "2" or "3", so
	 * Integer.valueOf always parses it.
	 */
	public void getnumber(int position) {

		if (map.get(data.get(position).getId()) == 1) {
			int evaluation = Integer.valueOf(type);
			if (!comment.equals("")) {
				Log.i("---VISIBLE comment---->", comment);
				Log.i("---VISIBLE---->", evaluation + "");
				Log.i("---输入goods_id：---->", rec_id + "");

				callback.ClickCallback(rec_id, evaluation, comment);
				type = "3";// 重置默认星级
				comment = "";// 重置
				rec_id = "";
			} else {
				callback.ClickCallback(rec_id, evaluation, "");
				type = "3";// 重置
				comment = "";
				rec_id = "";
			}

		} else {
			int evaluation = Integer.valueOf(type);
			callback.ClickCallback(rec_id, evaluation, "");
		}
	}

	/**
	 * Receiver of every report from getnumber(); set in the constructor.
	 */
	private EvaluateCallback callback;

	public interface EvaluateCallback {
		void ClickCallback(String rec_id, int evaluation, String comment);
	}

}
