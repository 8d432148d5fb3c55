/*
 * Each confirm click starts a new ClipPictureUploadTask through AsyncRunner, and every task builds
 * its own progress dialog and ApiClient.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.util.AsyncRunner;

class ClipPictureConfirmListener implements View.OnClickListener {
	final ClipPictureActivity activity;

	ClipPictureConfirmListener(ClipPictureActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		AsyncRunner.execute(new ClipPictureUploadTask(this));
	}
}
