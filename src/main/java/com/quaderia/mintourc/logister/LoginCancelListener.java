/*
 * Dialog button handler on LoginFragment that calls attemptLogin first and then dismisses the
 * dialog that was clicked.
 */
package com.quaderia.mintourc.logister;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    LoginCancelListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.attemptLogin();
        dialog.dismiss();
    }
}
