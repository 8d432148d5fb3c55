/*
 * Finishes logout once the server has accepted it. It receives the chat-library result and either
 * reports failure, or clears stored preferences and the current user, opens MainActivity and
 * closes the settings screen. The progress dialog handed over by SettingsLogoutCallback is
 * dismissed on both paths.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.FileUtil;

class ChatLogoutCallback implements EMCallBack {
	final SettingsLogoutCallback owner; 
	private final ProgressDialog dialog;
	
	ChatLogoutCallback(SettingsLogoutCallback owner, ProgressDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onError(int code, String message) {
		owner.activity.showToast("退出登录失败"+ message);
		dialog.dismiss();
	}

	@Override
	public void onProgress(int code, String message) {
		
	}

	@Override
	public void onSuccess() {
		FileUtil.clearSharedPrefs(owner.activity);
		MyApp.getInstance().setCurrentUser(null);
		dialog.dismiss();
		owner.activity.startActivity(new Intent(owner.activity.context, MainActivity.class));
		// The result is set before finish so that SettingsActivity.REQUEST_CODE reaches the
		// launching screen as the result code.
		owner.activity.setResult(SettingsActivity.REQUEST_CODE);
		owner.activity.finish();
	}
	
}
