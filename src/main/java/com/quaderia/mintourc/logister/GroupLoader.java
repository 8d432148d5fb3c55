/*
 * Work handed to the UI thread after a successful chat login: shows the LoginFragment's pending
 * push notifications, then loads the chat SDK's groups and conversations.
 */
package com.quaderia.mintourc.logister;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class GroupLoader implements Runnable {
    final LoginCallback callback;

    GroupLoader(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loginTask.fragment.showPendingPushNotifications();
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }

}
