/*
 * API callback that ignores success and shows an error toast only while MapActivity.firstLocate is
 * true.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class MapErrorCallback implements ApiCallback {
    final MapActivity activity;

    MapErrorCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject res) {
    }

    @Override
    public void onError(ErrorInfo error) {
        if (activity.firstLocate) {
            // Only codes 4, 10, 12 and 0 have a message. Any other code, and any error after
            // firstLocate turns false, shows nothing.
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
}
