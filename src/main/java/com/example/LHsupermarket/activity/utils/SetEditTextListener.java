/*
 * Links a clear icon to an EditText: the icon shows only while the field has text, and tapping it
 * empties the field.
 */
package com.example.LHsupermarket.activity.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框有内容时显示清除图标，点击图标清空输入框
 */
public class SetEditTextListener {

	public static void setEditTextListener(final EditText editText, final ImageView clear) {
		// Sets the starting state, because the watcher reacts only to later edits; INVISIBLE keeps
		// the icon's space so the layout does not shift.
		clear.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides the icon.
				editText.setText("");
			}
		});
	}
}
