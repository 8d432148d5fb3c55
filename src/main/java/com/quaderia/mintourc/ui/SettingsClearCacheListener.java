/*
 * Dialog button that runs ClearCacheCallback through AsyncRunner. That callback clears the cache
 * in its background step and then shows the new size.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

import com.quaderia.mintourc.util.AsyncRunner;

class SettingsClearCacheListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	SettingsClearCacheListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AsyncRunner.execute(new ClearCacheCallback(this));
	}
}
