/*
 * Routes the guide detail page's back button through onBackPressed, so it behaves like the device
 * back key.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

/**
 * 导购详情页的返回按钮点击
 */

class DetailBackClickListener implements View.OnClickListener {

    final ChoosePartnerDetailActivity activity;

    DetailBackClickListener(ChoosePartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
