/*
 * Dialog button handler for PaySuccessBookActivity that only dismisses the dialog and keeps the
 * user on this screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

class PaySuccessBookDismissListener implements DialogInterface.OnClickListener {

  final PaySuccessBookActivity activity;

  PaySuccessBookDismissListener(PaySuccessBookActivity a) {
    activity = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
