/*
 * Ends the splash screen's auto-login step: success and failure both navigate onward after the
 * same delay, and only the failure path passes a message for the activity to show.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.util.ErrorInfo;

/**
 * 自动登陆的回调
 */

class AutoLoginCallback extends TaskCallback {

    final SplashActivity activity;
    private final long delay;

    AutoLoginCallback(SplashActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void onComplete() {
        activity.navigateAfterDelay(null, delay);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        activity.navigateAfterDelay("自动登陆失败", delay);
    }
}
