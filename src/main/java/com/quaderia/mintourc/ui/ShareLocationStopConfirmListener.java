/*
 * Confirms stopping location sharing. It dismisses the dialog and finishes the activity with
 * result code 0x111 for the launching screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class ShareLocationStopConfirmListener implements DialogInterface.OnClickListener {
	final ShareLocationStopClickListener owner;
	
	ShareLocationStopConfirmListener(ShareLocationStopClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(0x111);
		owner.activity.finish();
	}
}
