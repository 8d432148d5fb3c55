/*
 * Keeps the tab styling of MyIndentActivity in step with its ViewPager. Only page selection
 * matters: it reads the pager's current item and hands it to updateTabStyle, while the two scroll
 * callbacks are left empty.
 */
package com.quaderia.mintourc.ui;

import android.support.v4.view.ViewPager;

//给ViewPager中的页面添加监听器
class MyIndentPageChangeListener implements ViewPager.OnPageChangeListener {

  final MyIndentActivity activity;

  MyIndentPageChangeListener(MyIndentActivity a) {
    activity = a;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageSelected(int position) {
    int currentItem = activity.viewPager.getCurrentItem();
    activity.updateTabStyle(currentItem);
  }
}
