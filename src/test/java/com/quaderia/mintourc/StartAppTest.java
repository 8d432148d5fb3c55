/*
 * Checks where the start path through SplashActivity ends up: with no stored account, with a
 * stored account that still logs in, with a stored password that no longer works, and with no
 * network. reached() supplies the intent the splash started. storeAccount writes the preferences a
 * login leaves behind. goOffline removes the active network and broadcasts the change so the app's
 * receivers notice it.
 */
package com.quaderia.mintourc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.SplashActivity;
import com.quaderia.mintourc.util.CryptoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The start: the Application, then the launcher's SplashActivity, reporting the screen it reaches. */
public class StartAppTest extends AppTest {

    @Test
    public void startsAndReachesTheMainScreen() throws Exception {
        Intent next = reached();
        System.out.println("started, reached: " + next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logsInByItselfWithTheStoredAccount() throws Exception {
        // addAccount returns the new user's id, which the automatic login must put on the current
        // user.
        int userId = BackendServer.addAccount("13800138000", "secret1", "游客00", 1);
        // The account goes under the "Email" key even when it is a phone number.
        storeAccount("13800138000", "secret1");
        assertEquals(MainActivity.class.getName(), reached().getComponent().getClassName());
        assertEquals(userId, MyApp.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void goesOnWithoutUserWhenTheStoredPasswordNoLongerHolds() throws Exception {
        BackendServer.addAccount("tourist@example.com", "secret2", "游客om", 2);
        // The stored password differs from the account's, so the automatic login fails, yet the
        // main screen is still reached, with a toast and no current user.
        storeAccount("tourist@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), reached().getComponent().getClassName());
        assertEquals("自动登陆失败", ShadowToast.getTextOfLatestToast());
        assertNull(MyApp.getInstance().getCurrentUser());
    }

    @Test
    public void offlineThePushBindFailsAndItGoesOnAtOnce() {
        // The network is gone before the splash is created, and advance(0) alone is enough for the
        // bind failure and the main screen, so nothing waits.
        goOffline();
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        advance(0);
        assertEquals("推送绑定失败！请重新登陆！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedFrom(splash).getComponent().getClassName());
    }

    @Test
    public void networkLostWhileWaitingShowsTheNoticeAfterItsWait() {
        // The activity is created while still online and loses the network before start. Nothing
        // is started at 2400 ms, but by 2500 ms the notice and the main screen appear, so the wait
        // lies between those two times.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                intent(SplashActivity.class)).create();
        goOffline();
        SplashActivity splash = controller.start().resume().visible().get();
        advance(2400);
        assertNull(startedFrom(splash));
        advance(100);
        assertEquals("网络不给力，请检查网络连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedFrom(splash).getComponent().getClassName());
    }

    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With the active network set to null, getActiveNetworkInfo returns null; the broadcast
        // lets registered connectivity receivers react.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The account as a login stores it: the password kept shifted. */
    private static void storeAccount(String account, String password) {
        // commit writes synchronously, so the values are in place before the splash reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Account", 0).edit().putString("Email", account)
                .putString("Password", CryptoUtil.shiftForward(password)).commit();
    }
}
