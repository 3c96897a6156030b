/*
 * Shows a fixed about screen: onCreate inflates the layout, and init sets the title text and wires
 * the back row to onClick, so the only interaction is closing the activity.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
	
	//返回的按钮
	private LinearLayout finish_linear;
	//标题
	private TextView title_content;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		init();
	}
	
	private void init(){
    	finish_linear=(LinearLayout) this.findViewById(R.id.finish_linear);
    	finish_linear.setOnClickListener(this);
    	
    	title_content=(TextView) this.findViewById(R.id.title_content);
    	title_content.setText("关于我们");
    }
	@Override
	public void onClick(View v) {
		// Only the back row is registered with this listener, so any other view id falls to the
		// default branch and does nothing.
		switch (v.getId()) {
		case R.id.finish_linear:
			AboutUsActivity.this.finish();
			break;

		default:
			break;
		}
	}
}
