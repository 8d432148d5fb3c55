/*
 * Handles the sort-rule choice on the guide-choosing screen: it requests guides again with the
 * chosen sort value and records that value in sortFilter.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.widget.SimpleOnItemSelectListener;

/**
 * 排序的规则
 */

class PartnerSortRuleListener implements SimpleOnItemSelectListener {

    final ChoosePartnerActivity activity;

    PartnerSortRuleListener(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    /**
     * Position 0 maps to 2 and position 1 maps to 1, in both the fourth argument and sortFilter.
     * The third argument is always 0, so the earlier sort choice is not carried over.
     */
    @Override
    public void onItemSelected(int position) {

        // 重新更新请求
        if (position == 0) {
            // genderFilter is not passed, so this request sends 0 for the gender argument while
            // the field keeps its earlier value.
            activity.requestGuides(activity.date, activity.place, 0, 2, 0, 10);
            activity.sortFilter = 2;
        } else if (position == 1) {
            activity.requestGuides(activity.date, activity.place, 0, 1, 0, 10);
            activity.sortFilter = 1;
        }

    }
}
