/*
 * Turns the date widget's selection into the year-MM-dd string and parsed Date that
 * ChooseDateNextClickListener later checks and sends on.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.widget.OnDateChangeListener;

/**
 * 选中日期
 */

class DatePickedListener implements OnDateChangeListener {

    final ChooseDateActivity activity;

    DatePickedListener(ChooseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // 月份从 0 开始, 加一后补零
        String monthString;
        // The widget passes a 0-based month, so month 0 with day 5 becomes 01 and 05, giving
        // year-01-05.
        month++;
        if (month > 9) {
            monthString = String.valueOf(month);
        } else {
            monthString = "0" + month;
        }

        String dayString;
        if (day > 9) {
            dayString = String.valueOf(day);
        } else {
            dayString = "0" + day;
        }
        // 更新日期
        activity.dateString = year + "-" + monthString + "-" + dayString;

        // selectedDate is kept in step with dateString, so the next-step check tests the same day
        // that is sent on.
        activity.selectedDate = CouponQrUtils.parseDate(activity.dateString);
    }
}
