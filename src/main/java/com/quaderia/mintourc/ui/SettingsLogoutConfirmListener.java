/*
 * Confirm button of the logout dialog. It closes the dialog first and then starts the activity's
 * logout.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class SettingsLogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	SettingsLogoutConfirmListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.logout();
	}
}
