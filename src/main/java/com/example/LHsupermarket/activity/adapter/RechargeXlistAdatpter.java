/*
 * Renders log entries of PayLogListData, keeping a view holder in each row's tag so that
 * findViewById runs only when a row is first inflated. The leixing value picks the kind of entry.
 * "30" hides the withdrawals section, and "40" shows it, after which caozuo picks its status text,
 * colour and note. The adapter keeps no selection state and fires no callbacks.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.PayLogListData;

import java.util.ArrayList;

public class RechargeXlistAdatpter extends BaseAdapter {

	private ArrayList<PayLogListData> list = new ArrayList<PayLogListData>();
	private Context context;

	public RechargeXlistAdatpter(Context context,
			ArrayList<PayLogListData> list) {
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
		final PayLogListData bean = (PayLogListData) getItem(position);
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recharge_xlist_item, null);
			holder.recharge_timetv = (TextView) convertView
					.findViewById(R.id.recharge_timetv);
			holder.payment_tv = (TextView) convertView
					.findViewById(R.id.payment_tv);
			holder.money_tv = (TextView) convertView
					.findViewById(R.id.money_tv);
			holder.withdrawals_rl = (RelativeLayout) convertView
					.findViewById(R.id.withdrawals_rl);
			holder.withdrawals_tv = (TextView) convertView
					.findViewById(R.id.withdrawals_tvs);
			holder.withdrawals_payment_tv = (TextView) convertView
					.findViewById(R.id.withdrawals_payment_tv);
			// The holder is stored in the tag, so a recycled view reuses the child views it
			// already looked up.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.recharge_timetv.setText(bean.getAdd_time());
		holder.payment_tv.setText(bean.getTname());
		// getLeixing and getCaozuo are called with equals on the bean's own value, so each must be
		// non-null for the entry to bind.
		if (bean.getLeixing().equals("30")) {
			holder.withdrawals_rl.setVisibility(View.GONE);
			holder.money_tv.setText("\ufffd\ufffd" + bean.getMoney_zs());
		} else if (bean.getLeixing().equals("40")) {
			holder.withdrawals_rl.setVisibility(View.VISIBLE);
			// The "40" branch puts a leading minus before the same fixed prefix that the "30"
			// branch uses.
			holder.money_tv.setText("-\ufffd\ufffd" + bean.getMoney_zs());
			// Each of "60", "61" and "62" sets its own status text and colour. Only "62" fills the
			// note from getLog_text. The other two clear it, so a reused row shows no leftover
			// note.
			if (bean.getCaozuo().equals("60")) {
				holder.withdrawals_tv.setText("\ufffd\ufffd\ufffd\u06b4\ufffd\ufffd\ufffd");
				holder.withdrawals_tv.setTextColor(context.getResources()
						.getColor(R.color.word_color));
				holder.withdrawals_payment_tv.setText("");
			} else if (bean.getCaozuo().equals("61")) {
				holder.withdrawals_tv.setText("\ufffd\ufffd\ufffd\u05b3\u0279\ufffd");
				holder.withdrawals_tv.setTextColor(context.getResources()
						.getColor(R.color.lh_yellow));
				holder.withdrawals_payment_tv.setText("");
			} else if (bean.getCaozuo().equals("62")) {
				holder.withdrawals_tv.setText("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
				holder.withdrawals_tv.setTextColor(context.getResources()
						.getColor(R.color.title_color));
				holder.withdrawals_payment_tv.setText(bean.getLog_text());
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views, looked up once for each inflated row.
	 */
	class Holder {
		TextView recharge_timetv;
		TextView payment_tv;
		TextView money_tv;
		RelativeLayout withdrawals_rl;
		TextView withdrawals_tv;
		TextView withdrawals_payment_tv;
	}
}
