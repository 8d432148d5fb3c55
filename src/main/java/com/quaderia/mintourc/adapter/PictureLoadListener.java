/*
 * Callback for one picture-viewer page: on success it puts the bitmap into that page's ImageView,
 * and on either outcome it hides that page's ProgressBar.
 */
package com.quaderia.mintourc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quaderia.mintourc.util.BitmapListener;
import com.quaderia.mintourc.util.ErrorInfo;

/**
 * 照片浏览中一张图片加载完成后显示图片，并隐藏进度条
 */
class PictureLoadListener implements BitmapListener {
	final PictureLookAdapter adapter;
	private final ImageView imageView;
	private final ProgressBar progressBar;

	PictureLoadListener(PictureLookAdapter adapter, ImageView imageView, ProgressBar progressBar) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(ErrorInfo error) {
		// On failure the ImageView keeps whatever it showed before; only the spinner goes away.
		progressBar.setVisibility(View.GONE);
	}
}
