// Stand-in for the Easemob chat client: answers on the main thread, keeps conversations in memory; receiveMessage and
// openAccount (the booking server opening a customer's chat account) are the service's part.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private static final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The service's part: the booking server opens the account with its password. */
    public static synchronized void openAccount(String username, String password) {
        accounts.put(username, password);
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        final boolean refused;
        synchronized (EMChatManager.class) {
            // A username with no opened account logs in here with any non-empty password, whereas
            // Easemob's server rejects unknown users.
            refused = accounts.containsKey(username) && !accounts.get(username).equals(password);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    callback.onError(-1, "用户名或密码为空");
                    return;
                }
                if (refused) {
                    callback.onError(-2, "密码错误");
                    return;
                }
                currentUser = username;
                callback.onSuccess();
            }
        });
    }

    public void logout(final EMCallBack callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                conversations.clear();
                callback.onSuccess();
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    // Conversations are kept in memory only, so there is nothing to load.
    public void loadAllConversations() {
    }

    // No notification count is kept while the app is in the background, so there is nothing to reset.
    public void activityResumed() {
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        // The message is only stored in the local conversation and never reaches the other user,
        // whereas Easemob sends it through its server.
        getConversation(message.getTo()).addMessage(message, false);
    }

    /** The chat service's part: a message from the given user reaches the logged-in user. */
    public static void receiveMessage(final String from, final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EMMessage message = new EMMessage(from, instance.currentUser, text);
                instance.getConversation(from).addMessage(message, true);
                EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
                for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry
                        : new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(instance.listeners.entrySet())) {
                    if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                        entry.getKey().onEvent(event);
                    }
                }
            }
        });
    }
}
