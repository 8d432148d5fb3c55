/*
 * Retry action for a failed order-detail load that calls ConfirmOrderActivity.loadPrice again.
 */
package com.quaderia.mintourc.ui;

class OrderDetailReloadListener implements Action {
	final OrderDetailCallback parent;

	OrderDetailReloadListener(OrderDetailCallback callback) {
		parent = callback;
	}

	@Override
	public void run() {
		parent.activity.loadPrice();
	}
}
