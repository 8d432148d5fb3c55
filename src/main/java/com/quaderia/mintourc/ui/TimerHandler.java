/*
 * Each time message 1 arrives, computes the time since MapActivity.serviceStartTime, stores it in
 * elapsedSeconds and redraws the static elapsed-time label.
 */
package com.quaderia.mintourc.ui;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The result is whole seconds. E.g. 3725 s gives 3725/3600 = 1 hour, (3725%3600)/60 =
            // 2 minutes and 3725%60 = 5 seconds. Minutes and seconds of 9 or less get a leading 0,
            // and hours get none.
            MapActivity.elapsedSeconds = (System.currentTimeMillis() - MapActivity.serviceStartTime) / 1000;
            // The label is a static field that may be null, so the text is only set while it
            // exists.
            if (MapActivity.elapsedTimeText != null) {
                MapActivity.elapsedTimeText.setText(MapActivity.elapsedSeconds / 3600 + "小时" +
                        (((MapActivity.elapsedSeconds % 3600) / 60) <= 9
                                ? "0" + ((MapActivity.elapsedSeconds % 3600) / 60) : (MapActivity.elapsedSeconds % 3600) / 60)
                        + "分钟" + ((MapActivity.elapsedSeconds % 60) <= 9
                        ? "0" + (MapActivity.elapsedSeconds % 60) : (MapActivity.elapsedSeconds % 60)) + "秒");
            }
        }
    }
}
