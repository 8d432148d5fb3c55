/*
 * Starts payment on the service-finish screen with option 1. The second listener passes 2.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ServiceFinishFirstClickListener implements View.OnClickListener {
	final ServiceFinishActivity activity;
	
	ServiceFinishFirstClickListener(ServiceFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startPayment(1);
	}
}
