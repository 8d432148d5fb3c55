/*
 * Click handler that closes ChoosePlaceActivity by finishing it directly, without setting a
 * result.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ChoosePlaceCloseListener implements View.OnClickListener {
	final ChoosePlaceActivity activity;

	ChoosePlaceCloseListener(ChoosePlaceActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
