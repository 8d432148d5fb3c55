/*
 * Opens MessageActivity for a signed-in user; when getCurrentUser returns null, it shows
 * MainActivity's login dialog instead and opens nothing.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

import com.quaderia.mintourc.config.MyApp;

class MainMessageClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMessageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MyApp.getInstance().getCurrentUser() == null) {
            activity.showLoginDialog();
        } else {
            Intent intent = new Intent(activity.context, MessageActivity.class);
            activity.startActivity(intent);
        }
    }
}
