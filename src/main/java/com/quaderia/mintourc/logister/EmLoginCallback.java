/*
 * Receives the chat SDK's login outcome for the auto-login that follows registration. On success
 * it stores the chat id and password in MyApp, runs LoginSuccessRunnable on the UI thread, sets
 * RESULT_OK and closes the dialog. On error it still opens MainActivity, sets RESULT_OK and
 * finishes the activity, so a failed chat login does not stop the user from entering the app.
 */
package com.quaderia.mintourc.logister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.ui.MainActivity;

class EmLoginCallback implements EMCallBack {
    final AutoLoginTask parent;
    private final User user;
    private final ProgressDialog progressDialog;
    private final RegisterData registerInfo;

    EmLoginCallback(AutoLoginTask parent, User user, ProgressDialog progressDialog, RegisterData registerInfo) {
        this.parent = parent;
        this.user = user;
        this.progressDialog = progressDialog;
        this.registerInfo = registerInfo;
    }

    @Override
    public void onSuccess() {
        MyApp.getInstance().setHxId(user.getHxId());
        MyApp.getInstance().setHxPassword(user.getImPassword());
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // queues it, so setResult and dismiss below may run before the navigation in
        // LoginSuccessRunnable.
        parent.fragment.getActivity().runOnUiThread(new LoginSuccessRunnable(this, registerInfo));
        parent.fragment.getActivity().setResult(Activity.RESULT_OK);
        progressDialog.dismiss();
    }

    @Override
    public void onProgress(int i, String s) {
        // nothing to do
    }

    @Override
    public void onError(int i, String s) {
        Intent intent = new Intent(parent.fragment.getActivity(), MainActivity.class);
        parent.fragment.getActivity().startActivity(intent);
        parent.fragment.getActivity().setResult(Activity.RESULT_OK);
        parent.fragment.getActivity().finish();
        progressDialog.dismiss();
        progressDialog.dismiss();
    }
}
