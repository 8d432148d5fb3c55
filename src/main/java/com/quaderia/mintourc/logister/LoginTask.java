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
        User user = MyApp.getInstance().getCurrentUser();
        String hxId = user.getHxUsername();
        // 所有账号共用同一个环信登录密码
        if (hxId != null)
            EMChatManager.getInstance().login(hxId, "HX_PASSWORD_PLACEHOLDER", new LoginCallback(this, user, dialog, username, password));
    }

    @Override
    public void onError(ErrorInfo info) {
        fragment.showToast("登陆失败");
        dialog.dismiss();
    }

}
