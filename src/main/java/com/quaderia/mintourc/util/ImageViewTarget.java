/*
 * Shows a loaded bitmap in one ImageView; errors fall to the base ResultCallback's onError, and
 * delivery on the main thread suits setImageBitmap.
 */
package com.quaderia.mintourc.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quaderia.mintourc.base.ResultCallback;

/**
 * 把加载的图片显示到ImageView上
 */
class ImageViewTarget extends ResultCallback<Bitmap> {

	final ApiClient apiClient;
	private final ImageView imageView;

	ImageViewTarget(ApiClient apiClient, ImageView imageView) {
		this.apiClient = apiClient;
		this.imageView = imageView;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
