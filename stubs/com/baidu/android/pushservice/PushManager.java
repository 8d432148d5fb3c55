// Stand-in for the Baidu push client: startWork binds at once (onBind with a channel id); deliverMessage is the push service's part.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    private static final String USER_ID = String.valueOf(UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE);
    private static final String CHANNEL_ID = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    private static Context appContext;

    public static void startWork(Context context, int loginType, String apiKey) {
        appContext = context.getApplicationContext();
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(appContext.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_code", 0);
        intent.putExtra("appid", apiKey);
        intent.putExtra("user_id", USER_ID);
        intent.putExtra("channel_id", CHANNEL_ID);
        intent.putExtra("request_id", UUID.randomUUID().toString());
        appContext.sendBroadcast(intent);
    }

    public static boolean isConnected(Context context) {
        return appContext != null;
    }

    /** The push service's part: a pass-through message reaches the bound app's onMessage. */
    public static void deliverMessage(String message) {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(appContext.getPackageName());
        intent.putExtra("message_string", message);
        appContext.sendBroadcast(intent);
    }
}
