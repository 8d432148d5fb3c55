/*
 * Runs a guided service end to end as the user sees it, with BackendServer acting for the guide.
 * askToStart and finishService make the backend push, the push receiver posts a notification, and
 * tapNotification returns the intent a tap would send. The @Before method book gives each test a
 * logged-in user and a booked order. Both are kept in static fields so the static helpers
 * schedule, inService and tapNotification can reach them. Payment answers are returned through
 * pay, and map screens are built with a controller and destroyed at the end of the test.
 */
package com.quaderia.mintourc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import backend.BackendServer;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.baidu.android.pushservice.PushManager;
import com.pingplusplus.android.PaymentActivity;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.ui.MapActivity;
import com.quaderia.mintourc.ui.PayFailedActivity;
import com.quaderia.mintourc.ui.PaySuccessActivity;
import com.quaderia.mintourc.ui.ServiceFinishActivity;
import com.quaderia.mintourc.ui.StartServiceActivity;
import com.quaderia.mintourc.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A service from the guide's ask-to-start to the fee and the rating, as the user goes through it. */
public class ServiceTest extends AppTest {

    /**
     * Set by book before every test. The static helpers read these fields, so each test works on
     * the order booked for it.
     */
    static User user;
    static int scheduleId;

    /** A logged-in user, the push bound as the app's start binds it, and a booking of guide 1 with its deposit paid. */
    @Before
    public void book() throws Exception {
        user = logIn("13800000015", "secret15");
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        scheduleId = book(user, 1, "北京", "2030-05-01");
    }

    @Test
    public void wholeServiceFromAskToStartToRating() throws Exception {
        // The ask to start reaches the user as a notification, and tapping it opens the start
        // screen.
        BackendServer.askToStart(scheduleId);
        Intent opened = tapNotification();
        StartServiceActivity start = start(StartServiceActivity.class, opened);
        // The buttons stay disabled until the screen has loaded the order.
        waitFor(() -> start.findViewById(R.id.accept_button).isEnabled());
        // On this screen date_text holds the guide's name and guide_name_text holds the fee rule.
        assertEquals("王磊", text(start, R.id.date_text));
        assertEquals("服务费每小时80元，不足1小时按1小时计", text(start, R.id.guide_name_text));
        start.findViewById(R.id.accept_button).performClick();
        waitFor(start::isFinishing);
        // Accepting sets the order status to 4, while a refused start leaves it at 1, as the
        // refusal test checks.
        assertEquals(4, schedule().getOrder_status());

        // Built with a controller so the map can be destroyed once the test is done with it.
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class, startedFrom(start)).setup();
        BackendServer.guideLocation(1, 39.902, 116.402);
        waitFor(() -> text(map.get(), R.id.guidename).length() > 0);
        LocationManagerProxy.deliverLocation(39.9, 116.4);
        // Two markers are drawn: the user's delivered position and the guide's. The second marker
        // is the guide's, at 39.902.
        waitFor(() -> markers(map.get()).size() == 2);
        // The delivered position also reached the server as the user's location.
        assertEquals(39.9, BackendServer.userLocation(user.getUserId())[0], 1e-4);
        assertEquals(39.902, markers(map.get()).get(1).getPosition().latitude, 1e-6);
        assertEquals("王磊", text(map.get(), R.id.guidename));
        waitFor(() -> text(map.get(), R.id.tour_time).length() > 0);
        String elapsed = text(map.get(), R.id.tour_time);
        // Just after the start, the elapsed time reads 0 hours 00 minutes and some seconds.
        assertTrue(elapsed, elapsed.matches("0小时00分钟\\d\\d秒"));
        // Each poll advances the clock one second until the shown time changes, proving that the
        // timer ticks.
        waitFor(() -> {
            advance(1000);
            return !text(map.get(), R.id.tour_time).equals(elapsed);
        });

        // Finishing the service both shows a dialog on the map and posts a notification that opens
        // the fee screen.
        BackendServer.finishService(scheduleId);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog finished = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("对方已结束服务，请前往评分", shadowOf(finished).getMessage().toString());
        assertEquals(ServiceFinishActivity.class.getName(), tapNotification().getComponent().getClassName());
        // Confirming the dialog closes the map and starts the fee screen.
        clickYes(finished);
        assertTrue(map.get().isFinishing());
        ServiceFinishActivity fee = start(ServiceFinishActivity.class, startedFrom(map.get()));
        map.destroy();
        waitFor(() -> text(fee, R.id.price).length() > 0);
        // Less than an hour is billed as one whole hour: 1 × 80 gives 80.00.
        assertEquals("RMB 80.00", text(fee, R.id.price));
        assertEquals("王磊", text(fee, R.id.guide_name));

