/*
 * Forwards the share-location back control to onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ShareLocationBackListener implements View.OnClickListener {
	final ShareLocationActivity activity;
	
	ShareLocationBackListener(ShareLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
