/*
 * Back button in EmailFragment's title bar; it calls the host activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

class EmailBackListener implements View.OnClickListener {
    final EmailFragment fragment;

    EmailBackListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
