/*
 * Closes the guide list on click by finishing ChoosePartnerActivity, returning to the screen that
 * started it.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

/**
 * 关闭导购列表
 */

class PartnerCloseClickListener implements View.OnClickListener {

    final ChoosePartnerActivity activity;

    PartnerCloseClickListener(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
