/*
 * Dialog button handler for LoginFragment that only dismisses the dialog and leaves the login form
 * unchanged.
 */
package com.quaderia.mintourc.logister;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    LoginDismissListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
