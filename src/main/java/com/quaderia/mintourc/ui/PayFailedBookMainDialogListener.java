/*
 * Dialog button handler that sends the user from PayFailedBookActivity to MainActivity and
 * finishes the current screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PayFailedBookMainDialogListener implements DialogInterface.OnClickListener {

  final PayFailedBookActivity activity;

  PayFailedBookMainDialogListener(PayFailedBookActivity a) {
    activity = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.startActivity(new Intent(activity.context, MainActivity.class));
    activity.finish();
  }
}
