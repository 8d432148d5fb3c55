/*
 * Exercises login end to end through LoginActivity against BackendServer. Each test starts with
 * two accounts, one keyed by phone and one by email, and with NetworkClient.pushToken emptied, so
 * push counts as unbound until a test calls PushManager.startWork. The tests cover each outcome of
 * the login button: success with saved credentials and a chat session, refused credentials, a
 * malformed account caught before any request, the two push-bind dialogs, and notifications queued
 * while logged out.
 */
package com.quaderia.mintourc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.logister.LoginActivity;
import com.quaderia.mintourc.reciver.PushReciver.PushMessage;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.MessageActivity;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.NetworkClient;
import com.quaderia.mintourc.widget.TitleBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Log in: LoginActivity with LoginFragment, reached through the main screen's login prompt. */
public class LoginTest extends AppTest {

    static final String PHONE = "13800138000";
    static final String EMAIL = "tourist@example.com";
    /**
     * Well formed but never added to the server, so its refusal must come from the server and not
     * from local checks.
     */
    static final String UNKNOWN = "13900139000";

    @Before
    public void twoAccounts() {
        BackendServer.addAccount(PHONE, "secret1", "游客00", 1);
        BackendServer.addAccount(EMAIL, "secret2", "游客om", 2);
        // a fresh start: no push channel bound yet
        NetworkClient.pushToken = "";
    }

    @Test
    public void logsInFromTheLauncherThroughTheMainScreensPrompt() throws Exception {
        // reached() follows the splash screen to the intent it started; MainActivity is built from
        // that same intent.
        MainActivity main = start(MainActivity.class, reached());
        // While logged out, a tap on messages shows a prompt, and its positive button leads to
        // LoginActivity.
        clickMessages(main);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        clickYes(prompt);
        Intent toLogin = startedFrom(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, toLogin);

        type(login, PHONE, "secret1");
        // LoginActivity finishes itself once login completes, so isFinishing serves as the success
        // signal.
        waitFor(login::isFinishing);

        User user = MyApp.getInstance().getCurrentUser();
        assertEquals(PHONE, user.getPhone());
        // The chat client's current user must match the profile's hxId.
        assertEquals(user.getHxId(), EMChatManager.getInstance().getCurrentUser());
        SharedPreferences account = login.getSharedPreferences("Account", 0);
        // The phone number is stored under the key Email. The password is stored shifted, and
        // CryptoUtil.shiftBackward restores it.
        assertEquals(PHONE, account.getString("Email", null));
        assertEquals("secret1", CryptoUtil.shiftBackward(account.getString("Password", null)));
        // the main screen now knows the user: messages open instead of the login prompt
        Intent toMain = startedFrom(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main = start(MainActivity.class, toMain);
        clickMessages(main);
        // Moves the clock 300 ms so that a delayed start of MessageActivity takes place.
        advance(300);
        assertEquals(MessageActivity.class.getName(), startedFrom(main).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrUnknownAccountFailsAndStays() throws Exception {
        // Binds push so that the tap reaches the server instead of stopping at the retry dialog.
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        // The email account with the phone account's password, and a phone number with no account,
        // both end in the same 登陆失败 toast.
        for (String account : new String[] {EMAIL, UNKNOWN}) {
            // Reset so the wait below sees this round's toast and not the one before it.
            ShadowToast.reset();
            type(login, account, "secret1");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertNull(MyApp.getInstance().getCurrentUser());
        // A failed login leaves nothing saved.
        assertNull(login.getSharedPreferences("Account", 0).getString("Email", null));
    }

    @Test
    public void malformedAccountSendsNothing() throws Exception {
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        // Ten digits: one short of the eleven-digit phone numbers used elsewhere, and not an email
        // either.
        type(login, "1380013800", "secret1");
        // Checked at once with no wait, because the refusal happens before any request.
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
        // no "登陆中..." progress: no request went out
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutPushBindTheRetryDialogShowsAndRetryBinds() throws Exception {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        // There is no startWork here, so the empty pushToken makes the tap stop at the retry
        // dialog.
        type(login, EMAIL, "secret2");
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("推送服务绑定失败，是否重试！", shadowOf(retry).getMessage().toString());
        clickYes(retry);
        assertEquals("正在重新初始化推送服务，请稍后...", ShadowToast.getTextOfLatestToast());

        // A second tap after the retry completes the login.
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(EMAIL, MyApp.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void whenTheRetryFailsTooTheNextTapLogsInWithoutPush() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, EMAIL, "secret2");
        // The network is cut only while the retry is confirmed, so the rebind fails; it is
        // restored for the login request itself.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickYes((AlertDialog) ShadowDialog.getLatestDialog());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        login.findViewById(R.id.button_login).performClick();
        // After a failed retry the next tap shows a different notice, and confirming it logs in
        // without push.
        AlertDialog fallback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("mintour推送暂时不支持您的手机！", shadowOf(fallback).getMessage().toString());
        clickYes(fallback);
        waitFor(login::isFinishing);
        assertEquals(EMAIL, MyApp.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void startRequestsThatCameWhileLoggedOutEachGetANotificationAtLogin() throws Exception {
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
        // Two start requests arrive as push messages while nobody is logged in; advance(0) lets
        // the receiver handle them.
        for (int schedule : new int[] {7, 8}) {
            PushManager.deliverMessage(new JSONObject().put("msg_type", PushMessage.Apply_start)
                    .put("aps", new JSONObject().put("alert", "导购员申请开始").put("sound", "default"))
                    .put("schedule_id", schedule).put("schedule_date", "2030-05-01").put("service_area", "北京").toString());
        }
        advance(0);
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, PHONE, "secret1");
        waitFor(login::isFinishing);
        NotificationManager notifications = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int schedule : new int[] {7, 8}) {
            // Each notification is looked up with its schedule id as the notification id, and the
            // intent saved in its PendingIntent carries the same schedule_id extra.
            Intent opens = shadowOf(shadowOf(notifications).getNotification(schedule).contentIntent).getSavedIntent();
            assertEquals(schedule, opens.getIntExtra("schedule_id", 0));
        }
    }

    /**
     * Child 1 of TitleBar is its right button, because of the order in which its constructor adds
     * children.
     */
    private static void clickMessages(MainActivity main) {
        ((TitleBar) main.findViewById(R.id.main_title_bar)).getChildAt(1).performClick();
    }

    /**
     * Fills both fields and taps login; the caller asserts the outcome.
     */
    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.textView_Account)).setText(account);
        ((EditText) login.findViewById(R.id.textView_Password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }
}
