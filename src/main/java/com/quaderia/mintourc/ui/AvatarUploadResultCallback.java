/*
 * Handles the reply to the image upload started in ClipPictureUploadTask.onComplete, dismissing
 * the progress dialog first on both paths. The intent's info extra, defaulting to 1, picks the
 * route. With 2 the image goes back to the caller through saveAvatarResult. With 1 host plus uri
 * becomes the user's avatar URL before uploadAvatar saves the profile. Any other value skips the
 * URL but still calls uploadAvatar.
 */
package com.quaderia.mintourc.ui;

import android.widget.Toast;

import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadResultCallback implements ApiCallback {
	final  ClipPictureUploadTask task;

	AvatarUploadResultCallback(ClipPictureUploadTask parent) {
		task = parent;
	}

	@Override
	public void onError(ErrorInfo error) {
		task.progressDialog.dismiss();
		Toast.makeText(task.parent.activity.context, "头像上传失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject response) {
		task.progressDialog.dismiss();
		try {
			// Built before the branch, so a missing image_host or image_uri throws into the catch
			// whatever the info value is.
			String local_path = response.getString("image_host") + response.getString("image_uri");
			if (task.parent.activity.getIntent().getIntExtra("info", 1) == 2) {
				task.saveAvatarResult(response);
				// Returning here skips uploadAvatar, because the result is handed back to the
				// calling activity instead.
				return;
			} else if (task.parent.activity.getIntent().getIntExtra("info", 1) == 1) {
				MyApp.getInstance().getCurrentUser().setAvatarUrl(local_path);
			}
		} catch (JSONException e) {
			task.parent.activity.showToast("头像上传失败,请检查网络连接!");
			return;
		}
		task.uploadAvatar(MyApp.getInstance().getCurrentUser());
	}
}
