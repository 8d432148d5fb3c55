/*
 * Tests booking from ConfirmOrderActivity through payment to the success or failure screen.
 * confirm() builds the intent with the extras the guide page passes, and open() waits until the
 * price has loaded. pay() presses a pay button and runs PaymentActivity on the request intent. It
 * marks the order paid on the backend only when payment succeeds, then feeds the result back to
 * the screen and returns the next started intent tagged with the charged amount. The tests also
 * cover the coupon shown on the price, retrying from the failure screen, expired sessions, and
 * conflicts when a guide's date or a coupon has already been used.
 */
package com.quaderia.mintourc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pingplusplus.android.PaymentActivity;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.ui.ConfirmOrderActivity;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.OrderDetailActivity;
import com.quaderia.mintourc.ui.PayFailedBookActivity;
import com.quaderia.mintourc.ui.PaySuccessBookActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Confirming a booking on a guide's page and paying the deposit through the payment stand-in. */
public class ConfirmOrderTest extends AppTest {

    /**
     * Every booking uses this date; it shows as "2030年5月1日" on the confirm screen and "5月1日" on
     * the failure screen.
     */
    static final String DATE = "2030-05-01";

    /** The extras ChoosePartnerDetailActivity passes. */
    static Intent confirm(int guideId, String name, String place) {
        // Only the guide's id and name are set; the tests rely on nothing else.
        Guide guide = new Guide();
        guide.setId(guideId);
        guide.setName(name);
        return intent(ConfirmOrderActivity.class).putExtra("place", place).putExtra("date", DATE).putExtra("guide", guide);
    }

    static ConfirmOrderActivity open(Intent intent) throws Exception {
        final ConfirmOrderActivity activity = start(ConfirmOrderActivity.class, intent);
        // The guide info text stays empty until the price arrives, so a non-empty text means the
        // screen has loaded.
        waitFor(() -> text(activity, R.id.confirm_order_guide_info).length() > 0);
        return activity;
    }

