/*
 * Dialog button listener that finishes SplashActivity when clicked, giving the splash screen's
 * dialog a way to exit.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;

/**
 * Dialog 对话框的事件点击
 * 为SplashActivity 提供一个退出对话框
 * 点击此对话框之后退出 SplashActivity
 */

class SplashExitListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
