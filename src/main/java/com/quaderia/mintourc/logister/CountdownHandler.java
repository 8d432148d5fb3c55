/*
 * Turns CountdownTask's messages, handled on this handler's looper, into changes on the
 * PhoneFragment's send-code button: what 1 ends the countdown, and any other what shows the
 * seconds left.
 */
package com.quaderia.mintourc.logister;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final PhoneFragment fragment;

    CountdownHandler(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // Removing the pending runnable here stops the loop. CountdownTask has already
            // re-posted itself through this same handler before this message is handled.
            this.fragment.countdownHandler.removeCallbacks(this.fragment.countdownRunnable);
            this.fragment.sendCodeView.setEnabled(true);
            this.fragment.sendCodeView.setText("重新发送");
        } else {
            // For example, countdownSeconds 59 shows the resend label with (59S).
            this.fragment.sendCodeView.setText("重新发送(" + this.fragment.countdownSeconds + "S)");
        }
    }

}
