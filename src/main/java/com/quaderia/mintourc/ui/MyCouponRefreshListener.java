/*
 * Pull-to-refresh handler for the coupon list: it reloads only while firstLoad is false, which
 * CouponLoadCallback sets on success and clears on error.
 */
package com.quaderia.mintourc.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class MyCouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  
  final MyCouponActivity activity;

  MyCouponRefreshListener(MyCouponActivity a) {
    activity = a;
  }

  @Override
  public void onRefresh() {
    if (!activity.firstLoad) {
      activity.loadCoupons();
    } else
      // 取消加载动画
      activity.refreshLayout.setRefreshing(false);
  }
}
