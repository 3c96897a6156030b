package com.minonia.lifemarket;

import static com.minonia.lifemarket.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.imageseselector.ImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Helpers of the user-center, address and settings tests: the "我的" tab, the device's pictures and the picker. */
public final class UserCenterTestSupport {

	private UserCenterTestSupport() {
	}

	/** Opens the main screen's "我的" tab and waits for the user centre's reply. */
	public static MainActivity openUserCenter() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final TextView name = (TextView) main.findViewById(R.id.set_name);
		waitFor(() -> name.length() > 0);
		return main;
	}

	/** Logs a fresh account in through the app and returns its phone. */
	public static String loginNewUser() throws Exception {
		String phone = AppTestSupport.newUser();
		AppTestSupport.login(phone, AppTestSupport.PASSWORD);
		return phone;
	}

	public static String token() {
		return UserUtil.getToken(RuntimeEnvironment.getApplication());
	}

	public static String pref(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("isLogin", Context.MODE_PRIVATE)
				.getString(key, "");
	}

	/** Writes a real PNG into the device's Pictures folder, where the picker looks. */
	public static File writePicture(String name, int width, int height) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, x < width / 2 ? Color.ORANGE.getRGB() : Color.BLUE.getRGB());
			}
		}
		File file = new File(dir, name);
		ImageIO.write(image, "png", file);
		return file;
	}

	/** Opens the picker the host started, taps the picture (then 完成 when the submit button shows) and hands the result back. */
	public static ArrayList<String> pick(Activity host, File picture) {
		ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
		ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, open.intent).setup().get();
		GridView grid = (GridView) selector.findViewById(R.id.image_selector_grid);
		int position = 0;
		while (!picture.getAbsolutePath().equals(grid.getAdapter().getItem(position))) {
			position++;
		}
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		TextView submit = (TextView) selector.findViewById(R.id.image_selector_submit);
		if (submit.isShown()) {
			submit.performClick();
		}
		ShadowActivity shadow = shadowOf(selector);
		Intent result = shadow.getResultIntent();
		shadowOf(host).receiveResult(open.intent, shadow.getResultCode(), result);
		return result.getStringArrayListExtra("select_result");
	}

	public static TextView dialogText(int id) {
		return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	public static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}
}
