/*
 * Leaves the splash screen for MainActivity. It first shows an optional message and carries over
 * the NewMessage flag from the intent that opened the splash.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.Logger;

/**
 * 数据发送
 * 将当前的信息发送到新的位置中
 * SplashActivity 发送数据到 MainActivity
 */

class SplashStartRunnable implements Runnable {

    final SplashActivity activity;
    private final String message;

    SplashStartRunnable(SplashActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (message != null) {
            activity.showToast(message);
        }

        // A missing NewMessage extra counts as false.
        boolean showMessage = activity.getIntent().getBooleanExtra(
                "NewMessage", false);

        Intent intent = new Intent(activity.context, MainActivity.class);
        intent.putExtra("NewMessage", showMessage);
        activity.startActivity(intent);
        // The transition is set right after startActivity so the slide animations apply to this
        // switch; finish then drops the splash screen.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        activity.finish();
        Logger.info(getClass().getName(), "startActivity---MainActivity");
    }
}
