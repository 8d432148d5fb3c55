/*
 * Cancel button of the stop-sharing dialog. It only closes the dialog, so sharing continues.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class ShareLocationCancelListener implements DialogInterface.OnClickListener {
	final ShareLocationStopClickListener owner;
	
	ShareLocationCancelListener(ShareLocationStopClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
