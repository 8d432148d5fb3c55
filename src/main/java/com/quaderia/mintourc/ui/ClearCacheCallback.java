/*
 * Clears the cache in the background, then measures what remains and shows it on the settings
 * screen. doInBackground runs clearCache and then getCacheSize and stores the size in cacheSize,
 * which onComplete reads afterwards.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.util.AsyncCallback;

import java.io.File;

class ClearCacheCallback extends AsyncCallback {
	final SettingsClearCacheListener owner;
	long cacheSize = 0;
	
	ClearCacheCallback(SettingsClearCacheListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onComplete() {
		// Integer division picks the unit. 3,145,728 bytes shows "3 M", 5,000 bytes shows "4 KB"
		// and 900 bytes shows "900 B".
		if (cacheSize / 1024 / 1024 > 0) {
			owner.activity.cacheSizeText.setText(cacheSize / 1024 / 1024 + " M");
		} else if (cacheSize / 1024 > 0) {
			owner.activity.cacheSizeText.setText(cacheSize / 1024 + " KB");
		} else {
			owner.activity.cacheSizeText.setText(cacheSize + " B");
		}
		File cache = new File(StoragePaths.storageDir);
		if (cacheSize < 8) {
			owner.activity.clearCacheLayout.setEnabled(false);
		}

		// The storage directory is created again if clearing left it missing.
		if (!cache.exists()) {
			cache.mkdirs();
		}
	}

	@Override
	public void doInBackground() {
		owner.activity.clearCache();
		 cacheSize = owner.activity.getCacheSize();
	}
}
