/*
 * Keeps the page indicator dots in step with the ViewPager.
 */
package com.quaderia.mintourc.ui;

import android.support.v4.view.ViewPager;

class PictureLookPageListener implements ViewPager.OnPageChangeListener {
	final PictureLookActivity activity;
	
	PictureLookPageListener(PictureLookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A selectedIndex of -1 means no dot is selected yet. Otherwise the old dot is cleared
		// first, so moving from page 0 to page 2 unselects dot 0 and then selects dot 2.
		if (activity.selectedIndex != -1) {
			activity.indicators[activity.selectedIndex].setSelected(false);
		}
		activity.indicators[position].setSelected(true);
		activity.selectedIndex = position;
	}
}
