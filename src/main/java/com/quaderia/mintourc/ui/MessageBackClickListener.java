/*
 * Click listener that forwards a view click to MessageActivity's onBackPressed, so the view works
 * as a back button.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageBackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
