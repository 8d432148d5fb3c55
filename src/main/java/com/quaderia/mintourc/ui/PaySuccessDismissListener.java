/*
 * Dialog button handler for PaySuccessActivity that only dismisses the dialog and keeps the user
 * on this screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class PaySuccessDismissListener implements DialogInterface.OnClickListener {

  final PaySuccessActivity activity;

  PaySuccessDismissListener(PaySuccessActivity a) {
    activity = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
