/*
 * Receives the result of each location upload for ShareLocationActivity and turns server error
 * codes into toasts while the activity's showOfflineHint flag is set. It keeps no state of its
 * own, so one instance can serve repeated uploads.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

/**
 * 上传位置的回调
 * 对服务器返回的错误码做提示
 */

class ShareLocationReportCallback implements ApiCallback {

    final ShareLocationActivity activity;

    ShareLocationReportCallback(ShareLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful upload needs no feedback to the user.
     */
    @Override
    public void onSuccess(JSONObject response) {

    }

    /**
     * Shows a toast only while showOfflineHint is set. Codes other than 4, 10, 12 and 0 show
     * nothing, and the flag is never cleared here, so every failure can toast again.
     */
    @Override
    public void onError(ErrorInfo error) {
        // 不需要提示时直接返回
        if (!activity.showOfflineHint) {
            return;
        }

        if (error.getCode() == 4) {
            activity.showToast("上传位置失败，请检查网络");
        } else if (error.getCode() == 10) {
            activity.showToast("您的登陆已超时，请重新登录");
        } else if (error.getCode() == 12) {
            activity.showToast("服务器出错了，请稍后再试");
        } else if (error.getCode() == 0) {
            activity.showToast("发生了不明的错误");
        }
    }
}
