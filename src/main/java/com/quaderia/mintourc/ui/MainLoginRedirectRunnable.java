/*
 * Deferred navigation for MainActivity: when run, it either shows the login dialog or launches the
 * intent it was built with.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;

import com.quaderia.mintourc.config.MyApp;

class MainLoginRedirectRunnable implements Runnable {
    final MainActivity activity;
    private final boolean requiresLogin;
    private final int requestCode;
    private final Intent intent;

    MainLoginRedirectRunnable(MainActivity activity, boolean requiresLogin, int requestCode, Intent intent) {
        this.activity = activity;
        this.requiresLogin = requiresLogin;
        this.requestCode = requestCode;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The login dialog appears only when no user is signed in and requiresLogin is false; in
        // every other case the intent is launched.
        if (MyApp.getInstance().getCurrentUser() == null && !requiresLogin) {
            activity.showLoginDialog();
        } else {
            // A requestCode of 0 means no result is expected, so startActivity is used; any other
            // value, e.g. 3, goes through startActivityForResult(intent, 3).
            if (requestCode == 0) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
