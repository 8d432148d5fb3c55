/*
 * Handles the date screen's next step. If no date was picked, it fills in today's date, then
 * checks that the selected date falls after this moment tomorrow. It then either opens
 * ChoosePartnerActivity with the place name and date string, or shows a warning dialog. It reads,
 * and may write, the dateString and selectedDate that DatePickedListener sets.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;

import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.DialogUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择界面的"下一步"点击事件, 检查所选日期后进入导购选择界面
 */

class ChooseDateNextClickListener implements View.OnClickListener {

    final ChooseDateActivity activity;

    ChooseDateNextClickListener(ChooseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ChoosePartnerActivity.class);
        intent.putExtra("place", activity.place.getChinaName());

        // 获取当前的日期
        Calendar currentCalendar = Calendar.getInstance();

        // 没有选择日期时, 默认使用今天
        if (activity.dateString == null) {
            int year = currentCalendar.get(Calendar.YEAR);
            // Calendar months count from 0, so 1 is added. The padding below turns month 3 and day
            // 7 into 03 and 07, giving year-03-07.
            int month = currentCalendar.get(Calendar.MONTH) + 1;
            int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

            // 月份补零
            String monthString;
            if (month > 9) {
                monthString = String.valueOf(month);
            } else {
                monthString = "0" + month;
            }

            // 同理日期补零
            String dayString;
            if (day > 9) {
                dayString = String.valueOf(day);
            } else {
                dayString = "0" + day;
            }
            // 对应的请求时间
            activity.dateString = year + "-" + monthString + "-" + dayString;

            // 坑点: selectedDate还未赋值时（直接点击“下一步”时发生），通过dateString给它赋值
            activity.selectedDate = CouponQrUtils.parseDate(activity.dateString);
        }

        // 计算明天此刻的时间
        Date currentDate = new Date();
        // Moving the calendar one day ahead gives the cutoff: at 10:00 on day 5, the selected date
        // must be after 10:00 on day 6.
        currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        currentDate.setTime(currentCalendar.getTimeInMillis());
        currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
        if (activity.selectedDate.after(currentDate)) {
            // 进入下一个 activity 的时候, 传入所选日期
            intent.putExtra("data", activity.dateString);
            activity.startActivity(intent);
        } else { // 当前重新选择日期
            // The dialog only dismisses itself, so the user stays on this screen to pick another
            // date.
            DialogUtil.createDialog(
                    activity.context,
                    "提醒",
                    "您只能选择明天之后的日期（不包括明天）！",
                    "好的",
                    new DateWarningDismissListener(this)
            ).show();
        }
    }
}
