/*
 * TimerTask that runs on the Timer's thread, so it posts the status TextView with what 12 to
 * SplashActivity's shared delayHandler instead of touching the view.
 */
package com.quaderia.mintourc.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 计时任务类
 * 发送消息给 SplashActivity 的 Handler, 更新状态文字
 */

class SplashTimerTask extends TimerTask {

    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.obj = activity.statusText;
        msg.what = 12;
        SplashActivity.delayHandler.sendMessage(msg);
    }
}
