/*
 * Handles the reply to a rating submission: both paths close the progress dialog, a failure shows
 * a toast, and success shows a ShareDialog.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.widget.ShareDialog;

import org.json.JSONObject;

class PaySuccessRatingCallback implements ApiCallback {

  final PaySuccessActivity activity;
  private final ProgressDialog progressDialog;

  PaySuccessRatingCallback(PaySuccessActivity a, ProgressDialog d) {
    activity = a;
    progressDialog = d;
  }

  @Override
  public void onError(ErrorInfo error) {
    progressDialog.dismiss();
    activity.showToast("提交评分失败");
  }

  @Override
  public void onSuccess(JSONObject o) {
    progressDialog.dismiss();
    ShareDialog shareDialog = new ShareDialog(activity.context);
    // The share dialog cannot be cancelled, so back and outside taps do not close it; only its own
    // controls can.
    shareDialog.setCancelable(false);
    shareDialog.show();
  }
}
