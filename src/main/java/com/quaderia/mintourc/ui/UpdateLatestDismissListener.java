/*
 * Button of the "already latest version" dialog. It only closes the dialog.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class UpdateLatestDismissListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback owner;
	
	UpdateLatestDismissListener(UpdateCheckCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
