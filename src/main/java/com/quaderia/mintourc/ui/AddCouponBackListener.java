/*
 * Click listener that forwards a view click to AddCouponActivity's onBackPressed, so the view acts
 * as a back button.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class AddCouponBackListener implements View.OnClickListener {
    final AddCouponActivity activity;

    AddCouponBackListener(AddCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
