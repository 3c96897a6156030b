package com.example.imageseselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picker screen opened by {@link ImageSelector#open}: a grid of the pictures in the device's
 * Pictures folder (with a "拍照" tile first when the config asks for the camera). Single select
 * returns the tapped picture at once; multi select toggles pictures up to the config's maximum and
 * returns them on "完成". With crop on, each newly chosen picture is cut to its centre square and
 * saved as a new JPEG under the config's filePath; the returned list holds those new files.
 */
public class ImageSelectorActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static final String EXTRA_CONFIG = "config";
	private static final int REQUEST_CAMERA = 1;
	/** Longest side a picture is decoded at before it is cropped. */
	private static final int CROP_MAX_SIDE = 1024;
	private static final String[] IMAGE_TYPES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	private ImageConfig config;
	/** Listed pictures, in grid order after the camera tile. */
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> selected = new ArrayList<String>();
	private ImageAdapter adapter;
	private TextView image_selector_submit;
	private int fileCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selector_activity);
		config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(config.getSteepToolBarColor());
		}
		findViewById(R.id.image_selector_bar).setBackgroundColor(config.getTitleBgColor());
		TextView back = (TextView) findViewById(R.id.image_selector_back);
		back.setTextColor(config.getTitleTextColor());
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.image_selector_title)).setTextColor(config.getTitleTextColor());
		image_selector_submit = (TextView) findViewById(R.id.image_selector_submit);
		image_selector_submit.setTextColor(config.getTitleSubmitTextColor());
		image_selector_submit.setOnClickListener(this);
		image_selector_submit.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);

		// Earlier choices that still exist start selected and come first, so they can be dropped.
		for (String path : config.getPathList()) {
			if (new File(path).isFile() && selected.size() < config.getMaxSize()) {
				selected.add(path);
				images.add(path);
			}
		}
		ArrayList<File> found = new ArrayList<File>();
		listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
		Collections.sort(found, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
			}
		});
		for (File file : found) {
			if (!images.contains(file.getAbsolutePath())) {
				images.add(file.getAbsolutePath());
			}
		}

		GridView grid = (GridView) findViewById(R.id.image_selector_grid);
		grid.setEmptyView(findViewById(R.id.image_selector_empty));
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		updateSubmit();
	}

	private void listImages(File dir, ArrayList<File> found) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				listImages(file, found);
				continue;
			}
			String name = file.getName().toLowerCase();
			for (String type : IMAGE_TYPES) {
				if (name.endsWith(type)) {
					found.add(file);
					break;
				}
			}
		}
	}

	private void updateSubmit() {
		image_selector_submit.setText("完成(" + selected.size() + "/" + config.getMaxSize() + ")");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_selector_back) {
			finish();
		} else if (v.getId() == R.id.image_selector_submit) {
			finishWithResult();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = adapter.getItem(position);
		if (path == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			return;
		}
		choose(path);
	}

	/** Single select returns the picture; multi select toggles it within the maximum. */
	private void choose(String path) {
		if (!config.isMutiSelect()) {
			selected.clear();
			selected.add(path);
			finishWithResult();
			return;
		}
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= config.getMaxSize()) {
			Toast.makeText(this, "最多选择" + config.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateSubmit();
	}

	/** A taken photo (the camera's small picture) is saved under filePath and chosen like a listed one. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
			return;
		}
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		try {
			String path = save(photo, "IMG_");
			images.add(0, path);
			adapter.notifyDataSetChanged();
			choose(path);
		} catch (IOException e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void finishWithResult() {
		ArrayList<String> result = new ArrayList<String>();
		try {
			for (String path : selected) {
				// Paths handed in from an earlier run were already cropped then.
				if (config.isCrop() && !config.getPathList().contains(path)) {
					result.add(crop(path));
				} else {
					result.add(path);
				}
			}
		} catch (IOException e) {
			Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, result);
		setResult(RESULT_OK, data);
		finish();
	}

	/** Cuts the centre square out of the picture and saves it as a new JPEG. */
	private String crop(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > CROP_MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		if (source == null) {
			throw new IOException("cannot decode " + path);
		}
		int side = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
				(source.getHeight() - side) / 2, side, side);
		return save(square, "CROP_");
	}

	private String save(Bitmap bitmap, String prefix) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, prefix + System.currentTimeMillis() + "_" + (fileCount++) + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	private class ImageAdapter extends BaseAdapter {

		private int cameraTiles() {
			return config.isShowCamera() ? 1 : 0;
		}

		@Override
		public int getCount() {
			// An empty folder without the camera tile leaves the grid empty, so its empty view shows.
			return images.size() + cameraTiles();
		}

		/** The picture's path, or null for the camera tile. */
		@Override
		public String getItem(int position) {
			return position < cameraTiles() ? null : images.get(position - cameraTiles());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ImageSelectorActivity.this).inflate(
						R.layout.image_selector_item, parent, false);
				holder = new Holder();
				holder.image_selector_item_iv = (ImageView) convertView.findViewById(R.id.image_selector_item_iv);
				holder.image_selector_item_camera = (TextView) convertView.findViewById(R.id.image_selector_item_camera);
				holder.image_selector_item_check = (TextView) convertView.findViewById(R.id.image_selector_item_check);
				holder.image_selector_item_check.setBackgroundColor(config.getTitleBgColor());
				holder.image_selector_item_check.setTextColor(config.getTitleSubmitTextColor());
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			String path = getItem(position);
			if (path == null) {
				holder.image_selector_item_iv.setImageDrawable(null);
				holder.image_selector_item_camera.setVisibility(View.VISIBLE);
				holder.image_selector_item_check.setVisibility(View.GONE);
			} else {
				config.getLoader().displayImage(ImageSelectorActivity.this, path, holder.image_selector_item_iv);
				holder.image_selector_item_camera.setVisibility(View.GONE);
				holder.image_selector_item_check.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
	}

	private static class Holder {
		ImageView image_selector_item_iv;
		TextView image_selector_item_camera;
		TextView image_selector_item_check;
	}
}
