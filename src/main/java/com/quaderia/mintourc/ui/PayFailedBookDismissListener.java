/*
 * Dialog button handler for PayFailedBookActivity that only dismisses the dialog, leaving the user
 * on the same screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class PayFailedBookDismissListener implements DialogInterface.OnClickListener {

  final PayFailedBookActivity activity;

  PayFailedBookDismissListener(PayFailedBookActivity a) {
    activity = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
