// Stand-in for the chat demo's settings model: whether a new chat message notifies, sounds and vibrates.
package com.easemob.applib.model;

public class HXSDKModel {

    private boolean msgNotification = true;
    private boolean msgSound = true;
    private boolean msgVibrate = true;

    public boolean getSettingMsgNotification() {
        return msgNotification;
    }

    public void setSettingMsgNotification(boolean enabled) {
        msgNotification = enabled;
    }

    public boolean getSettingMsgSound() {
        return msgSound;
    }

    public void setSettingMsgSound(boolean enabled) {
        msgSound = enabled;
    }

    public boolean getSettingMsgVibrate() {
        return msgVibrate;
    }

    public void setSettingMsgVibrate(boolean enabled) {
        msgVibrate = enabled;
    }
}
