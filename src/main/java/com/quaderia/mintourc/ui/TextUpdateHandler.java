/*
 * Handler that, for messages with what 12 such as SplashTimerTask's, casts obj to a TextView and
 * sets its text to timer_update. Other codes are ignored.
 */
package com.quaderia.mintourc.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.quaderia.mintourc.R;

/**
 * 使用 Handler 更新UI
 * 收到消息后更新传入的 TextView 的文字
 */

class TextUpdateHandler extends Handler{
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                TextView textView = (TextView) msg.obj;
                textView.setText(R.string.timer_update);
                break;
        }
    }
}
