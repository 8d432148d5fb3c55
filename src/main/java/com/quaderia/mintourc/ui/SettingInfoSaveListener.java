/*
 * Saves the input as the nickname through the activity, or shows an "empty content" toast.
 */
package com.quaderia.mintourc.ui;

import android.text.TextUtils;
import android.view.View;

class SettingInfoSaveListener implements View.OnClickListener {
	final SettingInfoActivity activity;
	
	SettingInfoSaveListener(SettingInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Emptiness is checked after trimming, so whitespace-only input counts as empty.
		if (!TextUtils.isEmpty(activity.infoInput.getText().toString().trim())) {
			// The trimmed text is passed on, so leading and trailing spaces never reach
			// saveNickname.
			activity.saveNickname(activity.infoInput.getText().toString().trim());
		} else {
			activity.showToast("内容不能为空!");
		}
	}
}
