/*
 * Routes the web page screen's back button through onBackPressed, matching the device back key.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

/**
 * 网页的返回按钮点击
 */

class WebViewBackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
