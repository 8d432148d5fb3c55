/*
 * Opens RegisterActivity from LoginFragment with request code 3, so the RESULT_OK set on that
 * activity comes back to the fragment's onActivityResult.
 */
package com.quaderia.mintourc.logister;

import android.content.Intent;
import android.view.View;

class RegisterNavListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterNavListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
        fragment.startActivityForResult(intent, 3);
    }
}
