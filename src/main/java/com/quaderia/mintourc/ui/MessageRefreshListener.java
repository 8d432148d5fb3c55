/*
 * Pull-to-refresh listener that calls MessageActivity.startCustomerService whenever the user
 * swipes down on the list.
 */
package com.quaderia.mintourc.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startCustomerService();
    }
}
