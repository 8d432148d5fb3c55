/*
 * Handles the reply to StartServiceActivity's reject request: success shows a toast and finishes
 * the activity, failure shows a toast and logs the error message with the activity's name as tag.
 * ApiCallback methods are called on the main thread, so the activity can be touched directly.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;

import org.json.JSONObject;

/**
 * 点击拒绝之后的回调
 */

class ServiceRejectCallback implements ApiCallback {

    final StartServiceActivity activity;

    ServiceRejectCallback(StartServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike accept, no result code is set before finishing.
     */
    @Override
    public void onSuccess(JSONObject response) {
        activity.showToast("您拒绝了开始服务!");
        // 拒绝之后就finish掉这个activity
        activity.finish();
    }

    /**
     * On failure the activity stays open; only a toast and a log entry follow.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        activity.showToast("拒绝开始服务失败");
        Logger.error("StartServiceActivity", errorInfo.getMessage());
    }

}
