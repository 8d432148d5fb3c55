/*
 * Handles the reply to an email password reset from SetPasswordFragment: a toast reports the
 * result, and on success the fragment is hidden and the fragment tagged LoginFragment is shown
 * again. On failure the screen stays as it is.
 */
package com.quaderia.mintourc.logister;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class EmailResetPasswordCallback implements ApiCallback {
    final SetPasswordFragment fragment;

    EmailResetPasswordCallback(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onError(ErrorInfo errorInfo) {
        Toast.makeText(this.fragment.getContext(), "重置失败", Toast.LENGTH_LONG)
                .show();
    }

    @Override
	public void onSuccess(JSONObject response) {
        Toast.makeText(this.fragment.getContext(), "重置成功", Toast.LENGTH_LONG)
                .show();
        Fragment loginFragment = this.fragment.getFragmentManager().findFragmentByTag("LoginFragment");
        FragmentTransaction transaction = this.fragment.getFragmentManager()
                .beginTransaction();
        // No back stack entry is added, so Back does not return to the password screen.
        transaction.hide(this.fragment);
        transaction.show(loginFragment);
        transaction.commit();
    }

}
