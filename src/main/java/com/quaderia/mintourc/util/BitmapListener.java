/*
 * Receives either a loaded bitmap or the failed load's ErrorInfo.
 */
package com.quaderia.mintourc.util;

import android.graphics.Bitmap;

/**
 * 图片加载的回调，在主线程中调用
 */
public interface BitmapListener {

	void onResult(Bitmap bitmap);

	void onError(ErrorInfo error);
}
