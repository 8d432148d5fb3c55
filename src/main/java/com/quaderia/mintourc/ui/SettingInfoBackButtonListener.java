/*
 * Forwards the settings-info back button to the activity's onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class SettingInfoBackButtonListener implements View.OnClickListener {
	final SettingInfoActivity activity;
	
	SettingInfoBackButtonListener(SettingInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
