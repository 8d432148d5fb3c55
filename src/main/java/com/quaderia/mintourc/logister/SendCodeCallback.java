/*
 * Handles the result of the send-verification-code call for InputAccountFragment. On failure it
 * closes the dialog and shows a toast. On success it commits the transaction the caller passed in,
 * adding an EmailFragment titled with the verify-identity text, with a fade and a back-stack
 * entry.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class SendCodeCallback implements ApiCallback {
    final InputAccountFragment fragment;
    private final ProgressDialog progressDialog;
    /**
     * The caller begins this transaction and it is committed only in onSuccess; on failure it is
     * never committed, so nothing queued on it takes effect.
     */
    private final FragmentTransaction transaction;

    SendCodeCallback(InputAccountFragment fragment, ProgressDialog progressDialog, FragmentTransaction transaction) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.transaction = transaction;
    }

    @Override
    public void onError(ErrorInfo error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        // For a fragment added to a container, getId() is that container's id, so EmailFragment
        // goes into the same container as InputAccountFragment.
        transaction.add(fragment.getId(), EmailFragment.newInstance("验证身份"), "EmailFragment_Register");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
