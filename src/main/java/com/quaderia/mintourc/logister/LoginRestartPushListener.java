/*
 * Dialog button handler that restarts the push service, using LoginFragment's activity as the
 * context, and shows a long toast saying it is reinitializing.
 */
package com.quaderia.mintourc.logister;

import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;

class LoginRestartPushListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    LoginRestartPushListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PushManager.startWork(fragment.getActivity(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY_2");
        Toast.makeText(fragment.getActivity(), "正在重新初始化推送服务，请稍后...", Toast.LENGTH_LONG).show();
    }
}
