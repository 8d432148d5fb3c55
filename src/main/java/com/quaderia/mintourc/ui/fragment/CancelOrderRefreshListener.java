/*
 * Pull to refresh handler for the cancelled order list: it reloads only when the last load set
 * hasMore, and otherwise stops the spinner at once.
 */
package com.quaderia.mintourc.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CancelOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyCancelOrderFragment fragment;


    CancelOrderRefreshListener(MyCancelOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(fragment.hasMore) {
            fragment.loadOrders();
        }
        else
        {
            fragment.refreshLayout.setRefreshing(false);
        }

    }
}
