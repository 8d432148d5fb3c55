/*
 * Runs the clip-and-upload flow for ClipPictureActivity. onPrepare shows a progress dialog the
 * user cannot cancel, doInBackground takes the clipped bitmap from clipLayout, and onComplete
 * uploads it. The upload callback then calls back into saveAvatarResult or uploadAvatar. The
 * bitmap field is set in doInBackground and read by onComplete and by the save steps, so it must
 * be filled before they run.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.AsyncCallback;
import com.quaderia.mintourc.util.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ClipPictureUploadTask extends AsyncCallback {
	Bitmap bitmap;
	final ClipPictureConfirmListener parent;
	final ProgressDialog progressDialog;
	ApiClient apiClient;
	ClipPictureUploadTask(ClipPictureConfirmListener listener) {
		parent = listener;
		progressDialog = new ProgressDialog(parent.activity.context);
		apiClient = new ApiClient(parent.activity.context);
	}

	@Override
	public void onPrepare() {
		progressDialog.setMessage("上传图片中");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	void uploadAvatar( User user) {
		apiClient.saveUserInfo(user.getUserId(), user.getToken(), null, null, user.getNickname(), user.getAvatarPath(), user.getSex(),
				new AvatarUploadCallback(this));
	}

	/**
	 * Builds the result for callers that pass info 2. net_path holds the bare uri and local_path
	 * holds host plus uri. The bitmap is saved under that same local path, and ClipSaveCallback
	 * then returns the intent.
	 */
	void saveAvatarResult( JSONObject response) throws JSONException {
		final Intent intent = new Intent();
		intent.putExtra("net_path", response.getString("image_uri"));
		intent.putExtra("local_path",response.getString("image_host")+ response.getString("image_uri"));
		BitmapUtil.saveBitmap(bitmap, "avatar", response.getString("image_host")+ response.getString("image_uri"), new ClipSaveCallback(this, intent));
	}

	@Override
	public void onComplete() {
		apiClient.uploadImage(1, bitmap, new AvatarUploadResultCallback(this));
	}

	@Override
	public void doInBackground() {
		bitmap = parent.activity.clipLayout.getClippedBitmap();
	}
}
