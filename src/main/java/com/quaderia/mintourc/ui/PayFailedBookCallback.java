/*
 * Handles the reply to a booking request made from PayFailedBookActivity. A known error code
 * becomes a notice and any other error a toast. A successful reply stores the schedule id and,
 * when payment is due, the charge, then starts the in-app payment screen for result. On every
 * failure path the progress dialog closes and both pay buttons are enabled again so the user can
 * retry.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class PayFailedBookCallback implements ApiCallback {

  final PayFailedBookActivity activity;
  private final ProgressDialog progressDialog;

  PayFailedBookCallback(PayFailedBookActivity a, ProgressDialog d) {
    activity = a;
    progressDialog = d;
  }

  @Override
  public void onError(ErrorInfo error) {
    progressDialog.dismiss();
    activity.firstPayButton.setEnabled(true);
    activity.secondPayButton.setEnabled(true);
    // Code 107 stands for a schedule that is already booked and 108 for a coupon that is already
    // used, as the notices shown say.
    if (error.getCode() == 107) {
      activity.showNotice("该档期已被预定");
    } else if (error.getCode() == 108) {
      activity.showNotice("优惠卷已被使用");
    } else {
      activity.showToast("提交订单失败，" + error.getMessage());
    }
  }

  @Override
  public void onSuccess(JSONObject jsonobj) {
    try {
      int status = 0;
      try {
        // schedule_id is read first; if it is missing, the JSON error skips payment, the dialog
        // closes and the pay buttons come back.
        activity.scheduleId = jsonobj.getInt("schedule_id");
        // A missing or null payment_status counts as 0, and only status 1 reads pingxx_charge; for
        // example, status 0 with no earlier charge ends in the error toast.
        status = jsonobj.isNull("payment_status") ? 0 : jsonobj.getInt("payment_status");
        if (status == 1) {
          JSONObject pingxxCharge = jsonobj.getJSONObject("pingxx_charge");
          if (pingxxCharge != null) {
            activity.pendingPayment = pingxxCharge.toString();
          }
        }
        // pendingPayment lives on the activity, so a charge stored by an earlier reply also passes
        // this check.
        if (activity.pendingPayment == null) {
          activity.showToast("请求出错！");
          progressDialog.dismiss();
        } else {
          Intent intent = new Intent();
          String packageName = activity.getPackageName();
          // The payment screen is the app's own wxapi.WXPayEntryActivity, addressed by package
          // name; it gets the charge JSON and request code 1.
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
      // The dialog is dismissed on every path, JSON errors included; without a charge the pay
      // buttons come back.
      progressDialog.dismiss();
      if (activity.pendingPayment == null) {
        activity.firstPayButton.setEnabled(true);
        activity.secondPayButton.setEnabled(true);
      }
    }
  }
}
