/*
 * Callback for the server login request. Once the request completes, it signs MyApp's current user
 * into the chat SDK and passes the outcome to LoginCallback, which dismisses the dialog from then
 * on.
 */
package com.quaderia.mintourc.logister;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;
import com.quaderia.mintourc.base.TaskCallback;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ErrorInfo;

class LoginTask extends TaskCallback {
    private final ProgressDialog dialog;
    private final String username;
    private final String password;
    final LoginFragment fragment;

    LoginTask(LoginFragment fragment, ProgressDialog dialog, String username, String password) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onComplete() {
        // Relies on the server step having stored the current user in MyApp. The chat id comes
        // from getHxUsername, and the password from getImPassword on the same user.
        User user = MyApp.getInstance().getCurrentUser();
        String hxId = user.getHxUsername();
        // 环信登录密码由服务器按账号下发
        if (hxId != null)
            EMChatManager.getInstance().login(hxId, user.getImPassword(), new LoginCallback(this, user, dialog, username, password));
        else // 没有环信账号，按环信登录失败处理
            new LoginCallback(this, user, dialog, username, password).onError(-1, "no chat account");
    }

    @Override
    public void onError(ErrorInfo info) {
        // Gives the same toast as a chat-login failure, so the user sees no difference between the
        // two.
        fragment.showToast("登陆失败");
        dialog.dismiss();
    }

}
