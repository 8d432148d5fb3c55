/*
 * Handles the coupon dialog button. It opens MyCouponActivity from the given context, dismisses
 * the dialog and, when a scan activity was supplied, finishes it.
 */
package com.quaderia.mintourc.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class CouponDialogListener implements DialogInterface.OnClickListener {
	final ScanCouponCallback parent;
	private final Context context;
	private final ScanQRcodeActivity activity;
	
	CouponDialogListener(ScanCouponCallback parent, Context context, ScanQRcodeActivity activity){
		this.parent = parent;
		this.context = context;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* 跳转到优惠券页面 */
		Intent intent = new Intent(context, MyCouponActivity.class);
		context.startActivity(intent);
		dialog.dismiss();
		// With a null activity the coupon screen still opens, but nothing is finished.
		if (activity != null) {
			activity.finish();
		}
	}
}
