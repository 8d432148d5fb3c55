/*
 * Dialog button listener that dismisses the dialog and then opens LoginActivity from
 * MainActivity's context, moving the user to the login screen.
 */
package com.quaderia.mintourc.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quaderia.mintourc.logister.LoginActivity;

class MainLoginDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainLoginDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity.context, LoginActivity.class));
    }
}
