/*
 * Click handler on PaySuccessActivity that submits the current rating through the activity's
 * submitRating.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class PaySuccessClickListener implements View.OnClickListener {

  final PaySuccessActivity activity;

  PaySuccessClickListener(PaySuccessActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.submitRating();
  }
}
