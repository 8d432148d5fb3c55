/*
 * Handles the reply after the user accepts the start of a service. Success shows a toast, returns
 * a result code, closes the screen and opens MapActivity with the current schedule. Failure shows
 * a toast and logs the error message, leaving the screen open.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;

import org.json.JSONObject;

/**
 * 点击同意之后的回调
 */

class ServiceAcceptCallback implements ApiCallback {

    final StartServiceActivity activity;

    ServiceAcceptCallback(StartServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Result code 4 goes to the caller. finish only schedules teardown, so the MapActivity start
     * below still runs.
     */
    @Override
    public void onSuccess(JSONObject response) {
        activity.showToast("接受开始服务成功");
        activity.setResult(4);
        // 完成之后就finish这个activity
        activity.finish();
        Intent intent = new Intent(activity.context, MapActivity.class);
        // Passes the schedule stored by ScheduleLoadCallback; it is null if that load never
        // succeeded.
        intent.putExtra("schedule", activity.schedule);
        activity.startActivity(intent);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        activity.showToast("接受开始服务失败");
        // Logged under the StartServiceActivity tag, the screen this callback serves.
        Logger.error("StartServiceActivity", errorInfo.getMessage());
    }
}
