/*
 * Opens the apk_url from the update response with an ACTION_VIEW intent, so the system picks an
 * app to handle the link. The dialog is dismissed afterwards.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback owner;
	private final JSONObject info;
	
	UpdateDownloadListener(UpdateCheckCallback owner, JSONObject info){
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = null;
		// If apk_url is missing, the exception is printed and uri stays null.
		try {
			uri = Uri.parse(info.getString("apk_url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		intent.setData(uri);
		owner.activity.startActivity(intent);
		dialog.dismiss();
	}
	
}
