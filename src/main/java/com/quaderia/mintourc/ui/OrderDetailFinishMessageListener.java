/*
 * Click handler on OrderDetailFinishActivity that opens MessageActivity, building the intent from
 * the activity's context field.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

class OrderDetailFinishMessageListener implements View.OnClickListener {

  final OrderDetailFinishActivity activity;

  OrderDetailFinishMessageListener(OrderDetailFinishActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View arg0) {
    activity.startActivity(new Intent(activity.context, MessageActivity.class));
  }
}
