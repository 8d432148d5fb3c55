/*
 * Handles the reply to the reset-code request from InputAccountFragment. Both outcomes close the
 * progress dialog first; failure shows a toast, and success hides the account fragment and adds an
 * email fragment in the same container, tagged EmailFragment_ResetPwd and placed on the back
 * stack.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class EmailResetCodeCallback implements ApiCallback {
    final InputAccountFragment fragment;
    private final ProgressDialog progressDialog;

    EmailResetCodeCallback(InputAccountFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(ErrorInfo error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.add(fragment.getId(), EmailFragment.newInstance("忘记密码"), "EmailFragment_ResetPwd");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Because of this back stack entry, Back reverses the transaction, removing the email
        // fragment and showing the account fragment again.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
