/*
 * Handler that refreshes MessageActivity's list adapter when a message with what equal to 2222
 * arrives; it ignores every other code.
 */
package com.quaderia.mintourc.ui;

import android.os.Handler;
import android.os.Message;

class MessageRefreshHandler extends Handler {
    final MessageActivity activity;

    MessageRefreshHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2222) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
