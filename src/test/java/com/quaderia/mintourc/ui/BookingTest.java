/*
 * Walks the booking flow screen by screen: choosing a place from the server's list, picking a date
 * at least two days ahead, listing the guides who are free that day in that place, and opening a
 * guide's page with paged talks and pictures. Screens are started from the intent the previous
 * screen fired, so each test checks both what a screen shows and which extras it hands on. The
 * helpers share one date form, yyyy-MM-dd relative to today, and wait on loading signals rather
 * than sleeping. A further test checks that closing the list and the page stops their image
 * request queues.
 */
package com.quaderia.mintourc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.CalendarAdapter;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.bean.Place;
import com.quaderia.mintourc.bean.Talk;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.util.DSUtil;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import backend.BackendServer;

/** Booking a guide: the place, the date, the guide, the guide's page. */
public class BookingTest extends AppTest {

    /**
     * Today moved by fromToday days and formatted as yyyy-MM-dd, the form the date screen passes
     * on; day(0) is today and day(-1) is yesterday.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Taps that day on the date screen's calendar. */
    private static void pick(ChooseDateActivity screen, int fromToday) {
        // The calendar view's third child is the grid of day cells, and its adapter yields one
        // Date per cell.
        GridView grid = (GridView) ((ViewGroup) screen.findViewById(R.id.choose_date_calendar)).getChildAt(2);
        CalendarAdapter days = (CalendarAdapter) grid.getAdapter();
        for (int i = 0; i < days.getCount(); i++) {
            // Cells are matched by their formatted day, not by Date equality, so a cell's time of
            // day does not matter.
            if (new SimpleDateFormat("yyyy-MM-dd").format((Date) days.getItem(i)).equals(day(fromToday))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Fails loudly when the day is not among the cells the grid currently shows, rather than
        // silently tapping nothing.
        throw new AssertionError("not on the calendar: " + day(fromToday));
    }

    private static ChoosePartnerActivity guides(String place, String date) throws Exception {
        // The date travels under the key data, the same key the date screen writes.
        Intent intent = intent(ChoosePartnerActivity.class).putExtra("place", place).putExtra("data", date);
        ChoosePartnerActivity screen = start(ChoosePartnerActivity.class, intent);
        // The loading bar is removed from its parent once the guide request answers, so a null
        // parent means the list is loaded.
        waitFor(() -> screen.loadingBar.getParent() == null);
        return screen;
    }

    private static String names(ChoosePartnerActivity screen) {
        StringBuilder names = new StringBuilder();
        for (Guide guide : screen.adapter.getGuides()) {
            names.append(guide.getName()).append(' ');
        }
        // Names are space-joined in adapter order and trimmed, so an empty list gives an empty
        // string, which the filter checks rely on.
        return names.toString().trim();
    }

    @Test
    public void thePlacesComeFromTheServerAreKeptAndOneGoesOnToTheDate() throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.choose_place_button).performClick();
        ChoosePlaceActivity screen = start(ChoosePlaceActivity.class, startedFrom(main));
        ListView list = (ListView) screen.findViewById(R.id.choose_place_list);
        // The backend serves three places; waiting on the count keeps the rows from being read
        // before the request answers.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Lets the list lay out its rows, so getChildAt returns real views.
        advance(10);
        View second = list.getChildAt(1);
        assertEquals("上海", ((TextView) second.findViewById(R.id.place_china_name)).getText().toString());
        // Kept for next time.
        assertEquals(3, new DSUtil<ArrayList<Place>>(screen).get("place").size());

        second.findViewById(R.id.place_image).performClick();
        // The intent the place screen fired when its image was tapped, which must target the date
        // screen and carry the whole Place.
        Intent next = startedFrom(screen);
        assertEquals(ChooseDateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("上海", ((Place) next.getSerializableExtra("place")).getChinaName());
    }

    @Test
    public void onlyADayAfterTomorrowGoesOnWithThePlaceAndTheDate() throws Exception {
        // The Place is built here rather than fetched, because the date screen only reads it from
        // the extra.
        Place place = new Place();
        place.setChinaName("北京");
        place.setEnglishName("Beijing");
        ChooseDateActivity screen = start(ChooseDateActivity.class, intent(ChooseDateActivity.class).putExtra("place", place));
        assertEquals("北京", text(screen, R.id.date_place_chinese_name));
        View next = screen.findViewById(R.id.choose_date_container);

        // Nothing picked is today; a past day; both get the warning.
        for (int fromToday : new int[] {0, -1}) {
            if (fromToday != 0) {
                pick(screen, fromToday);
            }
            next.performClick();
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您只能选择明天之后的日期（不包括明天）！", shadowOf(warning).getMessage().toString());
            assertNull(startedFrom(screen));
            // Dismissed so the next round's latest dialog cannot be this one.
            warning.dismiss();
        }

        // Two days ahead is the first day past tomorrow, the earliest day the warning allows.
        pick(screen, 2);
        next.performClick();
        Intent guides = startedFrom(screen);
        assertEquals(ChoosePartnerActivity.class.getName(), guides.getComponent().getClassName());
        assertEquals("北京", guides.getStringExtra("place"));
        assertEquals(day(2), guides.getStringExtra("data"));
    }

    /** Picks that row of the list dialog the button opens; the guides listed then are the ones expected. */
    private static void choose(ChoosePartnerActivity screen, int button, int row, String guides) throws Exception {
        screen.findViewById(button).performClick();
        choose(row);
        waitFor(() -> names(screen).equals(guides));
    }

    @Test
    public void theGuidesFreeThatDayInThatPlaceSortedAndFilteredAsChosen() throws Exception {
        User other = logIn("13900000001", "secret1");
        // The booking is in another city, yet the Beijing list for day 5 has one guide fewer than
        // day 6, so a booked guide is taken out for the whole day whatever the place.
        book(other, 1, "杭州", day(5));

        ChoosePartnerActivity screen = guides("北京", day(5));
        assertEquals("李静", names(screen));
        screen = guides("北京", day(6));
        assertEquals("王磊 李静", names(screen));
        // The empty-list status stays hidden while guides are listed; it shows only once a filter
        // leaves none, as checked at the end of this test.
        assertEquals(View.INVISIBLE, screen.loadStatusView.getVisibility());

        // Sort row 1 reverses the default order of the two guides, row 0 restores it, and gender
        // row 2 keeps only one of them.
        choose(screen, R.id.date_sort_button, 1, "李静 王磊");
        choose(screen, R.id.date_sort_button, 0, "王磊 李静");
        choose(screen, R.id.date_gender_button, 2, "李静");

        screen = guides("杭州", day(6));
        assertEquals("王磊 张晨", names(screen));
        ListView list = (ListView) screen.findViewById(R.id.choose_partner_list);
        advance(10);
        // The first row shows a full five-star rating bar; the second row shows its score text and
        // hides the bar.
        assertEquals(5f, ((RatingBar) list.getChildAt(0).findViewById(R.id.guide_rating_bar)).getRating(), 0);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.guide_score).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.guide_rating_bar).getVisibility());
        // An empty expected string: the gender filter leaves no guide in this place, and the
        // empty-list status appears.
        choose(screen, R.id.date_gender_button, 2, "");
        assertEquals(View.VISIBLE, screen.loadStatusView.getVisibility());
    }

    @Test
    public void moreGuidesLoadAsTheListIsScrolledToItsEnd() throws Exception {
        // With the two guides already in this place, this makes 11, so the first page holds 10 and
        // one more page is needed.
        for (int i = 1; i <= 9; i++) {
            BackendServer.addGuide("新游伴" + i, 2, "杭州");
        }
        ChoosePartnerActivity screen = guides("杭州", day(4));
        assertEquals(10, screen.adapter.getCount());
        ListView list = (ListView) screen.findViewById(R.id.choose_partner_list);
        // The first scroll to the end loads the eleventh guide and toasts that loading finished;
        // the second finds nothing more, toasts that, and leaves the count at 11.
        for (String toast : new String[] {"加载完成", "没有更多"}) {
            list.setSelection(list.getCount() - 1);
            advance(10);
            // Nothing really scrolls under test, so after selecting the last row the idle state is
            // reported straight to the list's scroll listener, which is what asks for the next
            // page.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(11, screen.adapter.getCount());
        }
        // The eleventh row is the last guide added.
        assertEquals("新游伴9", screen.adapter.getGuides().get(10).getName());
    }

    /** The guide's page, opened from the guide list as a user does. */
    private static ChoosePartnerDetailActivity guidePage(String place, String date) throws Exception {
        // Opens the first guide in the list, then starts the page from the intent that click
        // fired.
        ChoosePartnerActivity list = guides(place, date);
        ((ListView) list.findViewById(R.id.choose_partner_list)).performItemClick(null, 0, 0);
        ChoosePartnerDetailActivity page = start(ChoosePartnerDetailActivity.class, startedFrom(list));
        // Waits for the first page of talks, so callers always get a loaded page.
        waitFor(() -> page.talkAdapter.getCount() > 0);
        advance(10);
        return page;
    }

    /** Scrolls the talks to the end, where the next page loads. */
    private static void scrollToTheEnd(ChoosePartnerDetailActivity page) {
        page.talkList.setSelection(page.talkList.getCount() - 1);
        advance(10);
        // The page activity itself is the talk list's scroll listener, so the idle state is
        // reported to it directly.
        page.onScrollStateChanged(page.talkList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void theGuidesPageShowsTheProfileAndTheTalksInPages() throws Exception {
        ChoosePartnerDetailActivity page = guidePage("北京", day(3));
        TextView name = (TextView) page.findViewById(R.id.partner_name);
        assertEquals("王磊", name.getText().toString());
        // The male mark beside the name is drawn at its own size.
        assertEquals(R.drawable.guide_gender_male, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
        // Non-empty bounds show the mark was sized before being set; a compound drawable without
        // bounds would draw nothing.
        assertTrue(name.getCompoundDrawables()[2].getBounds().width() > 0);
        assertEquals("12人评分", text(page, R.id.item_title));
        assertEquals(5f, ((RatingBar) page.findViewById(R.id.partner_rating_bar)).getRating(), 0);
        // The header rewrites the yyyy-MM-dd day as Y年M月D日 followed by 去 and the place name.
        assertEquals(day(3).replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日去北京"), text(page, R.id.header_date));
        // The first page holds six talks.
        assertEquals(6, page.talkAdapter.getCount());
        // a talk from a year ago today shows its date, not "today"
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        Talk first = (Talk) page.talkAdapter.getItem(0);
        first.setYear(yearAgo.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, while the talk's month counts from 1.
        first.setMonth(yearAgo.get(Calendar.MONTH) + 1);
        first.setDay(yearAgo.get(Calendar.DAY_OF_MONTH));
        // A fresh row is built from the edited item instead of reusing a laid-out one, so the
        // changed date is what gets rendered.
        View row = page.talkAdapter.getView(0, null, page.talkList);
        String shown = "";
        // Whichever of the four day views the row's layout contains supplies the text shown.
        for (int id : new int[] {R.id.talk_day01, R.id.talk_day02, R.id.talk_day03, R.id.talk_day04}) {
            if (row.findViewById(id) != null) {
                shown = ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        // The day appears as two digits, so the 7th shows as 07.
        assertEquals(String.format("%02d", yearAgo.get(Calendar.DAY_OF_MONTH)), shown);

        scrollToTheEnd(page);
        // The second page adds one talk, seven in all.
        waitFor(() -> page.talkAdapter.getCount() == 7);
        // Moves the clock on so the toast posted after the load is the latest one.
        advance(1000);
        assertEquals("加载完成", ShadowToast.getTextOfLatestToast());
        scrollToTheEnd(page);
        // hasMore turns false once a further page brings nothing, and the count stays at seven.
        waitFor(() -> !page.hasMore);
        advance(1000);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        assertEquals(7, page.talkAdapter.getCount());
    }

    /**
     * Counts live Volley dispatcher threads in the whole JVM; a started request queue runs one
     * cache dispatcher and several network dispatchers, and they end when the queue is stopped.
     */
    private static int imageQueueThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void closingTheGuideListAndPageStopsTheirImageQueues() throws Exception {
        // The baseline is taken first because other queues may already be running.
        int before = imageQueueThreads();
        Intent intent = intent(ChoosePartnerActivity.class).putExtra("place", "北京").putExtra("data", day(3));
        // Controllers are used instead of start so the full lifecycle can be driven down to
        // destroy.
        ActivityController<ChoosePartnerActivity> list = Robolectric.buildActivity(ChoosePartnerActivity.class, intent).setup();
        waitFor(() -> list.get().adapter.getCount() > 0);
        ((ListView) list.get().findViewById(R.id.choose_partner_list)).performItemClick(null, 0, 0);
        ActivityController<ChoosePartnerDetailActivity> page =
                Robolectric.buildActivity(ChoosePartnerDetailActivity.class, startedFrom(list.get())).setup();
        waitFor(() -> page.get().talkAdapter.getCount() > 0);
        assertTrue(imageQueueThreads() > before);
        // The page is torn down before the list, as back navigation would, and the full
        // pause-stop-destroy sequence is what should stop each queue.
        page.pause().stop().destroy();
        list.pause().stop().destroy();
        // Waits because the dispatcher threads exit some time after their queue is stopped.
        waitFor(() -> imageQueueThreads() == before);
    }

    @Test
    public void bookingAGuideAsksToLogInFirstThenGoesToTheConfirmScreen() throws Exception {
        ChoosePartnerDetailActivity page = guidePage("上海", day(3));
        page.findViewById(R.id.book_order).performClick();
        assertEquals("您还未登录，现在去登录?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Logged out, the tap only prompts and starts no screen.
        assertNull(startedFrom(page));

        // Logging in while the page stays open is enough; the next tap reads the login state
        // again.
        logIn("13900000002", "secret2");
        page.findViewById(R.id.book_order).performClick();
        Intent confirm = startedFrom(page);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("上海", confirm.getStringExtra("place"));
        // The confirm screen takes the day under date, unlike the guide list, which takes it under
        // data.
        assertEquals(day(3), confirm.getStringExtra("date"));
        assertEquals("李静", ((Guide) confirm.getSerializableExtra("guide")).getName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongTalkExpandsAndItsPicturesOpenFullSizeAndPageBySwipe() throws Exception {
        ChoosePartnerDetailActivity page = guidePage("北京", day(3));
        // Row 2 holds the long talk; selecting it and advancing lays the row out so its views can
        // be found.
        page.talkList.setSelection(2);
        advance(10);
        TextView toggle = (TextView) page.talkList.findViewById(R.id.talk_image_item01_textview);
        TextView words = (TextView) page.talkList.findViewById(R.id.talk_content01);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertEquals("收起", toggle.getText().toString());
        // Expanded, the toggle reads 收起 and the text may run to 30 lines.
        assertEquals(30, words.getMaxLines());

        page.talkList.setSelection(3);
        advance(10);
        // Taps the second of the two pictures of the talk in row 3, so the viewer gets position 1,
        // counting from 0.
        page.talkList.findViewById(R.id.talk_image02_02).performClick();
        Intent look = startedFrom(page);
        assertEquals(1, look.getIntExtra("position", 0));
        assertEquals(2, look.getStringArrayListExtra("uris").size());
        PictureLookActivity pictures = start(PictureLookActivity.class, look);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.picturePager);
        assertEquals(1, pager.getCurrentItem());
        // The first pager child is checked because pages are loaded asynchronously and its image
        // arrives last.
        waitFor(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.lookPicturePhoto)).getDrawable() != null);
        // The selected indicator follows the pager's current page, both on opening and after a
        // swipe.
        assertTrue(pictures.indicators[1].isSelected());
        pager.setCurrentItem(0);
        assertTrue(pictures.indicators[0].isSelected());
        assertFalse(pictures.indicators[1].isSelected());
    }
}
