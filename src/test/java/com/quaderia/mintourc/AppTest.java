package com.quaderia.mintourc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.ErrorInfo;

/** Base of the jobs' tests: the stand-in backend on this machine, and waiting for the app's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An account on the backend, logged in through the app's own ApiClient: MyApp's current user. */
    protected static User logIn(String account, String password) throws Exception {
        BackendServer.addAccount(account, password, "游客" + account.substring(account.length() - 2), 1);
        MyApp.getInstance().setCurrentUser(null);
        new ApiClient(RuntimeEnvironment.getApplication()).login(account, CryptoUtil.md5(password), "channel",
                new TaskCallback() {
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

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity the given one started last, or null. */
    protected static Intent startedFrom(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
