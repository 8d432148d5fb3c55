/*
 * Back button in InputAccountFragment's title bar; it calls the host activity's onBackPressed, the
 * same as pressing the system back key.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

class InputAccountBackListener implements View.OnClickListener {
    final InputAccountFragment fragment;

    InputAccountBackListener(InputAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
