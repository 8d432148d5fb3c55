/*
 * Starts payment on the service-finish screen with option 2. The first listener passes 1.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class ServiceFinishSecondClickListener implements View.OnClickListener {
	final ServiceFinishActivity activity;
	
	ServiceFinishSecondClickListener(ServiceFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startPayment(2);
	}
}
