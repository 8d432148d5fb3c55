/*
 * Makes a PhoneFragment's back control behave like the system back key by calling its host
 * activity's onBackPressed.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhoneFragment fragment;

    BackClickListener(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }

}
