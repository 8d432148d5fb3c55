/*
 * Dialog button handler that closes the dialog, opens MainActivity and finishes
 * PaySuccessActivity, so back does not return to it.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PaySuccessMainDialogListener implements DialogInterface.OnClickListener {

  final PaySuccessActivity activity;

  PaySuccessMainDialogListener(PaySuccessActivity a) {
    activity = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.startActivity(new Intent(activity.context, MainActivity.class));
    activity.finish();
  }
}
