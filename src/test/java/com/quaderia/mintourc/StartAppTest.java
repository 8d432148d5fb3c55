package com.quaderia.mintourc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.SplashActivity;

import org.junit.Test;

/** The start: the Application, then the launcher's SplashActivity, reporting the screen it reaches. */
public class StartAppTest extends AppTest {

    @Test
    public void startsAndReachesTheMainScreen() throws Exception {
        final SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            advance(500);
            next[0] = startedFrom(splash);
            return next[0] != null;
        });
        System.out.println("started, reached: " + next[0].getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
