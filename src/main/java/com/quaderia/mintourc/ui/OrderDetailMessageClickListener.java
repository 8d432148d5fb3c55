/*
 * Click handler on OrderDetailActivity that opens MessageActivity, using the activity itself as
 * the intent's context.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

class OrderDetailMessageClickListener implements View.OnClickListener {

  final OrderDetailActivity activity;

  OrderDetailMessageClickListener(OrderDetailActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity, MessageActivity.class);
    activity.startActivity(intent);
  }
}
