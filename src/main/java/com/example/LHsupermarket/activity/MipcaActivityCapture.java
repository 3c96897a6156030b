/*
 * Runs a portrait camera preview and hands each frame to a ZXing QR reader until one frame
 * decodes. The camera is opened in onResume and released in onPause, while the preview surface is
 * created on its own schedule; hasSurface and the camera field let whichever of onResume or
 * surfaceCreated comes last start the preview. The first decoded text ends the screen: it is
 * returned to the caller or passed to ScanningActivity, depending on the type extra.
 */
package com.example.LHsupermarket.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.LHsupermarket.helper.HoldAll;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minonia.lifemarket.R;

import java.io.IOException;

/**
 * 二维码扫描：相机预览帧用 zxing 解码。
 * type "0"：把内容放在 result 里返回；type "1"：打开 ScanningActivity（extra results）。
 */
public class MipcaActivityCapture extends BaseActivity implements
		View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {

	private LinearLayout finish_linear;
	private TextView title_content;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set by the surface callbacks; tells onResume whether the preview can start at once.
	 */
	private boolean hasSurface = false;
	private Camera camera;
	/**
	 * Preview frame size, read after the camera opens; onPreviewFrame uses it to interpret the raw
	 * frame bytes.
	 */
	private int previewWidth, previewHeight;
	private QRCodeReader reader = new QRCodeReader();
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_capture);
		type = getIntent().getStringExtra("type");
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("二维码扫描");
		surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws a RuntimeException when no camera can be opened; the screen then
			// shows a toast and closes without touching camera.
			camera = Camera.open();
		} catch (RuntimeException e) {
			HoldAll.SetShowToast(this, "无法打开相机！");
			finish();
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// Continuous focus is set only when the device lists it; otherwise the default focus mode
		// stays.
		if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		// Rotates only the on-screen preview for the locked portrait orientation; the frame bytes
		// given to onPreviewFrame keep the unrotated previewWidth by previewHeight layout.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		// When returning from pause the surface may already exist, so the preview starts here;
		// otherwise surfaceCreated starts it.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The frame callback is cleared before release so onPreviewFrame stops during
			// teardown.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Null marks the camera as closed, which surfaceCreated checks before starting a
			// preview.
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes; the camera itself is stopped and released in onPause.
		hasSurface = false;
	}

	/**
	 * 每一帧（NV21，前 width*height 字节为亮度）尝试解码，没有二维码就等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The crop is the whole frame: left 0, top 0, full width and height, and no horizontal
		// mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				previewWidth, previewHeight, 0, 0, previewWidth, previewHeight, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No readable QR code in this frame; the method returns and the next frame gets a new
			// attempt.
			return;
		} finally {
			// Runs on success and on failure alike, clearing the reader's state before the next
			// frame.
			reader.reset();
		}
		// Stops further frames so the result is handled only once while finish takes effect.
		camera.setPreviewCallback(null);
		handleResult(result.getText());
	}

	private void handleResult(String text) {
		// Any other type, including a missing extra, opens ScanningActivity instead of returning a
		// result.
		if ("0".equals(type)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", text);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		} else {
			Intent intent = new Intent(this, ScanningActivity.class);
			intent.putExtra("results", text);
			startActivity(intent);
		}
		finish();
	}
}
