/*
 * Last step after an uploaded avatar is saved to the current user's avatar path. On success the
 * clip screen closes with RESULT_OK, and on failure a toast shows and the screen stays open.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;

import com.quaderia.mintourc.util.ResultCallback;

class AvatarSaveCallback implements ResultCallback {
	final AvatarUploadCallback parent;

	AvatarSaveCallback( AvatarUploadCallback callback) {
		parent = callback;
	}
	@Override
	public void onSuccess() {
		parent.task.parent.activity.setResult(Activity.RESULT_OK);
		parent.task.parent.activity.finish();
	}

	@Override
	public void onFailure() {
		parent.task.parent.activity.showToast("图片保存失败");
	}
}
