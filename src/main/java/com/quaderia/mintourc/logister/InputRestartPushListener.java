/*
 * Dialog button handler that restarts the push service and shows a long toast saying it is
 * reinitializing.
 */
package com.quaderia.mintourc.logister;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;

class InputRestartPushListener implements DialogInterface.OnClickListener {
    final InputAccountFragment fragment;
    private final Context context;

    InputRestartPushListener(InputAccountFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the application context, so the push service is started without keeping a
        // reference to the activity that showed the dialog.
        PushManager.startWork(context.getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY_1");
        Toast.makeText(context, "正在重新初始化推送服务，请稍后...", Toast.LENGTH_LONG).show();
    }
}
