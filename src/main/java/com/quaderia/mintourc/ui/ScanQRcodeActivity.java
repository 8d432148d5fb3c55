/*
 * Scans QR codes through the camera preview and passes coupon codes on for submission. The camera
 * opens only once the preview surface exists: onResume opens it at once when hasSurface is already
 * true, and otherwise registers this activity as the surface callback so that surfaceCreated opens
 * it. initCamera opens the shared CameraManager driver and builds a ScanQRcodeActivityHandler,
 * which is constructed with this activity and can reach handleDecode, getViewfinderView and
 * drawViewfinder. onPause stops that handler and closes the driver, so every pause and resume
 * cycle reopens the camera.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.TitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.decoding.ScanQRcodeActivityHandler;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class ScanQRcodeActivity extends BaseActivity implements SurfaceHolder.Callback {
	private ScanQRcodeActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed; decides whether onResume opens the camera
	 * directly or waits for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Set to null on every resume; passed as is to the decode handler when it is built.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private ApiClient api;

	/**
	 * If opening the driver throws, this says so and returns before creating the decode handler, so nothing is
	 * decoded until the next successful open. onPause nulls the handler, so each resume builds a
	 * new one.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			showToast("相机打开失败");
			return;
		} catch (RuntimeException e) {
			showToast("相机打开失败");
			return;
		}
		// A handler that still exists is kept rather than replaced.
		if (handler == null) {
			handler = new ScanQRcodeActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_scan_qrcode;
	}

	@Override
	public void initViews() {
		// Sets up the shared CameraManager that initCamera and onPause later fetch through
		// getInstance.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText("扫描二维码");
		titleBar.setBackgroundColor("#000000");
		titleBar.setLeftImage(R.drawable.top_btn_back_n);
		titleBar.setLeftText("返回");
		titleBar.setLeftButtonClickListener(new ScanBackClickListener(this));
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	public void handleDecode(Result obj, Bitmap barcode) {
		// Each decoded result counts as activity for the inactivity timer.
		inactivityTimer.onActivity();
		String qrcode = obj.getText();
		// Empty text, or text that CouponQrUtils rejects, opens a retry alert instead of
		// submitting.
		if (TextUtils.isEmpty(qrcode) || !CouponQrUtils.isCouponQrCode(qrcode)) {
			showAlertDialog(null, "提醒", "该二维码不是敏兔优惠券的二维码，请扫描敏兔二维码！");
		} else {
			// Takes the second ':'-separated field as the key: "x:abc" gives "abc", and "x:abc:y"
			// still gives "abc".
			String qrcodeKey = qrcode.split(":")[1];
			AddCouponActivity.submitCoupon(qrcodeKey, context, api, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The decode handler is stopped before the driver closes, then dropped so that
			// initCamera builds a fresh one on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for surfaceCreated instead of opening the camera directly.
		hasSurface = false;
	}

	private void showAlertDialog(String tag, String title, String message) {
		Dialog dialog = DialogUtil.createDialog(context, title, message, "好的",
				new ScanRetryListener(this));
		// Not cancelable, so the alert can only be left through its button, which is wired to
		// ScanRetryListener.
		dialog.setCancelable(false);
		dialog.show();
	}
}