        // Without this, the payment screen answers with failure, which the failed-payment test
        // relies on.
        PaymentActivity.setNextResult("success");
        fee.findViewById(R.id.pay_option_two).performClick();
        pay(fee);
        // The order is marked paid on the backend after the payment screen has answered success.
        BackendServer.markPaid(scheduleId);
        PaySuccessActivity rate = start(PaySuccessActivity.class, startedFrom(fee));
        assertEquals("请对王磊本次服务评分", text(rate, R.id.hintText));
        RatingBar stars = (RatingBar) rate.findViewById(R.id.ratingBar);
        stars.setRating(0);
        // The bar does not go below one star, so setting 0 reads back as 1.
        assertEquals(1f, stars.getRating(), 0);
        stars.setRating(4);
        rate.findViewById(R.id.ratingButton).performClick();
        // Submitting a rating opens the share dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        JSONObject guide = call(done -> api().queryGuides("2030-06-01", "北京", 0, 2, 0, 1, done))
                .getJSONArray("guide_info_list").getJSONObject(0);
        // The first guide this query returns must show score_num 13 after the rating.
        assertEquals(13, guide.getInt("score_num"));
    }

    @Test
    public void aRefusedStartTellsTheServerAndCloses() throws Exception {
        BackendServer.askToStart(scheduleId);
        StartServiceActivity start = start(StartServiceActivity.class, tapNotification());
        waitFor(() -> start.findViewById(R.id.reject_button).isEnabled());
        start.findViewById(R.id.reject_button).performClick();
        waitFor(start::isFinishing);
        assertEquals("您拒绝了开始服务!", ShadowToast.getTextOfLatestToast());
        // A refusal starts no screen and leaves the order status at 1.
        assertNull(startedFrom(start));
        assertEquals(1, schedule().getOrder_status());
    }

    @Test
    public void aFailedFeePaymentLeadsToPayFailedWhichCanRetry() throws Exception {
        BackendServer.askToStart(scheduleId);
        // The service is started through the API rather than the start screen, so only the finish
        // notification is tapped.
        call(done -> api().startService(user.getUserId(), user.getToken(), scheduleId, done));
        BackendServer.finishService(scheduleId);
        ServiceFinishActivity fee = start(ServiceFinishActivity.class, tapNotification());
        waitFor(() -> text(fee, R.id.price).length() > 0);
        // Back is refused with a dialog until the fee is paid.
        fee.onBackPressed();
        assertEquals("您必须先支付服务费，才能进行其他操作！",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(fee.isFinishing());

        fee.findViewById(R.id.pay_option_one).performClick();
        // No success result was set, so the payment fails and the pay-failed screen opens showing
        // the same fee.
        pay(fee);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayFailedActivity failed = start(PayFailedActivity.class, startedFrom(fee));
        assertEquals("RMB 80.00", text(failed, R.id.priceText));

        failed.findViewById(R.id.firstPayButton).performClick();
        // The first retry fails in the same way and the screen stays open. The second retry, with
        // success set, leads on to the rating screen.
        pay(failed);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());
        PaymentActivity.setNextResult("success");
        failed.findViewById(R.id.secondPayButton).performClick();
        pay(failed);
        BackendServer.markPaid(scheduleId);
        Intent success = startedFrom(failed);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The rating screen receives the order id and guide 1 as extras.
        assertEquals(scheduleId, success.getIntExtra("schedule_id", 0));
        assertEquals(1, success.getIntExtra("guide_id", 0));
    }

    @Test
    public void theMapShowsTheCodesMessageWhenTheSessionTimedOut() throws Exception {
        ActivityController<MapActivity> map = inService();
        // With sessions expired, the map's location request fails with the timeout toast and the
        // guide's marker never appears.
        BackendServer.expireSessions();
        LocationManagerProxy.deliverLocation(39.9, 116.4);
        waitFor(() -> "您的登陆已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, markers(map.get()).size());
        map.destroy();
    }

    @Test
    public void aGuideWhoReportedNoPositionLeavesOnlyTheUserOnTheMap() throws Exception {
        ActivityController<MapActivity> map = inService();
        // The guide reported no position, so only the user's marker is drawn.
        LocationManagerProxy.deliverLocation(39.9, 116.4);
        waitFor(() -> "对方最近不在线，获取位置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, markers(map.get()).size());
        map.destroy();
    }

    /** The service started, and its map open as accepting the start opens it. */
    private static ActivityController<MapActivity> inService() throws Exception {
        BackendServer.askToStart(scheduleId);
        call(done -> api().startService(user.getUserId(), user.getToken(), scheduleId, done));
        Schedule schedule = schedule();
        // Opens the map with the schedule extra, as the start screen does after acceptance. It
        // then waits for the guide's name as the sign that the map has loaded.
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class,
                intent(MapActivity.class).putExtra("schedule", schedule)).setup();
        waitFor(() -> text(map.get(), R.id.guidename).length() > 0);
        return map;
    }

    /** The intent of the notification the push receiver showed, as the user taps it. */
    static Intent tapNotification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The push receiver posts under id 2, and the wait covers its asynchronous delivery.
        waitFor(() -> shadowOf(manager).getNotification(2) != null);
        Notification notification = shadowOf(manager).getNotification(2);
        // The intent saved in the content PendingIntent is the one a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Goes through the payment screen the activity opened for its result, and hands its answer back. */
    static void pay(Activity from) throws Exception {
        // peek leaves the entry in place until a request with code 1, the payment, is at the head.
        // Only then is it consumed.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().requestCode == 1);
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        PaymentActivity payment = start(PaymentActivity.class, request);
        ViewGroup screen = (ViewGroup) ((ViewGroup) payment.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the payment screen's layout is clicked to make it answer.
        screen.getChildAt(1).performClick();
        shadowOf(from).receiveResult(request, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** The markers on the map's screen. */
    static List<Marker> markers(Activity activity) {
        // The map view has id map on one screen and mapView on another, so both ids are tried.
        View map = activity.findViewById(R.id.map) != null ? activity.findViewById(R.id.map)
                : activity.findViewById(R.id.mapView);
        return ((MapView) map).getMap().getMapScreenMarkers();
    }

    static Schedule schedule() throws Exception {
        // A one-element array lets the callback hand back the Schedule, and waitFor polls until it
        // is set.
        final Schedule[] loaded = new Schedule[1];
        api().getScheduleInfo(user.getUserId(), user.getToken(), scheduleId, new ResultCallback<Schedule>() {
            @Override
            public void onResult(Schedule schedule) {
                loaded[0] = schedule;
            }
        });
        waitFor(() -> loaded[0] != null);
        return loaded[0];
    }
}
