/*
 * First stage of logout. When the server accepts the request, it hands over to the app's chat
 * logout with a ChatLogoutCallback. That callback receives this object and the progress dialog so
 * it can dismiss it. A server error dismisses the dialog and shows a toast.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;

import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class SettingsLogoutCallback implements ApiCallback {
	final SettingsActivity activity;
	private final ProgressDialog dialog;
	
	SettingsLogoutCallback(SettingsActivity activity, ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onError(ErrorInfo error) {
		dialog.dismiss();
		activity.showToast("安全退出失败");
	}

	@Override
	public void onSuccess(JSONObject response) {
		MyApp.getInstance().logout(true, new ChatLogoutCallback(this, dialog));
	}
	
}
