/*
 * Collects the picker's options into final fields. The nested Builder starts from defaults and has
 * chainable setters that each return the builder itself. build() copies every builder field into a
 * new ImageConfig, which the picker then reads only through the getters.
 */
package com.example.imageseselector;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings of one image-picker run, made by {@link Builder} and handed to
 * {@link ImageSelector#open}. Travels to the picker screen inside the Intent, so it is
 * Serializable (the loader is too).
 */
public class ImageConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ImageLoader loader;
	private final int steepToolBarColor;
	private final int titleBgColor;
	private final int titleSubmitTextColor;
	private final int titleTextColor;
	private final boolean mutiSelect;
	/**
	 * This is the raw limit as given to the builder. Read it through getMaxSize, which ignores it
	 * in single-select mode.
	 */
	private final int maxSize;
	private final boolean crop;
	private final boolean showCamera;
	private final ArrayList<String> pathList;
	private final String filePath;
	private final int requestCode;

	private ImageConfig(Builder builder) {
		loader = builder.loader;
		steepToolBarColor = builder.steepToolBarColor;
		titleBgColor = builder.titleBgColor;
		titleSubmitTextColor = builder.titleSubmitTextColor;
		titleTextColor = builder.titleTextColor;
		mutiSelect = builder.mutiSelect;
		maxSize = builder.maxSize;
		crop = builder.crop;
		showCamera = builder.showCamera;
		// The builder's list is stored by reference, so any later change the caller makes to that
		// list shows through this config.
		pathList = builder.pathList;
		filePath = builder.filePath;
		requestCode = builder.requestCode;
	}

	public ImageLoader getLoader() {
		return loader;
	}

	public int getSteepToolBarColor() {
		return steepToolBarColor;
	}

	public int getTitleBgColor() {
		return titleBgColor;
	}

	public int getTitleSubmitTextColor() {
		return titleSubmitTextColor;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public boolean isMutiSelect() {
		return mutiSelect;
	}

	/** Most pictures a multi-select run may return (a single-select run returns one). */
	public int getMaxSize() {
		// For example, a builder left at the default maxSize of 9 but switched by singleSelect()
		// gives 1 here, while mutiSelect() keeps 9.
		return mutiSelect ? maxSize : 1;
	}

	public boolean isCrop() {
		return crop;
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	/** Paths chosen in an earlier run; they start out selected. */
	public ArrayList<String> getPathList() {
		return pathList;
	}

	/** Folder, under the external storage root, for taken and cropped pictures. */
	public String getFilePath() {
		return filePath;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * Unless changed, a build gives a black bar with white title and submit text, multi-select of
	 * up to 9 pictures, no crop, no camera tile, an empty earlier-selection list and request code
	 * 0.
	 */
	public static class Builder {

		private ImageLoader loader;
		private int steepToolBarColor = Color.BLACK;
		private int titleBgColor = Color.BLACK;
		private int titleSubmitTextColor = Color.WHITE;
		private int titleTextColor = Color.WHITE;
		private boolean mutiSelect = true;
		private int maxSize = 9;
		private boolean crop = false;
		private boolean showCamera = false;
		private ArrayList<String> pathList = new ArrayList<String>();
		private String filePath = "/ImageSelector/Pictures";
		private int requestCode;

		/**
		 * The loader is the only option the constructor demands; it is stored without a null
		 * check.
		 */
		public Builder(ImageLoader loader) {
			this.loader = loader;
		}

		public Builder steepToolBarColor(int color) {
			steepToolBarColor = color;
			return this;
		}

		public Builder titleBgColor(int color) {
			titleBgColor = color;
			return this;
		}

		public Builder titleSubmitTextColor(int color) {
			titleSubmitTextColor = color;
			return this;
		}

		public Builder titleTextColor(int color) {
			titleTextColor = color;
			return this;
		}

		public Builder mutiSelect() {
			mutiSelect = true;
			return this;
		}

		public Builder singleSelect() {
			mutiSelect = false;
			return this;
		}

		/**
		 * There is no range check, so a size of 0 or less is stored as is.
		 */
		public Builder mutiSelectMaxSize(int size) {
			maxSize = size;
			return this;
		}

		public Builder crop() {
			crop = true;
			return this;
		}

		public Builder showCamera() {
			showCamera = true;
			return this;
		}

		/**
		 * A null argument is stored as null and replaces the default empty list.
		 */
		public Builder pathList(ArrayList<String> list) {
			pathList = list;
			return this;
		}

		public Builder filePath(String path) {
			filePath = path;
			return this;
		}

		public Builder requestCode(int code) {
			requestCode = code;
			return this;
		}

		/**
		 * Each call makes a new config from the builder's current values, so one builder can yield
		 * several configs.
		 */
		public ImageConfig build() {
			return new ImageConfig(this);
		}
	}
}
