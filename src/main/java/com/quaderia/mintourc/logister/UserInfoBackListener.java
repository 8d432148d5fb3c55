/*
 * Click handler that makes tapping a view act like the system back button in the fragment's host
 * activity.
 */
package com.quaderia.mintourc.logister;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {
    final SetUserInfoFragment fragment;

    UserInfoBackListener(SetUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
