/*
 * Forwards clicks on the scan screen's back control to onBackPressed, so they act like the system
 * back key.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ScanBackClickListener implements View.OnClickListener {
	final ScanQRcodeActivity activity;
	
	ScanBackClickListener(ScanQRcodeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
