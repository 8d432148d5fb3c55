/*
 * Back button handler for MyIndentActivity that routes the click through the activity's own
 * onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

// 指定在我的~Activity中实现back按钮响应事件
class MyIndentBackListener implements View.OnClickListener {

  final MyIndentActivity activity;

  MyIndentBackListener(MyIndentActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
