/*
 * Runnable that sets the partner detail footer to GONE, so it also gives up its layout space.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class HideTextRunnable implements Runnable {
	final PartnerDetailLoadCallback parent;

	HideTextRunnable(PartnerDetailLoadCallback callback) {
		parent = callback;
	}

	@Override
	public void run() {
		parent.activity.footerView.setVisibility(View.GONE);
	}
}
