/*
 * Click listener on the start-service screen that opens MessageActivity, keeping
 * StartServiceActivity beneath it.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

/**
 * 开始服务的消息点击事件
 */

class ServiceMessageClickListener implements View.OnClickListener {

    final StartServiceActivity activity;

    ServiceMessageClickListener(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(new Intent(activity.context, MessageActivity.class));
    }
}
