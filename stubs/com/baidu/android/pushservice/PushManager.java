// Stand-in for the Baidu push client: startWork binds at once when there is a network (onBind with a channel id), else
// onBind reports an error; deliverMessage is the push service's part.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class PushManager {

    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /**
     * Random for each process run, whereas Baidu's push server assigns these ids.
     */
    private static final String USER_ID = String.valueOf(UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE);
    private static final String CHANNEL_ID = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    private static Context appContext;
    private static boolean bound;

    public static void startWork(Context context, int loginType, String apiKey) {
        appContext = context.getApplicationContext();
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(appContext.getPackageName());
        intent.putExtra("method", "method_bind");
        NetworkInfo network = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Only the network is checked and the answer comes at once; Baidu's client registers with
        // its server first.
        bound = network != null && network.isConnected();
        intent.putExtra("error_code", bound ? 0 : 1);
        intent.putExtra("appid", apiKey);
        if (bound) {
            intent.putExtra("user_id", USER_ID);
            intent.putExtra("channel_id", CHANNEL_ID);
        }
        intent.putExtra("request_id", UUID.randomUUID().toString());
        appContext.sendBroadcast(intent);
    }

    public static boolean isConnected(Context context) {
        return bound;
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
