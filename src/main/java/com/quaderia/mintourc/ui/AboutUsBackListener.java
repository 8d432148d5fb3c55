/*
 * Forwards a click to AboutUsActivity.onBackPressed, so the tapped view acts like the system back
 * key.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackListener(AboutUsActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
