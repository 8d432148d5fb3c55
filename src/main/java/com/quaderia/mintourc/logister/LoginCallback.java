/*
 * Second stage of login, which receives the chat SDK's result for LoginTask. On failure it closes
 * the progress dialog and shows a login-failed toast. On success it queues GroupLoader on the UI
 * thread, stores the chat id and password in MyApp and saves the account through the
 * LoginFragment. It then leaves the login screen, opening MainActivity first unless the login came
 * from ordering.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.Logger;

class LoginCallback implements EMCallBack {
    private final User user;
    private final ProgressDialog dialog;
    private final String username;
    private final String password;
    final LoginTask loginTask;

    LoginCallback(LoginTask loginTask, User user, ProgressDialog dialog, String username, String password) {
        this.loginTask = loginTask;
        this.user = user;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onError(int i, String s) {
        // LoginTask also calls this directly when the user has no chat username, so neither
        // argument is read.
        dialog.dismiss();
        loginTask.fragment.showToast("登陆失败");
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        loginTask.fragment.getActivity().runOnUiThread(new GroupLoader(this));
        MyApp.getInstance().setHxId(user.getHxId());
        MyApp.getInstance().setHxPassword(user.getImPassword());
        dialog.dismiss();
        Logger.info(getClass().getName(), "登陆成功");
        // The password reaches saveAccount only after CryptoUtil.shiftForward, with the plain
        // password's length passed alongside.
        loginTask.fragment.saveAccount(username, CryptoUtil.shiftForward(password), password.length());
        if (!loginTask.fragment.fromOrdering) {
            Intent activity = new Intent(loginTask.fragment.getActivity(), MainActivity.class);
            loginTask.fragment.startActivity(activity);
        }
        // The activity finishes in both branches, so an ordering flow falls back to the screen
        // beneath it.
        loginTask.fragment.getActivity().finish();
    }

}
