/*
 * Forwards clicks to the settings-info activity's onBackPressed, the same as the back key.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class SettingInfoBackListener implements View.OnClickListener {
	final SettingInfoActivity activity;
	
	SettingInfoBackListener(SettingInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
