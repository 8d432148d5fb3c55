/*
 * Click handler for a SetPasswordFragment back control that calls its host activity's
 * onBackPressed, so it behaves like the system back key.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

class SetPasswordBackListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    SetPasswordBackListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }

}
