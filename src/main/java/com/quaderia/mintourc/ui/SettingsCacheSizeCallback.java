/*
 * Measures the cache in the background and shows the size on the settings screen. doInBackground
 * stores getCacheSize in cacheSize. onComplete then formats it into M, KB or B by integer
 * division.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.util.AsyncCallback;

class SettingsCacheSizeCallback extends AsyncCallback {
	final SettingsActivity activity;
	long cacheSize = 0;
	
	SettingsCacheSizeCallback(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onComplete() {
		if (cacheSize / 1024 / 1024 > 0) {
			activity.cacheSizeText.setText(cacheSize / 1024 / 1024 + " M");
		} else if (cacheSize / 1024 > 0) {
			activity.cacheSizeText.setText(cacheSize / 1024 + " KB");
		} else {
			activity.cacheSizeText.setText(cacheSize + " B");
		}
		
		// The clear-cache row is disabled below 8 bytes; a 7-byte cache shows "7 B" and cannot be
		// cleared.
		if (cacheSize < 8) {
			activity.clearCacheLayout.setEnabled(false);
		}
	}

	@Override
	public void doInBackground() {
		cacheSize = activity.getCacheSize();
	}
}
