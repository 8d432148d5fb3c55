/*
 * Drives the guide location-sharing screen against the in-process backend. The guide's position is
 * seeded on the server, the activity is started for that guide, and a device fix is fed through
 * the location proxy. The test checks both directions of the exchange: the guide's marker on the
 * map, and the user's fix stored on the server. It then checks that ending the share always asks
 * first, so cancelling keeps the screen and confirming finishes it with a result code.
 */
package com.quaderia.mintourc.service;

import static com.quaderia.mintourc.service.ServiceTest.markers;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import backend.BackendServer;

import com.amap.api.location.LocationManagerProxy;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.ui.ShareLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Sharing positions with a guide (ShareLocationActivity started with guide_id and guide_portrait). */
public class ShareLocationTest extends AppTest {

    @Test
    public void positionsAreExchangedAndEndingTheShareAsksFirst() throws Exception {
        User user = logIn("13800000016", "secret16");
        // Seeded before the activity starts, so the first position request for guide 2 (the id
        // passed as guide_id) already has a fix to return.
        BackendServer.guideLocation(2, 31.231, 121.471);
        ActivityController<ShareLocationActivity> controller = Robolectric.buildActivity(ShareLocationActivity.class,
                intent(ShareLocationActivity.class).putExtra("guide_id", 2)
                        .putExtra("guide_portrait", "https://api.travelapp.example/travelapp/images/guide_2.png")).setup();
        ShareLocationActivity share = controller.get();
        LocationManagerProxy.deliverLocation(31.23, 121.47);
        // Two markers means the user's own fix and the guide's position have both arrived; index 1
        // is the guide's, as the 31.231 check below shows.
        waitFor(() -> markers(share).size() == 2);
        assertEquals(31.231, markers(share).get(1).getPosition().latitude, 1e-6);
        // The user's fix must have been uploaded under the logged-in user's id; the looser 1e-4
        // tolerance allows for rounding on the way.
        assertArrayEquals(new double[] {31.23, 121.47}, BackendServer.userLocation(user.getUserId()), 1e-4);

        ViewGroup titleBar = (ViewGroup) share.findViewById(R.id.title_bar);
        // The second child of the title bar is the control that ends the share.
        titleBar.getChildAt(1).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否结束位置共享？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work, so a finish triggered by the negative button would
        // already show before the check.
        advance(0);
        assertFalse(share.isFinishing());

        titleBar.getChildAt(1).performClick();
        clickYes((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(share.isFinishing());
        // Confirming must set exactly 0x111 as the activity's result code.
        assertEquals(0x111, shadowOf(share).getResultCode());
        controller.destroy();
    }
}
