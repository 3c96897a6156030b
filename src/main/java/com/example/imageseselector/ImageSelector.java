package com.example.imageseselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker. The chosen paths come back to the activity's onActivityResult
 * with the config's request code, as the ArrayList&lt;String&gt; extra {@link #EXTRA_RESULT}.
 */
public class ImageSelector {

	public static final String EXTRA_RESULT = "select_result";

	public static void open(Activity activity, ImageConfig config) {
		Intent intent = new Intent(activity, ImageSelectorActivity.class);
		intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
		activity.startActivityForResult(intent, config.getRequestCode());
	}
}
