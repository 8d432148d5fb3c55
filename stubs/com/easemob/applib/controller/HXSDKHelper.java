// Stand-in for the chat demo's SDK helper: the one instance the app makes, with the chat id, settings model and notifier.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

public class HXSDKHelper {

    private static HXSDKHelper instance;
    private final HXSDKModel model = new HXSDKModel();
    private HXNotifier notifier;
    private String hxId;
    private String password;

    public HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public boolean onInit(Context context) {
        notifier = new HXNotifier(context, model);
        return true;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        setPassword(null);
        // The unbindDeviceToken argument is ignored here; the demo helper passes it to the chat
        // manager's logout.
        EMChatManager.getInstance().logout(callback);
    }
}
