/*
 * Keeps PaySuccessActivity's stored rating at one star or more.
 */
package com.quaderia.mintourc.ui;

import android.widget.RatingBar;

class PaySuccessRatingListener implements RatingBar.OnRatingBarChangeListener {

  final PaySuccessActivity activity;

  PaySuccessRatingListener(PaySuccessActivity a) {
    activity = a;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean arg2) {
    // 设置评分最小为1星
    if (rating < 1) {
      ratingBar.setRating(1);
      activity.rating = 1;
    } else
      activity.rating = rating;
  }
}
