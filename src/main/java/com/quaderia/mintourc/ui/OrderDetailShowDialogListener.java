/*
 * Click handler that shows OrderDetailActivity's cancel dialog, which must already be built before
 * the first click.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class OrderDetailShowDialogListener implements View.OnClickListener {

  final OrderDetailActivity activity;

  OrderDetailShowDialogListener(OrderDetailActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.cancelDialog.show();
  }
}
