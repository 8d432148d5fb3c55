/*
 * Drives the My orders screen against BackendServer, using logIn, book, call, start and waitFor
 * from AppTest. Each test books its orders first. openFromDrawer then opens MyIndentActivity
 * through the main screen's button and returns only once both lists hold the requested counts and
 * both progress bars are gone. Detail screens are started from the intent a list click recorded,
 * and their results are handed back through shadowOf. Backend changes made after a list has loaded
 * appear only after a pull or a returned result reloads it.
 */
package com.quaderia.mintourc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.MyIndentActivity;
import com.quaderia.mintourc.ui.OrderDetailActivity;
import com.quaderia.mintourc.ui.OrderDetailFinishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import backend.BackendServer;

/** My orders from the drawer: current and cancelled orders, their detail screens, cancelling one. */
public class MyOrdersTest extends AppTest {

    /**
     * Looks the view up on every call, so the lambdas given to waitFor read the list the activity
     * holds at that moment.
     */
    static ListView list(MyIndentActivity indent, int id) {
        return (ListView) indent.findViewById(id);
    }

    /**
     * Reads the name from the adapter's Schedule item. Callers wait for the count first, since a
     * position past the end fails inside the adapter.
     */
    static String guideAt(ListView list, int position) {
        return ((Schedule) list.getAdapter().getItem(position)).getGuide_name();
    }

