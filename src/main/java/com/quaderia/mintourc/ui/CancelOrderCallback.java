/*
 * Handles the reply to an order-cancel request from OrderDetailActivity: both paths close the
 * progress dialog passed in, then either toast a failure or report the cancel back and leave the
 * screen.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;

import org.json.JSONObject;

class CancelOrderCallback implements ApiCallback {

  final OrderDetailActivity activity;
  private final ProgressDialog progressDialog;

  CancelOrderCallback(OrderDetailActivity a, ProgressDialog d) {
    activity = a;
    progressDialog = d;
  }

  @Override
  public void onError(ErrorInfo error) {
    progressDialog.dismiss();
    Logger.error("cancel", error.getMessage());
    activity.showToast("订单取消失败");
  }

  @Override
  public void onSuccess(JSONObject o) {
    progressDialog.dismiss();
    // Position defaults to -1 when the opener passed none; it goes back under CancelPosition with
    // result code 2 for the caller's result handling.
    int position = activity.getIntent().getIntExtra("Position", -1);
    Intent intent = new Intent();
    intent.putExtra("CancelPosition", position);
    activity.setResult(2, intent);
    activity.showToast("订单取消成功");
    String parent = activity.getIntent().getStringExtra("Parent");
    // PaySuccessBookScheduleCallback tags its launch with Parent PaySuccessBook; in that case
    // MainActivity is started before finishing, instead of returning to the screen underneath.
    if (parent != null && parent.equals("PaySuccessBook")) {
      activity.startActivity(new Intent(activity.context, MainActivity.class));
      activity.finish();
    } else
      activity.finish();
  }
}
