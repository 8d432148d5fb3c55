/*
 * Pull to refresh handler for the awaiting-start list: it calls loadOrders only while hasMore is
 * set, and otherwise stops the spinner immediately.
 */
package com.quaderia.mintourc.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyOrderFragment fragment;


    OrderRefreshListener(MyOrderFragment fragment) {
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
