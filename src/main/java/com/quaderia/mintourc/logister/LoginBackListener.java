/*
 * Back button in LoginFragment's title bar; it calls the host activity's onBackPressed, the same
 * as the system back key.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginBackListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
