/*
 * Tests the settings screen, the about screen and the agreement page opened from the order detail
 * menu, against BackendServer. latestMessage and confirm act on the most recent AlertDialog, so
 * waitFor can poll until a given message is showing. Each setting is checked everywhere it is
 * kept: SharedPreferences, the chat SDK model, MyApp, the server and the screens started next.
 */
package com.quaderia.mintourc.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.pgyersdk.activity.FeedbackActivity;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.logister.LoginActivity;
import com.quaderia.mintourc.ui.AboutUsActivity;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.OrderDetailActivity;
import com.quaderia.mintourc.ui.SettingsActivity;
import com.quaderia.mintourc.ui.WebViewActivity;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.widget.CusWebView;
import com.quaderia.mintourc.widget.SimpleListDialog;
import com.quaderia.mintourc.widget.TitleBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Settings (notifications, cache, update check, feedback, logout), the about screen and the agreement page. */
public class SettingsTest extends AppTest {

    static final String PHONE = "13900000016";

    /**
     * Returns null when no dialog exists or the last one was dismissed. After confirm(), a poll
     * therefore waits for a new dialog instead of matching the old one.
     */
    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void confirm() {
        // Clicks the positive button of the most recent alert dialog.
        clickYes(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationsOffAndOnAreKeptAndAppliedToTheChat() throws Exception {
        logIn(PHONE, "secret1");
        SettingsActivity settings = start(SettingsActivity.class, intent(SettingsActivity.class));
        // Notifications start switched on.
        assertTrue(settings.findViewById(R.id.notify_switch).isSelected());
        settings.findViewById(R.id.notify_switch).performClick();
        // The default passed is true, so this holds only if the click wrote false under
        // ReceiveNotify.
        assertFalse(settings.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("ReceiveNotify", true));
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());
        assertFalse(MyApp.getInstance().isReceiveNotify());

        // A fresh screen reads the saved setting, so its switch starts off.
        SettingsActivity again = start(SettingsActivity.class, intent(SettingsActivity.class));
        assertFalse(again.findViewById(R.id.notify_switch).isSelected());
        again.findViewById(R.id.notify_switch).performClick();
        assertTrue(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());
        assertTrue(MyApp.getInstance().isReceiveNotify());
    }

    @Test
    public void theCacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(StoragePaths.storageDir + "avatar", "cached");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 5000 bytes are about 4.9 KB (5000 / 1024), so the shown size ends in KB rather than
            // B.
            out.write(new byte[5000]);
        }
        SettingsActivity settings = start(SettingsActivity.class, intent(SettingsActivity.class));
        waitFor(() -> text(settings, R.id.cache_size).endsWith("KB"));
        settings.findViewById(R.id.clear_cache_layout).performClick();
        assertEquals("确定删除本应用的所有缓存？", latestMessage());
        // Confirming deletes the cache. The size then reads 0 B and the row is disabled, since
        // nothing is left to clear.
        confirm();
        waitFor(() -> text(settings, R.id.cache_size).equals("0 B"));
        assertFalse(cached.exists());
        assertFalse(settings.findViewById(R.id.clear_cache_layout).isEnabled());
    }

    @Test
    public void anUpdateCheckFindsNoneThenTheNewerVersion() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, intent(SettingsActivity.class));
        // The row with id service_agreement starts the update check.
        settings.findViewById(R.id.service_agreement).performClick();
        waitFor(() -> "当前版本已是最新".equals(latestMessage()));
        // Dismissing this dialog makes latestMessage return null until the next check shows its
        // own.
        confirm();

        // Once the server publishes version 1.1, the same check offers it and the row names it.
        BackendServer.publishVersion(2, "1.1");
        settings.findViewById(R.id.service_agreement).performClick();
        waitFor(() -> "发现新版本1.1，下载更新？".equals(latestMessage()));
        assertEquals("可更新至1.1版本", text(settings, R.id.update_info));
        confirm();
        Intent download = startedFrom(settings);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Confirming opens the download link with ACTION_VIEW.
        assertEquals("https://api.travelapp.example/travelapp/download/mintourc.apk", download.getDataString());
        // A new settings screen shows the update at once, so the version found was kept.
        assertEquals("可更新至1.1版本", text(start(SettingsActivity.class, intent(SettingsActivity.class)), R.id.update_info));
    }

    @Test
    public void aShakeOpensTheFeedback() {
        SensorManager sensors = (SensorManager) MyApp.getInstance().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the screen starts, so it exists when the screen
        // registers its listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SettingsActivity settings = start(SettingsActivity.class, intent(SettingsActivity.class));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {30, 20, 10}).setTimestamp(500000000L).build());
        assertEquals(FeedbackActivity.class.getName(), startedFrom(settings).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheServerTheChatAndTheLocalUser() throws Exception {
        User user = logIn(PHONE, "secret1");
        // An unread message before logout lets the unread-count check show that logout cleared it.
        // advance(0) runs the message's posted delivery.
        EMChatManager.receiveMessage("guide_1", "你好");
        advance(0);
        // An Email value is stored so that its removal by logout can be checked.
        MyApp.getInstance().getSharedPreferences("Account", Context.MODE_PRIVATE).edit().putString("Email", PHONE).commit();
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.main_settings_button).performClick();
        advance(300);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = start(SettingsActivity.class, opened);
        settings.findViewById(R.id.logout).performClick();
        assertEquals("确认退出登录？", latestMessage());
        confirm();
        waitFor(settings::isFinishing);

        assertNull(MyApp.getInstance().getCurrentUser());
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        assertNull(settings.getSharedPreferences("Account", Context.MODE_PRIVATE).getString("Email", null));
        ErrorInfo[] error = new ErrorInfo[1];
        // A request with the old token must now fail, showing that the server ended the session.
        new ApiClient(main).listMyCoupons(user.getUserId(), user.getToken(), new ApiCallback() {
            @Override
            public void onError(ErrorInfo info) {
                error[0] = info;
            }

            @Override
            public void onSuccess(JSONObject response) {
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals(10, error[0].getCode());

        // Logout starts MainActivity, and the result it leaves makes the main screen finish and
        // open LoginActivity.
        assertEquals(MainActivity.class.getName(), startedFrom(settings).getComponent().getClassName());
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedFrom(main).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppVersionAndTheOrderDetailMenuOpensTheAgreementPage() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.main_about_button).performClick();
        advance(300);
        AboutUsActivity about = start(AboutUsActivity.class, startedFrom(main));
        assertEquals("1.0", text(about, R.id.setting_about_version));

        // A schedule with only an id and a date is enough for the detail screen to show its cancel
        // menu.
        Schedule schedule = new Schedule();
        schedule.setSchedule_id(1);
        schedule.setSchedule_date("2030-01-01");
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("schedule", schedule));
        detail.findViewById(R.id.cancelButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleListDialog);
        // Menu item 1 opens the agreement page. The clock is advanced 210 ms before the started
        // page is read.
        choose(1);
        advance(210);
        WebViewActivity page = start(WebViewActivity.class, startedFrom(detail));
        TitleBar title = (TitleBar) page.findViewById(R.id.title_bar);
        // The title bar's third child holds the page title.
        assertEquals("用户协议", ((TextView) title.getChildAt(2)).getText().toString());
        // The page loads in the WebView held in CusWebView's webView field.
        WebView web = ((CusWebView) page.findViewById(R.id.webview)).webView;
        assertEquals("http://www.travelapp.example/xieyi.php", shadowOf(web).getLastLoadedUrl());
    }
}
