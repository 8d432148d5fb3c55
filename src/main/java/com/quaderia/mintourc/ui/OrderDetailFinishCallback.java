/*
 * Fills OrderDetailFinishActivity from a fetched Schedule. Each field is written only when
 * present, so missing values leave the views as they were. On error the user gets a toast and the
 * message is logged.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;
import com.squareup.picasso.Picasso;

class OrderDetailFinishCallback extends ResultCallback<Schedule> {

  final OrderDetailFinishActivity activity;

  OrderDetailFinishCallback(OrderDetailFinishActivity a) {
    activity = a;
  }

  @Override
  public void onResult(Schedule schedule) {
    if (schedule.getGuide_name() != null) {
      activity.nameText.setText(schedule.getGuide_name());
    }
    // Picasso shows the default guide avatar while the image loads and also when the load fails.
    if (schedule.getGuide_portrait() != null)
      Picasso.with(activity.context)
          .load(schedule.getGuide_portrait())
          .placeholder(R.drawable.default_guide_avatar_large)
          .error(R.drawable.default_guide_avatar_large)
          .into(activity.guidePortrait);
    // The charge is shown divided by 100 after an RMB prefix; a zero charge keeps the existing
    // text.
    if (schedule.getService_charge_final() != 0) {
      activity.areaText.setText("RMB " + String.valueOf(schedule.getService_charge_final() / 100));
    }
    if (schedule.getService_start_time() != null
        && schedule.getService_end_time() != null) {
      activity.showElapsedTime(schedule.getService_start_time(), schedule.getService_end_time());
    }
    // Status 2 shows the paid text; status 1 shows the unpaid text and reveals the pay button. Any
    // other status changes neither.
    if (2 == schedule.getPayment_status()) {
      activity.dateText.setText(R.string.order_detail_finish_paid_text);
    } else if (1 == schedule.getPayment_status()) {
      activity.dateText.setText(R.string.order_detail_finish_not_paid_text);
      activity.payButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onError(ErrorInfo error) {
    activity.showToast("获取数据失败,请检查网络连接");
    Logger.error("OrderDetailFinishActivity", error.getMessage());
  }
}
