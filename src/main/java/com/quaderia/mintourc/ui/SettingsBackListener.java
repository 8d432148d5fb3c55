/*
 * Forwards clicks on the settings back control to the activity's onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsBackListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
