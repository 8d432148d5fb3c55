/*
 * Dialog button handler that closes the dialog, opens the activity class given at construction and
 * finishes PayFailedBookActivity, so one class serves any destination.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PayFailedBookGoToListener implements DialogInterface.OnClickListener {

  final PayFailedBookActivity activity;
  private final Class targetActivity;

  PayFailedBookGoToListener(PayFailedBookActivity a, Class t) {
    activity = a;
    targetActivity = t;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.startActivity(new Intent(activity.context, targetActivity));
    activity.finish();
  }
}
