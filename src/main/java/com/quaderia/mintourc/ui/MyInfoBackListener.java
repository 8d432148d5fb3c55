/*
 * Back button handler for MyInfoActivity that hands the click to the activity's onBackPressed.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class MyInfoBackListener implements View.OnClickListener {

  final MyInfoActivity activity;

  MyInfoBackListener(MyInfoActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }

}
