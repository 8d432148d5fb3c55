/*
 * Routes a click to ClipPictureActivity.onBackPressed, so a view behaves like the system back key.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ClipPictureBackListener implements View.OnClickListener {

	final ClipPictureActivity activity;

	ClipPictureBackListener(ClipPictureActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
