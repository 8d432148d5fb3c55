/*
 * Success or failure signal for work that returns no data, as from BitmapUtil.saveBitmap.
 */
package com.quaderia.mintourc.util;

/**
 * 无返回数据的操作回调，在主线程中调用
 */
public interface ResultCallback {

	void onSuccess();

	void onFailure();
}
