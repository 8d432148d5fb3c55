/*
 * Closes the clip screen after the bitmap is saved for an info-2 caller. On success it returns the
 * prepared intent, carrying net_path and local_path, under RESULT_OK. On failure it shows a toast
 * and stays open.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;
import android.content.Intent;

import com.quaderia.mintourc.util.ResultCallback;

class ClipSaveCallback implements ResultCallback {
	private final Intent resultIntent;
	final ClipPictureUploadTask task;
	ClipSaveCallback(ClipPictureUploadTask parent, Intent intent) {
		task = parent;
		resultIntent = intent;
	}
	@Override
	public void onSuccess() {
		task.parent.activity.setResult(Activity.RESULT_OK, resultIntent);
		task.parent.activity. finish();
	}

	@Override
	public void onFailure() {
		task.parent.activity.showToast("图片保存失败");
	}
}
