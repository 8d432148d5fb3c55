/*
 * Makes a view click act like the back key on ConfirmOrderActivity by calling its onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ConfirmOrderBackListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	ConfirmOrderBackListener(ConfirmOrderActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
