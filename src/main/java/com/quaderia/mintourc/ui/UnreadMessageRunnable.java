/*
 * Shows the title bar's reminder when the chat manager reports any unread messages, and hides it
 * when the count is zero or less.
 */
package com.quaderia.mintourc.ui;

import com.easemob.chat.EMChatManager;

class UnreadMessageRunnable implements Runnable {
    final MainActivity activity;

    UnreadMessageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
            activity.titleBar.setRemindVisible(true);
        } else {
            activity.titleBar.setRemindVisible(false);
        }
    }
}