    static MyIndentActivity openFromDrawer(int current, int cancelled) throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.main_indent_button).performClick();
        // The next activity is read only after the clock has advanced 300 ms, so a start that the
        // click posts with a delay has already run.
        advance(300);
        Intent next = startedFrom(main);
        assertEquals(MyIndentActivity.class.getName(), next.getComponent().getClassName());
        final MyIndentActivity indent = start(MyIndentActivity.class, next);
        // Waiting on the progress bars as well means both loads have finished, not just that an
        // adapter happens to hold the expected count.
        waitFor(() -> list(indent, R.id.lv_fragment_my_order).getCount() == current
                && list(indent, R.id.lv_fragment_my_cancel_order).getCount() == cancelled
                && indent.findViewById(R.id.pb_frament_my_order).getVisibility() == View.GONE
                && indent.findViewById(R.id.pb_frament_cancel_order).getVisibility() == View.GONE);
        return indent;
    }

    /** The user's pull on a list. */
    static void pull(MyIndentActivity indent, int id) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read by reflection. Calling it runs
        // the same refresh a pull gesture would. If the field is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(indent.findViewById(id))).onRefresh();
    }

    @Test
    public void listsCurrentAndCancelledOrdersAndRefreshes() throws Exception {
        User user = logIn("13900000001", "secret1");
        book(user, 1, "北京", "2030-05-01");
        book(user, 2, "上海", "2030-04-01");
        int cancelled = book(user, 3, "杭州", "2030-06-01");
        // The third booking is cancelled through the API before the screen opens, so the screen
        // loads with two current orders and one cancelled.
        call(done -> api().cancelOrder(user.getUserId(), user.getToken(), cancelled, done));

        final MyIndentActivity indent = openFromDrawer(2, 1);
        ListView current = list(indent, R.id.lv_fragment_my_order);
        // The current list is in date order: the April booking, made second, is at position 0 and
        // the May one is at 1.
        assertEquals("李静", guideAt(current, 0));
        assertEquals("王磊", guideAt(current, 1));
        assertEquals("张晨", guideAt(list(indent, R.id.lv_fragment_my_cancel_order), 0));

        current.performItemClick(null, 0, 0);
        OrderDetailActivity detail = start(OrderDetailActivity.class, startedFrom(indent));
        assertEquals("李静", text(detail, R.id.guidenameText));
        // The stored date 2030-04-01 is shown without zero padding, as 2030年4月1日.
        assertEquals("2030年4月1日", text(detail, R.id.dateText));
        assertEquals("上海", text(detail, R.id.areaText));

        // This booking is made after the list has loaded, so it appears only after the pull. Its
        // August date puts it last, at position 2.
        book(user, 3, "杭州", "2030-08-01");
        pull(indent, R.id.srl_fragment_my_order);
        waitFor(() -> list(indent, R.id.lv_fragment_my_order).getCount() == 3);
        assertEquals("张晨", guideAt(current, 2));
    }

    @Test
    public void anEmptyListStillRefreshes() throws Exception {
        User user = logIn("13900000005", "secret5");
        final MyIndentActivity indent = openFromDrawer(0, 0);
        book(user, 1, "北京", "2030-05-01");
        pull(indent, R.id.srl_fragment_my_order);
        waitFor(() -> list(indent, R.id.lv_fragment_my_order).getCount() == 1);
    }

    @Test
    public void aFinishedOrderOpensItsPaymentDetail() throws Exception {
        User user = logIn("13900000002", "secret2");
        int id = book(user, 1, "北京", "2030-05-01");
        BackendServer.askToStart(id);
        call(done -> api().startService(user.getUserId(), user.getToken(), id, done));
        // askToStart, startService and finishService take the order through a whole service. A
        // click on it therefore opens the finished-order screen instead of OrderDetailActivity.
        BackendServer.finishService(id);

        MyIndentActivity indent = openFromDrawer(1, 0);
        list(indent, R.id.lv_fragment_my_order).performItemClick(null, 0, 0);
        Intent next = startedFrom(indent);
        assertEquals(OrderDetailFinishActivity.class.getName(), next.getComponent().getClassName());
        final OrderDetailFinishActivity finish = start(OrderDetailFinishActivity.class, next);
        // The detail loads after the screen starts, so the name is awaited. On this screen
        // areaText holds the fee.
        waitFor(() -> text(finish, R.id.nameText).equals("王磊"));
        assertEquals("RMB 80", text(finish, R.id.areaText));
        assertEquals(View.VISIBLE, finish.findViewById(R.id.payButton).getVisibility());
    }

    /** Chooses "确定取消" in the detail screen's cancel menu. */
    static void cancel(OrderDetailActivity detail) {
        // Menu item 2 is the confirming one. Item 0 holds the refund note and item 1 opens the
        // agreement page, as other tests read them.
        detail.findViewById(R.id.cancelButton).performClick();
        choose(2);
    }

    @Test
    public void cancelsAnOrderWhichThenShowsUnderCancelled() throws Exception {
        User user = logIn("13900000003", "secret3");
        book(user, 1, "北京", "2030-05-01");
        book(user, 2, "上海", "2030-04-01");
        final MyIndentActivity indent = openFromDrawer(2, 0);

        // Position 1 is the May booking, so the April one must remain as the only current order.
        list(indent, R.id.lv_fragment_my_order).performItemClick(null, 1, 1);
        Intent request = startedFrom(indent);
        final OrderDetailActivity detail = start(OrderDetailActivity.class, request);
        cancel(detail);
        waitFor(detail::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // The detail's result is handed back by hand. Idling the main looper then runs the reload
        // it causes, after which the current list holds one order.
        shadowOf(indent).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(indent, R.id.lv_fragment_my_order).getCount());
        assertEquals("李静", guideAt(list(indent, R.id.lv_fragment_my_order), 0));

        // The returned result reloads only the current list, so the cancelled tab is shown and
        // pulled to make the cancelled order appear.
        indent.findViewById(R.id.indent_cancel_order_tab).performClick();
        pull(indent, R.id.srl_fragment_my_cancel_order);
        waitFor(() -> list(indent, R.id.lv_fragment_my_cancel_order).getCount() == 1);
        assertEquals("王磊", guideAt(list(indent, R.id.lv_fragment_my_cancel_order), 0));
    }

    @Test
    public void anOrderInALaterYearMoreThanThirtyDaysAwayIsFullyRefunded() throws Exception {
        User user = logIn("13900000006", "secret6");
        // January 10 two years after the current year is more than a year ahead on any day the
        // test runs.
        book(user, 1, "北京", (Calendar.getInstance().get(Calendar.YEAR) + 2) + "-01-10");
        MyIndentActivity indent = openFromDrawer(1, 0);
        list(indent, R.id.lv_fragment_my_order).performItemClick(null, 0, 0);
        OrderDetailActivity detail = start(OrderDetailActivity.class, startedFrom(indent));
        detail.findViewById(R.id.cancelButton).performClick();
        assertEquals("您的预约金将在几个工作日内全额退回", dialogItems().getAdapter().getItem(0));
    }

    @Test
    public void anOrderTheGuideStartedCannotBeCancelled() throws Exception {
        User user = logIn("13900000004", "secret4");
        int id = book(user, 1, "北京", "2030-05-01");
        MyIndentActivity indent = openFromDrawer(1, 0);
        list(indent, R.id.lv_fragment_my_order).performItemClick(null, 0, 0);
        final OrderDetailActivity detail = start(OrderDetailActivity.class, startedFrom(indent));
        // The guide asks to start only after the detail has loaded, so the screen still offers
        // cancelling. The server refuses, which shows as the failure toast while the detail stays
        // open.
        BackendServer.askToStart(id);
        cancel(detail);
        waitFor(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
