/*
 * Ends the schedule load for MapActivity. On success it stores the schedule and builds the guide
 * views. On failure it shows a dialog that cannot be cancelled, and the dialog's only button
 * finishes the activity.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;

import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.ErrorInfo;

class MapScheduleCallback extends ResultCallback<Schedule> {
    final MapActivity activity;

    MapScheduleCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Schedule data) {
        // The progress bar is removed first on both the success and error paths.
        activity.rootContainer.removeView(activity.progressBar);
        activity.schedule = data;
        activity.initGuideView();
    }

    @Override
    public void onError(ErrorInfo error) {
        activity.rootContainer.removeView(activity.progressBar);
        Dialog dlg = DialogUtil.createDialog(activity.context,
                "提示", "获取订单详情失败，请重试", "好的", new MapRetryDialogListener(this));
        // Because the dialog cannot be cancelled, back or an outside touch does not close it; only
        // its button does.
        dlg.setCancelable(false);
        dlg.show();
    }
}
