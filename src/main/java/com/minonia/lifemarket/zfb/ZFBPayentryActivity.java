/*
 * Shows the outcome of an Alipay payment from the intent extras "code" and "isboolean". It sets
 * the result text and the label of the back button from them. The button and the system back key
 * both lead to back(). On failure that only closes this screen, so the user can pay again.
 * Otherwise it closes the screens gathered in ActivityCollector, and for an order payment it first
 * opens the order centre.
 */
package com.minonia.lifemarket.zfb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.LHsupermarket.activity.BaseActivity;
import com.example.LHsupermarket.activity.OrderCenterActivity;
import com.minonia.lifemarket.ActivityCollector;
import com.minonia.lifemarket.R;

/**
 * 支付宝支付结果：code "0" 成功、"1" 确认中、"2" 失败；isboolean true 为充值，false 为订单
 */
public class ZFBPayentryActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;
	private TextView zfb_result_tv;
	private Button zfb_back_btn;
	private String code;
	private boolean isboolean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zfb_payentry);
		code = getIntent().getStringExtra("code");
		// An absent "isboolean" extra reads as false, so this screen then treats the payment as an
		// order and not a wallet top-up.
		isboolean = getIntent().getBooleanExtra("isboolean", false);
		init();
	}

	private void init() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("支付结果");
		zfb_result_tv = (TextView) findViewById(R.id.zfb_result_tv);
		zfb_back_btn = (Button) findViewById(R.id.zfb_back_btn);
		zfb_back_btn.setOnClickListener(this);
		// Only "0" and "1" have their own texts; every other code, "2" included, shows the failure
		// text.
		if (code.equals("0")) {
			zfb_result_tv.setText("支付成功");
		} else if (code.equals("1")) {
			zfb_result_tv.setText("支付结果确认中");
		} else {
			zfb_result_tv.setText("支付失败");
		}
		// The label is chosen apart from the text, and only "2" asks to pay again whatever
		// isboolean is. For example, code "0" with isboolean true gives the success text and the
		// wallet label.
		if (code.equals("2")) {
			zfb_back_btn.setText("返回重新支付");
		} else if (isboolean) {
			zfb_back_btn.setText("返回我的钱包");
		} else {
			zfb_back_btn.setText("查看订单");
		}
	}

	@Override
	public void onClick(View v) {
		// The button and the finish area share this listener, so a tap on either goes through
		// back().
		back();
	}

	@Override
	public void onBackPressed() {
		// Routing the back key here keeps it from simply returning to the payment screen after a
		// success.
		back();
	}

	/**
	 * 失败时回到支付界面重试；否则关闭支付界面（它们已加入 ActivityCollector）：
	 * 充值回到钱包，订单打开订单中心（isboolean 使其关闭时回到“我的”）
	 */
	private void back() {
		// On failure only this screen finishes, which uncovers the payment screen below it for a
		// retry.
		if (code.equals("2")) {
			finish();
			return;
		}
		if (!isboolean) {
			// The order centre is started before the collected screens are closed, so it is what
			// shows once they are gone. Its "isboolean" extra makes its own close return to the
			// user centre tab.
			Intent intent = new Intent(this, OrderCenterActivity.class);
			intent.putExtra("type", "0");
			intent.putExtra("isboolean", true);
			startActivity(intent);
		}
		// Adding itself first means finishAll closes this screen together with the screens
		// collected earlier.
		ActivityCollector.addActivity(this);
		ActivityCollector.finishAll();
	}
}
