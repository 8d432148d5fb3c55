/*
 * Dialog button handler that starts MainActivity and then finishes ConfirmOrderActivity, ignoring
 * which button was pressed.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {
	final ConfirmOrderActivity activity;

	ConfirmOrderDialogListener(ConfirmOrderActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity.context, MainActivity.class));
		activity.finish();
	}
}
