/*
 * Receives the result of sending an email verification code. On success it opens
 * SettingEmailActivity with the address in the "email" extra, which SettingEmailConfirmListener
 * reads back when binding. An error only reports the failure.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class EmailCodeSendCallback implements ApiCallback {
	final SettingInfoActivity activity;
	private final ProgressDialog dialog;
	private final String email;
	
	EmailCodeSendCallback(SettingInfoActivity activity, ProgressDialog dialog, String email){
		this.activity = activity;
		this.dialog = dialog;
		this.email = email;
	}

	@Override
	public void onError(ErrorInfo error) {
		dialog.dismiss();
		activity.showToast("发送验证码失败");
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		dialog.dismiss();
		Intent intent = new Intent(activity, SettingEmailActivity.class);
		intent.putExtra("email",email);
		// Starting for a result lets this activity learn the outcome of the binding screen.
		activity.startActivityForResult(intent, 0);
		activity.showToast("发送验证码成功");
	}
	
}
