/*
 * Opens MessageActivity only while the app-wide selected index is -1; for any other value the
 * click does nothing. ServiceFinishPayCallback resets that index to -1.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

import com.quaderia.mintourc.config.MyApp;

class ServiceFinishMessageClickListener implements View.OnClickListener {
	final ServiceFinishActivity activity;
	
	ServiceFinishMessageClickListener(ServiceFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(MyApp.getInstance().getSelectedIndex() == -1){
			activity.startActivity(new Intent(activity.context, MessageActivity.class));
		}
	}
}
