/*
 * Tests PushReciver's handling of pass-through push messages and push rebinding when the network
 * returns. Push is bound before each test. Messages arrive either from BackendServer or as JSON
 * built by message() and passed to PushManager.deliverMessage, and advance(0) lets them be
 * handled. Each test then checks the notification posted under id 2 and the activity its pending
 * intent opens. It also checks the messages kept by MyApp and the flag left in the "PushMessage"
 * preferences.
 */
package com.quaderia.mintourc.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.android.pushservice.PushManager;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.reciver.PushReciver.PushMessage;
import com.quaderia.mintourc.ui.ServiceFinishActivity;
import com.quaderia.mintourc.ui.SplashActivity;
import com.quaderia.mintourc.ui.StartServiceActivity;
import com.quaderia.mintourc.util.NetworkClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Push messages reaching PushReciver, and push resuming when the network comes back. */
public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bindPush() {
        PushManager.startWork(app, 0, "YOUR_BAIDU_PUSH_API_KEY");   // as the app's start does
        // Runs the bind so the push token is set before the test starts.
        advance(0);
    }

    @Test
    public void anApplyToStartIsStoredNotifiedAndOpensStartService() throws Exception {
        // book returns the schedule id, which must come back both in the notification's intent and
        // in the stored message.
        int schedule = book(logIn("13700000001", "secret1"), 1, "北京", "2030-05-01");
        BackendServer.askToStart(schedule);
        advance(0);
        Notification notification = notification();
        assertEquals("导购员申请开始", shadowOf(notification).getContentText().toString());
        // getSavedIntent exposes what the pending intent would start when tapped.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartServiceActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(schedule, opens.getIntExtra("schedule_id", 0));
        PushMessage stored = MyApp.getInstance().getPushMessages().get(0);
        assertEquals(PushMessage.Apply_start, stored.getMsg_type());
        assertEquals(schedule, stored.getSchedule_id());
    }

    @Test
    public void aFinishedServiceTellsTheMapAndOpensServiceFinishUnlessAnOrderIsSelected() throws Exception {
        logIn("13700000002", "secret2");
        PushManager.deliverMessage(message(PushMessage.HadFinish));
        advance(0);
        // findFirst().get() throws if no broadcast with this action was sent.
        Intent told = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.quaderia.mintourc.ui.MapActivity.Finished".equals(i.getAction())).findFirst().get();
        assertTrue(told.getBooleanExtra("Finished", false));
        Intent opens = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(ServiceFinishActivity.class.getName(), opens.getComponent().getClassName());
        // Schedule 7 is the id message() always puts in the payload.
        assertEquals(7, opens.getIntExtra("schedule_id", 0));

        // With the selected index equal to the message's schedule 7, the next notification's
        // intent names no component, so tapping it opens no activity.
        MyApp.getInstance().setSelectedIndex(7);
        PushManager.deliverMessage(message(PushMessage.Apply_start));
        advance(0);
        assertNull(shadowOf(notification().contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void aLoggedOutUserIsSentToTheSplashScreenAndTheMessageIsFlagged() throws Exception {
        // No user is logged in, so the notification leads to the splash screen; the message is
        // still stored and flagged in the preferences.
        PushManager.deliverMessage(message(PushMessage.Apply_start));
        advance(0);
        Intent opens = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, MyApp.getInstance().getPushMessages().size());
        assertTrue(app.getSharedPreferences("PushMessage", 0).getBoolean("haveMessage", false));
    }

    @Test
    public void nothingIsPostedWhenNotificationsAreOffOrTheTypeIsUnknown() throws Exception {
        // With notifications off, nothing is posted, but the message is still stored.
        MyApp.getInstance().setReceiveNotify(false);
        PushManager.deliverMessage(message(PushMessage.Apply_start));
        advance(0);
        assertEquals(0, shadowOf(manager()).size());
        assertEquals(1, MyApp.getInstance().getPushMessages().size());

        MyApp.getInstance().setReceiveNotify(true);
        // An unknown type posts nothing and is not stored either, since the count stays at 1.
        PushManager.deliverMessage(message(PushMessage.HadRefund));
        advance(0);
        assertEquals(0, shadowOf(manager()).size());
        assertEquals(1, MyApp.getInstance().getPushMessages().size());
    }

    @Test
    public void pushWorkResumesWhenTheNetworkComesBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(0);
        assertFalse(MyApp.getInstance().isNetworkAvailable());

        // Creating the splash while offline shows the push failure toast and leaves the token
        // empty.
        Robolectric.buildActivity(SplashActivity.class).create();
        advance(0);
        assertTrue(ShadowToast.showedToast("推送服务未能成功开启"));
        assertEquals("", NetworkClient.pushToken);

        // Only the connectivity broadcast follows the restore, so rebinding and the new token come
        // from the network-change handling, not from a new splash.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(0);
        assertTrue(MyApp.getInstance().isNetworkAvailable());
        assertTrue(PushManager.isConnected(app));
        assertFalse(NetworkClient.pushToken.isEmpty());
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification() {
        // Every notification checked here is posted under id 2, and a later one replaces the
        // earlier; a missing one fails at this point.
        Notification notification = shadowOf(manager()).getNotification(2);
        assertTrue(notification != null);
        return notification;
    }

    /** A pass-through message of the given type, as the server sends it, for schedule 7. */
    private static String message(String type) throws Exception {
        return new JSONObject().put("aps", new JSONObject().put("alert", "游伴王磊").put("sound", "default"))
                .put("msg_type", type).put("schedule_id", 7).put("schedule_date", "2030-05-01")
                .put("service_area", "北京").toString();
    }
}
