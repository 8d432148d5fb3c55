/*
 * Handles the server reply to an order submission. It stores the schedule id on the activity. When
 * the reply says payment is needed, it stores the charge JSON and starts the payment screen with
 * it for request code 1. Errors 107 and 108 get their own message. Both callbacks end by
 * dismissing the progress dialog passed in.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class ConfirmOrderCallback implements ApiCallback {
    final ConfirmOrderActivity activity;
    private final ProgressDialog progressDialog;

    ConfirmOrderCallback(ConfirmOrderActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            // getInt throws JSONException if schedule_id is missing; the catch below only logs it,
            // and the finally still dismisses the dialog.
            activity.scheduleId = res.getInt("schedule_id");
            // Absent or JSON-null fields leave both values at 0, so a reply without payment_status
            // never counts as needing payment.
            int paymentStatus = 0, paymentAmount = 0;
            if (!res.isNull("payment_status"))
                paymentStatus = res.getInt("payment_status");
            if (!res.isNull("payment_amount"))
                paymentAmount = res.getInt("payment_amount");
            //如果需要支付
            if (paymentStatus == 1) {
                JSONObject payment = res.getJSONObject("pingxx_charge");
                if (payment != null)
                    activity.pendingPayment = payment.toString();
            }

            // pendingPayment is read from the activity, so a charge stored by an earlier reply
            // also passes this check.
            if (activity.pendingPayment == null) {
                activity.showToast("请求出错！");
                progressDialog.dismiss();
                return;
            }

            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            // The target is resolved by class name under the app's own package; a package p gives
            // p.wxapi.WXPayEntryActivity.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra(PaymentActivity.EXTRA_CHARGE, activity.pendingPayment);
            // The payment result comes back to the activity under request code 1.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // Codes 107 and 108 add a message, but every error, these included, then gets the failure
        // toast with the server's message.
        if (error.getCode() == 107) {
            activity.showMessage("该档期已被预定");
        } else if (error.getCode() == 108) {
            activity.showMessage("优惠卷已被使用");
        }

        progressDialog.dismiss();
        activity.showToast("提交订单失败" + error.getMessage());
    }
}
