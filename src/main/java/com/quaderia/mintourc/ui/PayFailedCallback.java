/*
 * Handles the reply to a repeat payment request from PayFailedActivity. An error closes the
 * progress dialog and toasts the server message. A reply with payment_status 1 stores the charge
 * and starts the app's WXPayEntryActivity for result with request code 1.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class PayFailedCallback implements ApiCallback {

  final PayFailedActivity activity;
  private final ProgressDialog progressDialog;

  PayFailedCallback(PayFailedActivity a, ProgressDialog d) {
    activity = a;
    progressDialog = d;
  }

  @Override
  public void onError(ErrorInfo error) {
    progressDialog.dismiss();
    activity.showToast("支付请求失败，" + error.getMessage());
  }

  @Override
  public void onSuccess(JSONObject jsonobj) {
    try {
      int status = 0;
      try {
        // A missing or null status counts as 0, so no charge is read and, unless one was stored
        // earlier, the error toast shows.
        status = jsonobj.isNull("payment_status") ? 0 : jsonobj.getInt("payment_status");
        if (status == 1) {
          JSONObject pingxxCharge = jsonobj.getJSONObject("pingxx_charge");
          if (pingxxCharge != null) {
            activity.pendingPayment = pingxxCharge.toString();
          }
        }
        if (activity.pendingPayment == null) {
          activity.showToast("请求出错！");
          progressDialog.dismiss();
        } else {
          Intent intent = new Intent();
          String packageName = activity.getPackageName();
          ComponentName componentName = new ComponentName(packageName, packageName
              + ".wxapi.WXPayEntryActivity");
          intent.setComponent(componentName);
          intent.putExtra(PaymentActivity.EXTRA_CHARGE, activity.pendingPayment);
          activity.startActivityForResult(intent, 1);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      // The finally block closes the dialog even when JSON parsing throws; unlike the booking
      // variant, no buttons are re-enabled here.
      progressDialog.dismiss();
    }
  }
}
