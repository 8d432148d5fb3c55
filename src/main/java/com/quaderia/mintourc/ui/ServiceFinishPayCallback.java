/*
 * Handles the server reply to a payment request on the service-finish screen. A payment_status of
 * 1 stores the pingxx_charge object as text in the activity's pendingPayment. That text then goes
 * as the charge extra to the app's own WXPayEntryActivity, started for a result with request code
 * 1. The progress dialog is dismissed in the finally block.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class ServiceFinishPayCallback implements ApiCallback {
	final ServiceFinishActivity activity;
	private final ProgressDialog dialog;
	
	ServiceFinishPayCallback(ServiceFinishActivity activity, ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onError(ErrorInfo error) {
		dialog.dismiss();
		activity.showToast("支付请求失败，" + error.getMessage());
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			int status = 0;
			try {
					// A missing or null payment_status counts as 0, which leaves pendingPayment
					// unchanged.
					status = !response.isNull("payment_status")?response.getInt("payment_status"):0;
					if (status == 1){
						JSONObject data = response.getJSONObject("pingxx_charge");
						if (data!=null){
							activity.pendingPayment = data.toString();
						}
					}
					// pendingPayment can still hold a charge from an earlier reply, which is then
					// reused. The request is reported as failed only when no charge is held at
					// all.
					if(activity.pendingPayment == null){
						activity.showToast("请求出错！");
						dialog.dismiss();
						return;
					}
					Intent intent = new Intent();
					String packageName = activity.getPackageName();
					// The class name is built from the app's own package; for a package "a.b" the
					// target is "a.b.wxapi.WXPayEntryActivity".
					ComponentName componentName = new ComponentName(packageName,packageName+".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					intent.putExtra(PaymentActivity.EXTRA_CHARGE,activity.pendingPayment);
					activity.startActivityForResult(intent, 1);
					// If this schedule is the app-wide selected one, the selection is reset to -1.
					if(activity.scheduleId == MyApp.getInstance().getSelectedIndex()){
						MyApp.getInstance().setSelectedIndex(-1);
					}
			} catch (Exception e) {
				// JSON errors are printed here, and the finally block still dismisses the dialog.
				e.printStackTrace();
			}
		} finally {
			dialog.dismiss();
		}
	}

}
