/*
 * Cancel button of the update dialog. It closes the dialog without starting a download.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback owner;
	
	UpdateCancelListener(UpdateCheckCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
