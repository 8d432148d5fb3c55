/*
 * Opens the user agreement in WebViewActivity, passing the page title and address as extras; it
 * reaches the activity through the OrderDetailMenuListener that scheduled it.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;

class OpenAgreementRunnable implements Runnable {
  final OrderDetailMenuListener parent;

  OpenAgreementRunnable(OrderDetailMenuListener listener) {
    parent = listener;
  }

  @Override
  public void run() {
    Intent intent = new Intent(parent.activity.context,
        WebViewActivity.class);
    intent.putExtra("titleName", "用户协议");
    intent.putExtra("URL", "http://www.travelapp.example/xieyi.php");
    parent.activity.startActivity(intent);
  }
}
