/*
 * Exercises coupons through the UI and the backend together. Coupons are added by typed code,
 * listed on the my-coupons screen (including reload after a failed fetch), and added by scanning.
 * submit() types a code and waits for the resulting alert, skipping the progress dialog. press()
 * confirms an alert and returns what was started. For scanning, openScanner() fires the preview
 * surface callbacks so the camera path runs, and CameraManager.deliverFrame feeds it a bitmap that
 * qrCode() renders from text.
 */
package com.quaderia.mintourc.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.AddCouponActivity;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.MyCouponActivity;
import com.quaderia.mintourc.ui.ScanQRcodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;

/** Coupons from the drawer: add by code, my coupons, add by scanning a QR code. */
public class CouponTest extends AppTest {

    @Test
    public void aValidCodeIsAddedAndTheDialogOpensMyCoupons() throws Exception {
        logIn("13800000001", "secret1");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.main_coupon_button).performClick();
        // The drawer button starts the next screen after a delay, so the clock is moved forward
        // before reading the started intent.
        advance(300);
        AddCouponActivity add = start(AddCouponActivity.class, startedFrom(main));
        AlertDialog dialog = submit(add, "MT2015A1");
        assertEquals("您成功领取了一张优惠券", message(dialog));
        Intent next = press(dialog, add);
        assertEquals(MyCouponActivity.class.getName(), next.getComponent().getClassName());

        ListView list = (ListView) start(MyCouponActivity.class, next).findViewById(R.id.coupon_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());   // the coupon and the footer
        // Each row is a map keyed by coupon_name and expiration_date; row() reads the first one.
        assertEquals("10元优惠券", row(list).get("coupon_name"));
        assertEquals("2099-12-31", row(list).get("expiration_date"));
    }

    @Test
    public void anEmptyOrMalformedCodeIsNotSent() {
        AddCouponActivity add = start(AddCouponActivity.class, intent(AddCouponActivity.class));
        // Both the empty code and the hyphenated one are rejected on the device: a toast is shown
        // and no dialog, not even a progress dialog, is ever opened.
        for (String code : new String[] { "", "MT20-15A" }) {
            ((EditText) add.findViewById(R.id.coupon_code)).setText(code);
            add.findViewById(R.id.coupon_submit).performClick();
            assertEquals("这不是敏兔优惠码，请重新输入", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void expiredTakenAndRepeatedCodesShowTheirMessages() throws Exception {
        logIn("13800000002", "secret2");
        AddCouponActivity add = start(AddCouponActivity.class, intent(AddCouponActivity.class));
        assertEquals("该优惠券已过期", message(submit(add, "MT2014X9")));
        // The first claim by this user succeeds and is dismissed; the same code again from the
        // same user gives the repeat message.
        submit(add, "MT2015B2").dismiss();
        assertEquals("您不能重复领取该优惠卷", message(submit(add, "MT2015B2")));
        // The same screen is reused after switching users, so the current user is taken at submit
        // time and the code now counts as taken by someone else.
        logIn("13800000003", "secret3");
        assertEquals("该优惠卷已被他人领取", message(submit(add, "MT2015B2")));
    }

    @Test
    public void myCouponsShowsTheEmptyListAndAPullReloadsAfterAFailure() throws Exception {
        logIn("13800000004", "secret4");
        ListView empty = (ListView) start(MyCouponActivity.class, intent(MyCouponActivity.class))
                .findViewById(R.id.coupon_list);
        waitFor(() -> empty.getAdapter() != null);
        // A user without coupons still gets an adapter, holding only the footer.
        assertEquals(1, empty.getCount());   // only the footer

        // After sessions expire the fetch fails: the toast appears and the adapter stays null.
        // String.valueOf turns a missing toast into "null" so startsWith can run.
        BackendServer.expireSessions();
        MyCouponActivity coupons = start(MyCouponActivity.class, intent(MyCouponActivity.class));
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取优惠券信息失败"));
        assertNull(list.getAdapter());

        // A fresh login restores the session, and the coupon is added through a separate screen so
        // that the failed screen must reload to see it.
        logIn("13800000004", "secret4");
        submit(start(AddCouponActivity.class, intent(AddCouponActivity.class)), "MT2015C3").dismiss();
        Object layout = coupons.findViewById(R.id.center_list_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        waitFor(() -> list.getAdapter() != null);
        assertEquals("15元优惠券", row(list).get("coupon_name"));
    }

    @Test
    public void aScannedCouponQrCodeIsAdded() throws Exception {
        logIn("13800000005", "secret5");
        AddCouponActivity add = start(AddCouponActivity.class, intent(AddCouponActivity.class));
        add.findViewById(R.id.coupon_scan_button).performClick();
        ScanQRcodeActivity scan = openScanner(startedFrom(add));
        // The frame's text starts with "coupon:", which the scanner accepts; confirming the
        // success alert opens my coupons and finishes the scanner.
        CameraManager.deliverFrame(qrCode("coupon:MT2015A1"));
        Intent next = press(latestAlert("添加成功"), scan);
        assertEquals(MyCouponActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aQrCodeOfAnotherFormShowsTheRetryDialog() throws Exception {
        openScanner(intent(ScanQRcodeActivity.class));
        // Text of any other form brings up the alert titled "提醒" instead of adding anything.
        CameraManager.deliverFrame(qrCode("http://example.com/MT2015A1"));
        assertEquals("该二维码不是敏兔优惠券的二维码，请扫描敏兔二维码！", message(latestAlert("提醒")));
    }

    private static AlertDialog submit(AddCouponActivity add, String code) throws Exception {
        // The previous dialog is remembered so that a dialog left over from an earlier submit is
        // not mistaken for this one's result.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.coupon_code)).setText(code);
        add.findViewById(R.id.coupon_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog latestAlert(String title) throws Exception {
        // String.valueOf turns a missing title into "null", so only an alert with exactly this
        // title ends the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses the dialog's button; returns what the activity then started. */
    private static Intent press(AlertDialog dialog, android.app.Activity activity) {
        clickYes(dialog);
        return startedFrom(activity);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> row(ListView list) {
        return (Map<String, String>) list.getAdapter().getItem(0);
    }

    /** The scan screen with its preview surface made, as the system makes it. */
    private static ScanQRcodeActivity openScanner(Intent intent) {
        assertEquals(ScanQRcodeActivity.class.getName(), intent.getComponent().getClassName());
        ScanQRcodeActivity scan = start(ScanQRcodeActivity.class, intent);
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        // Robolectric's fake holder never creates a surface on its own, so surfaceCreated is
        // called on every registered callback to start the activity's camera setup.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scan;
    }

    /** A camera frame showing a QR code of the given text. */
    private static Bitmap qrCode(String text) throws Exception {
        // Encodes the text as a 240×240 QR code matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = matrix.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }
}
