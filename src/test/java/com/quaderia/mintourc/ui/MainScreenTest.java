/*
 * Exercises the main screen against the in-process backend, logging in as a different user per
 * test so bookings do not mix. startMain waits until the schedule request has answered, which sets
 * the guide portrait whether or not a schedule exists; openOrder then waits for a real schedule
 * before tapping it. The tests follow one booking through its states, opened, asked to start,
 * started, and check which screen the same tap opens in each. They also cover the drawer items,
 * the unread mark driven by a chat message, and the login prompt shown when logged out.
 */
package com.quaderia.mintourc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.logister.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** The main screen: the current schedule, the drawer's items, the unread mark, the login prompt. */
public class MainScreenTest extends AppTest {

    private static MainActivity startMain() throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // The portrait is set when the schedule request answers, with or without a schedule.
        waitFor(() -> main.guidePortraitImage.getDrawable() != null);
        return main;
    }

    /** The screen tapping the current order opens. */
    private static Intent openOrder() throws Exception {
        MainActivity main = startMain();
        // schedule_id stays 0 until the current schedule loads, so the tap waits for a real order.
        waitFor(() -> main.currentSchedule.getSchedule_id() != 0);
        main.findViewById(R.id.guide_portrait_image).performClick();
        return startedFrom(main);
    }

    @Test
    public void showsTheCurrentScheduleAndOpensItsScreenByState() throws Exception {
        User user = logIn("13800000001", "secret1");
        // A booking in 2099 stays in the future, so it is always the current schedule.
        int id = book(user, 2, "上海", "2099-05-01");

        MainActivity main = startMain();
        assertEquals("李静", text(main, R.id.guide_name));
        // The date shows as Y年M月D日, then a line break and 前往：with the place.
        assertEquals("2099年05月01日\n前往：上海", text(main, R.id.tourist_date));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pending_schedule_text).getVisibility());

        Intent next = openOrder();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, ((Schedule) next.getSerializableExtra("schedule")).getSchedule_id());

        // Once the guide asks to start, the same tap opens the start-service screen with both the
        // schedule id and the guide id.
        BackendServer.askToStart(id);
        next = openOrder();
        assertEquals(StartServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("schedule_id", 0));
        assertEquals(2, next.getIntExtra("guide_id", 0));

        // After the user starts the service through the API, the order opens the map instead.
        call(done -> api().startService(user.getUserId(), user.getToken(), id, done));
        assertEquals(MapActivity.class.getName(), openOrder().getComponent().getClassName());
    }

    @Test
    public void withoutAScheduleShowsTheNoScheduleTextAndTheOrderOpensNothing() throws Exception {
        // This user has no booking, so the empty-schedule text shows and the guide name is hidden.
        logIn("13800000002", "secret2");
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pending_schedule_text).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.guide_name).getVisibility());
        main.findViewById(R.id.guide_portrait_image).performClick();
        assertNull(startedFrom(main));
    }

    @Test
    public void theDrawerOpensAndEachItemOpensItsScreen() throws Exception {
        logIn("13800000003", "secret3");
        MainActivity main = startMain();
        // The title bar's first child opens the drawer.
        main.titleBar.getChildAt(0).performClick();
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            advance(16);
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));

        // The items and the screens they open are paired by index, so both arrays must keep the
        // same order.
        int[] items = {R.id.main_indent_button, R.id.main_coupon_button, R.id.main_settings_button,
                R.id.main_avatar_image, R.id.main_about_button, R.id.main_service_chat_button};
        Class<?>[] screens = {MyIndentActivity.class, AddCouponActivity.class, SettingsActivity.class,
                MyInfoActivity.class, AboutUsActivity.class, ChatActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Moves the clock on before reading which screen the click started.
            advance(300);
            assertEquals(screens[i].getName(), startedFrom(main).getComponent().getClassName());
        }
    }

    @Test
    public void aNewChatMessageShowsTheUnreadMark() throws Exception {
        logIn("13800000004", "secret4");
        MainActivity main = startMain();
        TextView messageButton = (TextView) main.titleBar.getChildAt(1);
        // Before any message arrives, the message button shows the plain icon.
        assertEquals(R.drawable.message_icon, shadowOf(messageButton.getCompoundDrawables()[2]).getCreatedFromResId());
        try {
            EMChatManager.receiveMessage("guide_1", "明天见");
            advance(10);
            assertEquals(R.drawable.have_new_message_icon,
                    shadowOf(messageButton.getCompoundDrawables()[2]).getCreatedFromResId());
        } finally {
            // The chat manager is reached through getInstance and outlives this test, so the
            // unread count is reset even on failure to keep it from marking later tests.
            EMChatManager.getInstance().getConversation("guide_1").resetUnreadMsgCount();
        }
    }

    @Test
    public void notLoggedInTheLoginPromptShowsAndLeadsToLogin() throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // Logged out, the message button shows the login prompt instead of opening messages.
        main.titleBar.getChildAt(1).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未登录，现在去登录?", shadowOf(prompt).getMessage().toString());
        // The negative button dismisses the prompt without starting anything.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        main.findViewById(R.id.main_indent_button).performClick();
        advance(300);
        // A new prompt must appear for the orders item rather than the dismissed one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != prompt);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        assertEquals(LoginActivity.class.getName(), startedFrom(main).getComponent().getClassName());

        // The about screen needs no login.
        main.findViewById(R.id.main_about_button).performClick();
        advance(300);
        assertEquals(AboutUsActivity.class.getName(), startedFrom(main).getComponent().getClassName());
    }
}
