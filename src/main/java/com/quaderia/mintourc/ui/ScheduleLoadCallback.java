/*
 * Fills StartServiceActivity from the loaded schedule, covering the guide's portrait, name and
 * service charge, and enables the accept and reject buttons. Failure logs the message and shows a
 * toast, leaving the screen as it was.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;
import com.squareup.picasso.Picasso;

/**
 * 开始服务 schedule 的回调
 * 处理当开始服务在请求开始服务的时候等待服务器返回开始服务的信息
 */

class ScheduleLoadCallback extends ResultCallback<Schedule> {

    final StartServiceActivity activity;

    ScheduleLoadCallback(StartServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Stored first, because ServiceAcceptCallback passes activity.schedule on to MapActivity.
     */
    @Override
    public void onResult(Schedule schedule) {
        activity.schedule = schedule;

        // 导购头像
        if (schedule.getGuide_portrait() != null) {
            // Picasso loads the portrait into guideAvatar, showing the default portrait drawable
            // while loading and on failure.
            Picasso.with(activity.context).load(schedule.getGuide_portrait())
                    .placeholder(R.drawable.login_student_defaultportrait_discoverpage)
                    .error(R.drawable.login_student_defaultportrait_discoverpage)
                    .into(activity.guideAvatar);
        }
        // 导购名字
        if (schedule.getGuide_name() != null) {

            String name = schedule.getGuide_name();
            // The guide name goes into dateText, and areaText shows the name followed by the
            // start-service request phrase.
            activity.dateText.setText(name);

            String areaText = name + " " + "申请开始服务";
            activity.areaText.setText(areaText);
        }

        // 导购设置的服务费用
        if (schedule.getService_charge_per_hour() != 0) {
            // Only a nonzero hourly charge shows the charge instruction with its digits
            // highlighted and enables accept and reject. A zero charge leaves both buttons as they
            // were.
            String chargeText = schedule.getService_charge_instruction();
            activity.guideNameText.setText(activity.highlightDigits(chargeText));

            activity.acceptButton.setEnabled(true);
            activity.rejectButton.setEnabled(true);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        Logger.error("StartServiceActivity", errorInfo.getMessage());
        activity.showToast("获取数据失败");
    }
}
