package com.example.LHsupermarket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonia.lifemarket.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Steps shared by the order and wallet job tests. */
final class JobTestSupport {

	private JobTestSupport() {
	}

	/** Rows of a list's own adapter (an XListView's header and footer left out). */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i bound as the list binds it. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a dialog on screen that holds the view id (the latest such one; loading boxes aside). */
	static Dialog dialogWith(int id) throws Exception {
		Dialog[] found = new Dialog[1];
		AppTestSupport.waitFor(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
				if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
					found[0] = shown.get(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Does the step and returns the text of the toast it ends with. */
	static String toastOf(Step step) throws Exception {
		ShadowToast.reset();
		step.run();
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	interface Step {
		void run() throws Exception;
	}

	/** The screen the activity started next; fails if it is another one. */
	static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A raw call to the store (setup only), its reply parsed. */
	static JsonObject store(String query, String form) throws Exception {
		return JsonParser.parseString(AppTestSupport.post(query, form)).getAsJsonObject();
	}

	/** A token for the account, from a login outside the app (it ends the app's own session). */
	static String token(String phone) throws Exception {
		AppTestSupport.startStore();
		return store("member&act=login", "user_name=" + phone + "&password=" + AppTestSupport.PASSWORD + "&uuid=test")
				.getAsJsonObject("data").get("token").getAsString();
	}

	/** Binds the account to a WeChat account, as the app's WeChat sign-in with that phone does. */
	static void bindWeixin(String phone) throws Exception {
		AppTestSupport.startStore();
		String nzm = store("member&act=postnzm", "tel=" + phone + "&type=2").getAsJsonObject("data").get("nzm").getAsString();
		store("member&act=authtel", "tel=" + phone + "&nzm=" + nzm + "&unionid=u" + phone + "&openid=o" + phone + "&uuid=test");
	}
}
