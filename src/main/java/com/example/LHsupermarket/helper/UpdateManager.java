/*
 * Offers an update and, once the user confirms, downloads the package from resource while showing
 * a progress dialog, then hands it to the system installer. downloadApk passes folder and fileName
 * to the download handler, and installApk opens the file at that same folder and name, so the two
 * must stay in step.
 */
package com.example.LHsupermarket.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.example.LHsupermarket.activity.utils.FileUtil;
import com.example.LHsupermarket.activity.utils.MFAsyncDownloadHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;

/**
 * 版本更新：提示有新版本，确认后下载安装包并显示进度，下载完成后打开安装界面
 */
public class UpdateManager {

	private Context context;
	/** 新版本安装包的地址 */
	private String resource;
	private String folder;
	private String fileName;
	private ProgressDialog progressDialog;

	public UpdateManager(Context context, String resource) {
		this.context = context;
		this.resource = resource;
		// The package goes in the app's internal files directory, in a folder named update, under
		// the last path segment of resource.
		this.folder = context.getFilesDir().getPath() + "/update";
		this.fileName = FileUtil.getFileName(resource);
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(context)
				.setTitle("软件版本更新")
				.setMessage("检测到新版本，是否立即更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downloadApk();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private void downloadApk() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在下载新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// It cannot be cancelled, so only callback or fail dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new AsyncHttpClient().get(context, resource, new MFAsyncDownloadHttpResponseHandler(context,
				folder, fileName,
				new MFAsyncDownloadHttpResponseHandler.MFAsyncDownloadHttpResponseHandlerInterface() {
					@Override
					public void callback(Object jsonData) {
						progressDialog.dismiss();
						installApk();
					}

					@Override
					public void fail() {
						progressDialog.dismiss();
						HoldAll.SetShowToast(context, "下载失败，请稍后重试！");
					}
				}) {
			@Override
			public String[] getAllowedContentTypes() {
				// Lists the accepted content types: the APK MIME type and generic binary.
				return new String[] { "application/vnd.android.package-archive",
						"application/octet-stream" };
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				if (totalSize > 0) {
					// Multiplying before dividing, in long, keeps the precision: 2,500,000 of
					// 10,000,000 bytes gives 25. A size of 0 or less, which means unknown, leaves
					// the bar as it is.
					progressDialog.setProgress((int) (bytesWritten * 100 / totalSize));
				}
			}
		});
	}

	private void installApk() {
		File apk = new File(folder, fileName);
		// The authority must match a FileProvider declared in the manifest; the installer receives
		// a content URI instead of a file path.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI, and NEW_TASK allows starting it
		// from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
