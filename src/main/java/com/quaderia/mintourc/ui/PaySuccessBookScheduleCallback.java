/*
 * Receives the fetched schedule after a successful booking payment. It saves the guide's chat user
 * id, enables the portrait and then opens OrderDetailActivity. On error it shows a toast, and both
 * paths close the progress dialog.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.util.ErrorInfo;

class PaySuccessBookScheduleCallback extends ResultCallback<Schedule> {

  final PaySuccessBookActivity activity;
  private final ProgressDialog progressDialog;

  PaySuccessBookScheduleCallback(PaySuccessBookActivity a, ProgressDialog d) {
    activity = a;
    progressDialog = d;
  }

  @Override
  public void onResult(Schedule result) {
    activity.chatUserId = result.getGuide_im_user_id();
    activity.guidePortrait.setEnabled(true);
    Intent intent = new Intent(activity.context, OrderDetailActivity.class);
    intent.putExtra("schedule", result);
    // The Parent marker makes CancelOrderCallback go on to MainActivity after an order is
    // cancelled from that screen.
    intent.putExtra("Parent", "PaySuccessBook");
    activity.startActivity(intent);
    progressDialog.dismiss();
  }

  @Override
  public void onError(ErrorInfo error) {
    activity.showToast("获取订单详情失败！");
    progressDialog.dismiss();
  }
}
