/*
 * Dialog button handler for PayFailedActivity that only dismisses the dialog and keeps the user on
 * this screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class PayFailedDismissListener implements DialogInterface.OnClickListener {

  final PayFailedActivity activity;

  PayFailedDismissListener(PayFailedActivity a) {
    activity = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
