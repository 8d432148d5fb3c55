/*
 * Reacts to the gender filter choice on the guide-choosing screen by sending a new guide request
 * and recording the choice in genderFilter.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.widget.SimpleOnItemSelectListener;

/**
 * 选择了不同的过滤条件的事件
 */

class PartnerGenderListener implements SimpleOnItemSelectListener {

    final ChoosePartnerActivity activity;

    PartnerGenderListener(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    /**
     * Positions 0 to 2 put the same value in the third requestGuides argument and in genderFilter.
     * Other positions do nothing. The request is sent before the field changes.
     */
    @Override
    public void onItemSelected(int position) {
        // 更新导购请求的排列顺序
        if (position == 0) {
            // The fourth argument, which PartnerSortRuleListener fills from the sort choice, is 0
            // here instead of sortFilter, and the last two arguments are always 0 and 10.
            activity.requestGuides(activity.date, activity.place, 0, 0, 0, 10);
            activity.genderFilter = 0;
        } else if (position == 1) {
            activity.requestGuides(activity.date, activity.place, 1, 0, 0, 10);
            activity.genderFilter = 1;
        } else if (position == 2) {
            activity.requestGuides(activity.date, activity.place, 2, 0, 0, 10);
            activity.genderFilter = 2;
        }
    }
}
