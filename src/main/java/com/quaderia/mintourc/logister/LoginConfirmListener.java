/*
 * Dialog button handler on LoginFragment that starts attemptLogin and only then dismisses the
 * dialog that was clicked.
 */
package com.quaderia.mintourc.logister;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    LoginConfirmListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.attemptLogin();
        dialog.dismiss();
    }
}
