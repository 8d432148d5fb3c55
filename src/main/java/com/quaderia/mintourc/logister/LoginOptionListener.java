/*
 * Acts on the choice made in LoginFragment's option picker. In one transaction it hides the
 * fragment tagged "LoginFragment" and adds an InputAccountFragment titled with the forgot-password
 * text, tagged "phone" for item 0 or "email" for item 1. The change fades in and goes on the back
 * stack.
 */
package com.quaderia.mintourc.logister;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.widget.SimpleOnItemSelectListener;

class LoginOptionListener implements SimpleOnItemSelectListener {
    final LoginFragment fragment;

    LoginOptionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment loginFragment = fragmentManager.findFragmentByTag("LoginFragment");
        // hide needs a non-null fragment, so this relies on LoginFragment having been added with
        // exactly that tag.
        transaction.hide(loginFragment);
        if (position == 0) {
            // Item 0 is added to the same container as the current fragment, while item 1 is added
            // to R.id.container.
            transaction.add(fragment.getId(), InputAccountFragment.newInstance("忘记密码"), "phone");
        } else if (position == 1) {
            transaction.add(R.id.container, InputAccountFragment.newInstance("忘记密码"), "email");
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // With the back-stack entry, pressing back undoes both the hide and the add.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
