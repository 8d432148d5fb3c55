/*
 * Dialog button for the scan screen. It dismisses the dialog and then posts an R.id.quit message
 * to the activity's handler.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.os.Message;

import com.quaderia.mintourc.R;

class ScanRetryListener implements DialogInterface.OnClickListener {
	final ScanQRcodeActivity activity;
	
	ScanRetryListener(ScanQRcodeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Message.obtain(activity.getHandler(), R.id.quit).sendToTarget();
	}
}
