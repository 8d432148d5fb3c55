/*
 * Shared base for the Robolectric tests: each test class starts BackendServer once, and each test
 * resets it. The helpers drive the app as a user would and pump the main looper, because replies
 * from the app's HTTP client arrive on other threads and are posted back. logIn and relogin set
 * MyApp's current user through ApiClient. call turns any ApiClient request into a blocking reply.
 * The remaining helpers start activities, read which activities those started, and reach into
 * dialogs.
 */
package com.quaderia.mintourc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.BackendServer;

import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.ui.SplashActivity;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.ErrorInfo;

/** Base of the jobs' tests: the stand-in backend on this machine, and waiting for the app's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server starts once per test class; resetBackend then runs reset before every
     * test.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetBackend() {
        BackendServer.reset();
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 15-second deadline, checked only after each poll, so a condition that is already true
        // passes even when late.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs everything posted to the main looper, so callbacks sent over from the HTTP
            // threads have run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A short real-time pause gives the worker threads time to post their replies.
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    protected static void advance(long millis) {
        // idleFor moves the paused looper's clock forward; advance(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An account on the backend, logged in through the app's own ApiClient: MyApp's current user. */
    protected static User logIn(String account, String password) throws Exception {
        // The nickname is 游客 plus the account's last two characters, so 13800138000 gives 游客00. An
        // account shorter than two characters throws here.
        BackendServer.addAccount(account, password, "游客" + account.substring(account.length() - 2), 1);
        return relogin(account, password);
    }

    /** Logs the account in again through the app's own client: the profile as the server keeps it. */
    protected static User relogin(String account, String password) throws Exception {
        // Cleared first, so the wait below sees this login and not a user left over from earlier.
        MyApp.getInstance().setCurrentUser(null);
        // The password is sent as its MD5 from CryptoUtil, not as plain text.
        api().login(account, CryptoUtil.md5(password), "channel", new TaskCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(ErrorInfo info) {
                throw new AssertionError(info.getMessage());
            }
        });
        waitFor(() -> MyApp.getInstance().getCurrentUser() != null);
        return MyApp.getInstance().getCurrentUser();
    }

    protected static ApiClient api() {
        return new ApiClient(RuntimeEnvironment.getApplication());
    }

    /** Runs one of the app's own ApiClient calls and waits for its reply. */
    protected static JSONObject call(Consumer<ApiCallback> request) throws Exception {
        // A one-element array lets the anonymous callback store the reply, because a local
        // captured by the lambda must be effectively final.
        final JSONObject[] reply = new JSONObject[1];
        request.accept(new ApiCallback() {
            @Override
            public void onError(ErrorInfo error) {
                throw new AssertionError(error.getMessage());
            }

            @Override
            public void onSuccess(JSONObject response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** A booking whose deposit the payment service reports paid; returns its schedule id. */
    protected static int book(User user, int guideId, String place, String date) throws Exception {
        // The reply's schedule_id identifies the new booking; markPaid then flags that id as paid
        // on the server.
        int id = call(done -> api().payReservation(user.getUserId(), user.getToken(), guideId, date, place, 1, null, done))
                .getInt("schedule_id");
        BackendServer.markPaid(id);
        return id;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // when returned.
        return controller.setup().get();
    }

    /** The activity the given one started last, or null. */
    protected static Intent startedFrom(Activity activity) {
        // getNextStartedActivity also takes the intent off the shadow's queue, so a second call
        // returns the next one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The screen the launcher's SplashActivity goes on to once its waits have run. */
    protected static Intent reached() throws Exception {
        final SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll moves the clock 500 ms, so the splash screen's delayed posts fire without
            // real waiting.
            advance(500);
            next[0] = startedFrom(splash);
            return next[0] != null;
        });
        return next[0];
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog's positive button; the dialog hands the click on through the main looper. */
    protected static void clickYes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A zero-length advance runs the click handling that the dialog posted to the main looper.
        advance(0);
    }

    /** The item list of the latest SimpleListDialog. */
    protected static ListView dialogItems() {
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Relies on SimpleListDialog's layout: the first child of the content frame is its
        // LinearLayout, and that layout's first child is the ListView.
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Picks the item of the latest SimpleListDialog. */
    protected static void choose(int position) {
        // The view is null and the id equals the position; SimpleListDialog's onItemClick uses
        // only the position.
        dialogItems().performItemClick(null, position, position);
    }
}
