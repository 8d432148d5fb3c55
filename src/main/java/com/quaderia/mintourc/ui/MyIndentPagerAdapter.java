/*
 * Supplies MyIndentActivity's pages to its ViewPager straight from the activity's fragments list.
 * That list must be filled before the adapter is attached, and positions run from 0 to its size
 * minus 1.
 */
package com.quaderia.mintourc.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyIndentPagerAdapter extends FragmentPagerAdapter {

  final MyIndentActivity activity;

  MyIndentPagerAdapter(MyIndentActivity a, FragmentManager fragmentManager) {
    super(fragmentManager);
    activity = a;
  }

  @Override
  public Fragment getItem(int position) {
    return activity.fragments.get(position);
  }

  @Override
  public int getCount() {
    return activity.fragments.size();
  }
}
