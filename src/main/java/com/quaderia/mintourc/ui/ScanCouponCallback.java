/*
 * Reports the outcome of claiming a scanned coupon in ScanQRcodeActivity. Both paths close the
 * progress dialog and show a dialog that cannot be cancelled, whose single button hands this
 * callback and the activity to the next listener.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class ScanCouponCallback implements ApiCallback {

  private final ProgressDialog progressDialog;
  private final Context context;
  private final ScanQRcodeActivity activity;

  ScanCouponCallback(ProgressDialog d, Context c, ScanQRcodeActivity a) {
    progressDialog = d;
    context = c;
    activity = a;
  }

  @Override
  public void onError(ErrorInfo error) {
    progressDialog.dismiss();
    int code = error.getCode();
    String message;
    // Codes 105, 106 and 12 get fixed messages for a coupon claimed by someone else, one already
    // claimed by this user, or an expired one; any other code shows the server's message.
    if (code == 105) {
      message = "该优惠卷已被他人领取";
    } else if (code == 106) {
      message = "您不能重复领取该优惠卷";
    } else if (code == 12) {
      message = "该优惠券已过期";
    } else {
      message = error.getMessage();
    }
    Dialog dialog = DialogUtil.createDialog(context, "添加失败", message, "好的",
        new ScanDialogClickListener(this, activity));
    // With cancelling turned off, the only way out is the button and its listener.
    dialog.setCancelable(false);
    dialog.show();
  }

  @Override
  public void onSuccess(JSONObject result) {
    progressDialog.dismiss();
    Dialog dialog = DialogUtil.createDialog(context, "添加成功", "您成功领取了一张优惠券", "好的",
        new CouponDialogListener(this, context, activity));
    dialog.setCancelable(false);
    dialog.show();
  }
}
