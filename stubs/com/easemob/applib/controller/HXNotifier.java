// Stand-in for the chat demo's notifier: a new message posts a notification opening the launch screen with "NewMessage".
package com.easemob.applib.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMMessage;

public class HXNotifier {

    private static final int NOTIFY_ID = 341;
    private final Context context;
    private final HXSDKModel model;

    HXNotifier(Context context, HXSDKModel model) {
        this.context = context;
        this.model = model;
    }

    public void onNewMsg(EMMessage message) {
        if (!model.getSettingMsgNotification()) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("NewMessage", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int defaults = (model.getSettingMsgSound() ? Notification.DEFAULT_SOUND : 0)
                | (model.getSettingMsgVibrate() ? Notification.DEFAULT_VIBRATE : 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(message.getText())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
    }
}
