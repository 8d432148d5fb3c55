/*
 * Closes the email-binding screen with RESULT_CANCELED, so the launching screen knows no email was
 * bound.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;
import android.view.View;

class SettingEmailCancelListener implements View.OnClickListener {
	final SettingEmailActivity activity;
	
	SettingEmailCancelListener(SettingEmailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
