/*
 * Dialog button that closes the dialog it was clicked in and does nothing else.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class SettingsCloseDialogListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	SettingsCloseDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
