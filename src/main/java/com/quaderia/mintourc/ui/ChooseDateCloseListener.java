/*
 * Closes the date-selection screen on click by finishing ChooseDateActivity, returning to the
 * screen that started it.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

/**
 * 退出日期选择事件
 */

class ChooseDateCloseListener implements View.OnClickListener {

    final ChooseDateActivity activity;

    ChooseDateCloseListener(ChooseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
