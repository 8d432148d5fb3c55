/*
 * Runnable that navigates on from the splash screen with no delay and a bind-failure message when
 * the push SDK is supported but login has not yet been handled.
 */
package com.quaderia.mintourc.ui;

/**
 * 推送绑定的检查
 */

class PushBindChecker implements Runnable {

    final SplashActivity activity;

    PushBindChecker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 推送服务可用但还未完成绑定时提示失败
        if (activity.sdkSupported) {
            if (!activity.loginHandled) {
                activity.navigateAfterDelay("推送服务绑定失败!", 0L);
            }
        }
    }
}
