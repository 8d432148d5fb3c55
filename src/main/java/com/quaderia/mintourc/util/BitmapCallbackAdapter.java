/*
 * Forwards a base ResultCallback<Bitmap> result or error unchanged to a BitmapListener, so a
 * loader built on the generic callback can report to listener-style callers.
 */
package com.quaderia.mintourc.util;

import android.graphics.Bitmap;

import com.quaderia.mintourc.base.ResultCallback;

/**
 * 把图片加载的结果转给BitmapListener
 */
class BitmapCallbackAdapter extends ResultCallback<Bitmap> {

	final ApiClient apiClient;
	private final BitmapListener listener;

	BitmapCallbackAdapter(ApiClient apiClient, BitmapListener listener) {
		this.apiClient = apiClient;
		this.listener = listener;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		listener.onResult(bitmap);
	}

	@Override
	public void onError(ErrorInfo info) {
		listener.onError(info);
	}
}
