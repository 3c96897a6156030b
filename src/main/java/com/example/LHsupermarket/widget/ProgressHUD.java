/*
 * A dialog with a spinner and an optional line of text. The static show method builds, configures
 * and displays one, and returns it so the caller can dismiss it later.
 */
package com.example.LHsupermarket.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minonia.lifemarket.R;

/**
 * 加载提示框：转圈和一行文字
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context, R.style.ProgressHUD);
		setContentView(R.layout.progress_hud);
	}

	private void setMessage(CharSequence message) {
		TextView text = (TextView) findViewById(R.id.progress_hud_message);
		text.setText(message);
		// A null or empty message hides the text view, so only the spinner shows.
		text.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.setMessage(message);
		((ProgressBar) dialog.findViewById(R.id.progress_hud_spinner)).setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		// Touching outside does not cancel. When cancelable is true, the back key cancels and
		// cancelListener runs.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
