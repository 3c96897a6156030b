/*
 * Binds order records to rows showing the add time, the amount, a status label, a nested grid of
 * the order's goods, and action buttons. The status code string decides the label, which buttons
 * show, their texts, and which SetOrderCallback method a tap calls. The adapter also serves as the
 * nested grid's SetOrderDetailsCallback and forwards a goods tap from it to the host's
 * ViewDetails. Rows are recycled through a Holder kept in the view's tag.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.custom.MyGridView;
import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.example.lovehomesupermarket.bean.OrdersData;

import java.util.ArrayList;

public class OrderXlistAdatpter extends BaseAdapter implements XlistGridviewAdapter.SetOrderDetailsCallback {

	private Context context;
	private ArrayList<OrdersData> list = new ArrayList<OrdersData>();
	private SetOrderCallback callback;
	/**
	 * Overwritten on every bind, so it refers only to the grid adapter of the most recently bound
	 * row.
	 */
	private XlistGridviewAdapter adapter;

	public OrderXlistAdatpter(Context context, ArrayList<OrdersData> list,
			SetOrderCallback callback) {
		this.context = context;
		this.list = list;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Order-level actions are raised by this adapter's buttons; ViewDetails is reached through the
	 * nested grid.
	 */
	public interface SetOrderCallback {
		void CancelReceipt(String ordersn, String orderid);

		void ConfirmReceipt(String ordersn, String orderid);

		void PayImmediately(String orderid, String paymentid);

		/**
		 * positions is the row position of the order in this list.
		 */
		void Evaluate(String orderid, int positions);

		void OneMoreOne(String orderid);

		void ReviewOrder(String orderid, int positions);

		void ViewDetails(String commodityid);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrdersData bean = (OrdersData) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_xlist_item, null);

			holder.order_xlist_data = (TextView) convertView
					.findViewById(R.id.order_xlist_data);
			holder.order_xlist_price = (TextView) convertView
					.findViewById(R.id.order_xlist_price);
			holder.xlist_state = (TextView) convertView
					.findViewById(R.id.xlist_state);
			holder.order_xlist_item_iv = (MyGridView) convertView
					.findViewById(R.id.order_xlist_item_iv);
			holder.one_more_one = (Button) convertView
					.findViewById(R.id.one_more_one);
			holder.confirm_receipt = (Button) convertView
					.findViewById(R.id.confirm_receipt);
			holder.pay_immediately = (Button) convertView
					.findViewById(R.id.pay_immediately);
			holder.view_order_lt = (LinearLayout) convertView
					.findViewById(R.id.view_order_lt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A new grid adapter is made on each bind with this adapter as its callback, so a recycled
		// row's grid shows the current order's goods.
		adapter = new XlistGridviewAdapter(context, bean.getOrder_goods(),this);
		holder.order_xlist_item_iv.setAdapter(adapter);

		holder.order_xlist_data.setText(bean.getAdd_time());
		holder.order_xlist_price.setText(bean.getOrder_amount());
		final String status = bean.getStatus();
		// Maps the codes to labels: 11 awaiting payment, 20 paid, 30 accepted, 40 shipped, 50
		// delivered to the residential area, 60 completed, 0 cancelled.
		if (status.equals("11")) {
			holder.xlist_state.setText("待付款");
		} else if (status.equals("20")) {
			holder.xlist_state.setText("已付款");
		} else if (status.equals("30")) {
			holder.xlist_state.setText("已接单");
		} else if (status.equals("40")) {
			holder.xlist_state.setText("已发货");
		} else if (status.equals("50")) {
			holder.xlist_state.setText("送达小区");
		} else if (status.equals("60")) {
			holder.xlist_state.setText("已完成");
		} else if (status.equals("0")) {
			holder.xlist_state.setText("已取消");
		}
		// Every branch sets the visibility of both buttons, so recycled rows are reset. E.g. 11
		// shows cancel and pay, 20 only cancel, 50 only confirm receipt, 60 only evaluate, and 30,
		// 40, 0 or any other code shows neither.
		if (status.equals("11")) {
			holder.confirm_receipt.setVisibility(View.VISIBLE);
			holder.pay_immediately.setVisibility(View.VISIBLE);
			holder.confirm_receipt.setText("取消订单");
			holder.pay_immediately.setText("立即支付");
		} else if (status.equals("60")) {
			holder.confirm_receipt.setVisibility(View.VISIBLE);
			holder.pay_immediately.setVisibility(View.GONE);
			holder.confirm_receipt.setText("我要评价");
		} else if (status.equals("50")) {
			holder.confirm_receipt.setVisibility(View.VISIBLE);
			holder.pay_immediately.setVisibility(View.GONE);
			holder.confirm_receipt.setText("确定收货");
		} else if (status.equals("20")) {
			holder.confirm_receipt.setVisibility(View.VISIBLE);
			holder.pay_immediately.setVisibility(View.GONE);
			holder.confirm_receipt.setText("取消订单");
		} else {
			holder.confirm_receipt.setVisibility(View.GONE);
			holder.pay_immediately.setVisibility(View.GONE);
		}
		// Tapping the order area asks the host to review this order, passing its id and row
		// position.
		holder.view_order_lt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.ReviewOrder(bean.getOrder_id(), position);
			}
		});
		// The dispatch mirrors the labels above, using the status captured at bind time: 11 or 20
		// cancel, 50 confirms receipt, and 60 evaluates.
		holder.confirm_receipt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (status.equals("11")) {
					callback.CancelReceipt(bean.getOrder_sn(), bean.getOrder_id());
				} else if (status.equals("20")) {
					callback.CancelReceipt(bean.getOrder_sn(), bean.getOrder_id());
				} else if (status.equals("50")) {
					callback.ConfirmReceipt(bean.getOrder_sn(), bean.getOrder_id());
				} else if (status.equals("60")) {
					callback.Evaluate(bean.getOrder_id(), position);
				}
			}
		});

		// This button is only visible for status 11, so a tap always comes from an order awaiting
		// payment.
		holder.pay_immediately.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.PayImmediately(bean.getOrder_id(), bean.getPayment_id());
			}
		});

		// This listener is attached on every row whatever the status; this code never changes the
		// button's visibility.
		holder.one_more_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 再来一单
				callback.OneMoreOne(bean.getOrder_id());
			}
		});

		return convertView;
	}
	/**
	 * Called by the nested grid when one of its goods is tapped, and passes the goods id up to the
	 * host unchanged.
	 */
	@Override
	public void ViewDetailss(String commodityid) {
		callback.ViewDetails(commodityid);
	}

	/**
	 * Caches the row's child views so recycled rows skip the lookups.
	 */
	class Holder {
		TextView order_xlist_data;
		TextView order_xlist_price;
		TextView xlist_state;
		MyGridView order_xlist_item_iv;
		Button one_more_one;
		Button confirm_receipt;
		Button pay_immediately;
		LinearLayout view_order_lt;
	}
}
