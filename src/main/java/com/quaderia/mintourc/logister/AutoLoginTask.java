/*
 * Handles the server login started by SetUserInfoFragment.login after registration. On success it
 * takes the current user from MyApp and starts the chat login with that user's chat account and IM
 * password, passing EmLoginCallback to receive the outcome. On server failure it closes the dialog
 * and sends the user to LoginActivity to log in by hand.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ErrorInfo;

class AutoLoginTask extends TaskCallback {
    final SetUserInfoFragment fragment;
    private final ProgressDialog progressDialog;
    private final RegisterData registerInfo;

    AutoLoginTask(SetUserInfoFragment fragment, ProgressDialog progressDialog, RegisterData registerInfo) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.registerInfo = registerInfo;
    }

    @Override
    public void onComplete() {
        // Assumes the current user is already set; if getCurrentUser returned null, the next line
        // would throw.
        User user = MyApp.getInstance().getCurrentUser();
        String hxAccount = user.getHxAccount();
        if (hxAccount != null) {
            EMChatManager.getInstance().login(hxAccount, user.getImPassword(), new EmLoginCallback(this, user, progressDialog, registerInfo));
        } else { // 没有环信账号，按环信登录失败处理
            // Calling the callback's onError directly means a missing chat account ends the same
            // way as a failed chat login: MainActivity opens and this activity finishes.
            new EmLoginCallback(this, user, progressDialog, registerInfo).onError(-1, "no chat account");
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        progressDialog.dismiss();
        fragment.showToast("自动登陆失败，请手动登录！");
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().finish();
    }
}