    /** Clicks a pay button, drives the payment stand-in the screen opens and hands its answer back. */
    static Intent pay(final Activity activity, int button, boolean paid) throws Exception {
        activity.findViewById(button).performClick();
        // Peeking leaves the started intent in place; startedFrom then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = startedFrom(activity);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity",
                request.getComponent().getClassName());
        if (paid) {
            // The next result is set before PaymentActivity is built, so that activity returns
            // success; otherwise it keeps its default result.
            PaymentActivity.setNextResult("success");
        }
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        ((ViewGroup) ((ViewGroup) payment.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        JSONObject charge = new JSONObject(request.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        if (paid) {
            // The backend marks the order paid only on success, so its state matches the result
            // the screen receives.
            BackendServer.markPaid(charge.getInt("order_no"));
        }
        // The payment result is delivered to the screen's onActivityResult, and idling the main
        // looper runs whatever that posts.
        shadowOf(activity).receiveResult(request, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The charge amount is in cents, so 4000 is the "RMB 40.00" shown; it is attached to the
        // returned intent for the assertions.
        return startedFrom(activity).putExtra("charge_amount", charge.getInt("amount"));
    }

    static void addCoupon(User user, String code) throws Exception {
        // Adds the coupon on the backend directly, without going through the coupon screens.
        call(done -> api().addCoupon(user.getUserId(), user.getToken(), code, done));
    }

    static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void booksWithTheBestCouponAndPays() throws Exception {
        // The coupon is added before the screen opens, so the price already includes it:
        // "已使用10元优惠券" and RMB 40.00, which matches the charged 4000.
        addCoupon(logIn("13800000001", "secret1"), "MT2015A1");
        ConfirmOrderActivity confirm = open(confirm(1, "王磊", "北京"));
        assertEquals("王磊", text(confirm, R.id.confirm_order_guide_name));
        assertEquals("2030年5月1日", text(confirm, R.id.confirm_order_tourist_date));
        assertEquals("已使用10元优惠券", text(confirm, R.id.confirm_order_price_text));
        assertEquals("RMB 40.00", text(confirm, R.id.confirm_order_guide_info));

        Intent next = pay(confirm, R.id.channel_one, true);
        assertEquals(4000, next.getIntExtra("charge_amount", 0));
        assertEquals(PaySuccessBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        final PaySuccessBookActivity success = start(PaySuccessBookActivity.class, next);
        assertEquals("王磊", text(success, R.id.guidenameText));
        success.findViewById(R.id.detailButton).performClick();
        // The detail screen starts asynchronously, so the test waits for it before reading.
        waitFor(() -> shadowOf(success).peekNextStartedActivity() != null);
        Intent detail = startedFrom(success);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        success.findViewById(R.id.portraitView).performClick();
        assertEquals("guide_1", startedFrom(success).getStringExtra("userId"));
        success.findViewById(R.id.homeButton).performClick();
        assertEquals(MainActivity.class.getName(), startedFrom(success).getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void unpaidShowsTheFailedScreenWhichPaysAgain() throws Exception {
        logIn("13800000002", "secret2");
        ConfirmOrderActivity confirm = open(confirm(2, "李静", "上海"));
        // Without a coupon the coupon line is hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_order_price_text).getVisibility());
        Intent next = pay(confirm, R.id.channel_two, false);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(PayFailedBookActivity.class.getName(), next.getComponent().getClassName());

        PayFailedBookActivity failed = start(PayFailedBookActivity.class, next);
        assertEquals("您的订单\n5月1日前往上海，导购李静", text(failed, R.id.orderInfoText));
        // Paying again from the failure screen charges 6000, reaches the success screen and
        // finishes the failure screen.
        next = pay(failed, R.id.firstPayButton, true);
        assertEquals(6000, next.getIntExtra("charge_amount", 0));
        assertEquals(PaySuccessBookActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void withoutAPriceAnUnpaidOrderStillFailsOverAndAFailedRetryFreesThePayButtons() throws Exception {
        logIn("13800000004", "secret4");
        // Sessions expire before the screen opens, so the price never loads; relogin restores the
        // session for the payment.
        BackendServer.expireSessions();
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, confirm(2, "李静", "上海"));
        waitFor(() -> "获取订单详情失败！".equals(ShadowToast.getTextOfLatestToast()));
        relogin("13800000004", "secret4");
        Intent next = pay(confirm, R.id.channel_two, false);
        assertEquals(PayFailedBookActivity.class.getName(), next.getComponent().getClassName());

        PayFailedBookActivity failed = start(PayFailedBookActivity.class, next);
        assertEquals("您的订单\n5月1日前往上海，导购李静", text(failed, R.id.orderInfoText));
        // With sessions expired again, the retry fails, and both pay buttons must be enabled again
        // so the user can try once more.
        BackendServer.expireSessions();
        failed.findViewById(R.id.firstPayButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提交订单失败"));
        assertTrue(failed.findViewById(R.id.firstPayButton).isEnabled());
        assertTrue(failed.findViewById(R.id.secondPayButton).isEnabled());
    }

    @Test
    public void aBookedSlotOrAUsedCouponStopsTheOrder() throws Exception {
        addCoupon(logIn("13800000003", "secret3"), "MT2015B2");
        // All three screens are opened before anything is paid, so they all show the coupon and
        // free dates; paying on the first then takes guide 1's date and uses the coupon.
        ConfirmOrderActivity first = open(confirm(1, "王磊", "北京"));
        ConfirmOrderActivity sameGuide = open(confirm(1, "王磊", "北京"));
        ConfirmOrderActivity sameCoupon = open(confirm(2, "李静", "北京"));
        pay(first, R.id.channel_one, true);

        sameCoupon.findViewById(R.id.channel_one).performClick();
        // The progress dialog is shown first, so the test waits until a different dialog has
        // replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("优惠卷已被使用", latestDialogMessage());

        sameGuide.findViewById(R.id.channel_two).performClick();
        waitFor(() -> "该档期已被预定".equals(latestDialogMessage()));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click is handled on the main looper, so it is idled before checking the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), startedFrom(sameGuide).getComponent().getClassName());
        assertTrue(sameGuide.isFinishing());
    }
}
