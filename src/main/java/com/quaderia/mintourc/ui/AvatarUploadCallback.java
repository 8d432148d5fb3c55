/*
 * Handles the reply to the profile save sent by ClipPictureUploadTask.uploadAvatar. On success the
 * clipped bitmap is written to the current user's avatar path, and AvatarSaveCallback then closes
 * the screen.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class AvatarUploadCallback implements ApiCallback {
	final ClipPictureUploadTask task;
	AvatarUploadCallback(ClipPictureUploadTask parent) {
		task = parent;
	}
	/**
	 * Errors show a message and leave the screen open.
	 */
	@Override
	public void onError(ErrorInfo error) {
		task.parent.activity.showToast("头像上传失败,请检查网络连接!");
	}
	@Override
	public void onSuccess(JSONObject response) {
			// The response body is never read; success alone triggers the local save of the task's
			// bitmap.
			BitmapUtil.saveBitmap(task.bitmap, "avatar", MyApp.getInstance().getCurrentUser().getAvatarPath(), new AvatarSaveCallback(this));
	}
}
