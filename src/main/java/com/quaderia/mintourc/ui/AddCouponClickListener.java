/*
 * Click handler for the add-coupon screen that opens MyCouponActivity, building the intent from
 * the hosting activity's context field.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

class AddCouponClickListener implements View.OnClickListener {

  final AddCouponActivity activity;

  AddCouponClickListener(AddCouponActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity.context, MyCouponActivity.class));
  }
}
