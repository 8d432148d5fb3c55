// Stand-in for the chat demo's app helper: tracks chat activities in front; with none, a new message goes to the notifier.
package com.easemob.chatuidemo;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class DemoHXSDKHelper extends HXSDKHelper implements EMEventListener {

    private final List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public boolean onInit(Context context) {
        super.onInit(context);
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
        return true;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        if (activityList.isEmpty()) {
            getNotifier().onNewMsg((EMMessage) event.getData());
        }
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public boolean hasUnredMessages() {
        return EMChatManager.getInstance().getUnreadMsgsCount() > 0;
    }
}
