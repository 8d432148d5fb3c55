/*
 * Acts on OrderDetailActivity's menu: item 1 schedules OpenAgreementRunnable after a short delay,
 * item 2 asks the activity to cancel the order, and other items are ignored.
 */
package com.quaderia.mintourc.ui;

import android.os.Handler;

import com.quaderia.mintourc.widget.SimpleOnItemSelectListener;

class OrderDetailMenuListener implements SimpleOnItemSelectListener {

  final OrderDetailActivity activity;

  OrderDetailMenuListener(OrderDetailActivity a) {
    activity = a;
  }

  @Override
  public void onItemSelected(int position) {
    if (1 == position) {
      // 延迟210毫秒后打开用户协议页面
      new Handler().postDelayed(new OpenAgreementRunnable(this), 210);
    } else if (2 == position) {
      activity.cancelOrder();
    }
  }

}
