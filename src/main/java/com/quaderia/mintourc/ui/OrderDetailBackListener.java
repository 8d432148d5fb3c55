/*
 * Back button handler for OrderDetailActivity that delegates the click to the activity's
 * onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener {

  final OrderDetailActivity activity;

  OrderDetailBackListener(OrderDetailActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
