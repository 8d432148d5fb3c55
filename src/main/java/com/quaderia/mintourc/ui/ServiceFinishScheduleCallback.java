/*
 * Fills the service-finish screen from a loaded Schedule: guide details, final charge, coupon
 * status and service duration. guideId, guideName and serviceCost are stored on the activity for
 * later use.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.util.ErrorInfo;
import com.quaderia.mintourc.util.Logger;
import com.squareup.picasso.Picasso;

class ServiceFinishScheduleCallback extends ResultCallback<Schedule> {
	final ServiceFinishActivity activity;
	
	ServiceFinishScheduleCallback(ServiceFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Schedule result) {
		// A guide id of 0 is treated as absent and keeps the previous guideId.
		if(result.getGuide_id() != 0){
			activity.guideId = result.getGuide_id();
		}
		// guideName is assigned even when it is null, but the label is only updated for a non-null
		// name.
		activity.guideName = result.getGuide_name();
		if(result.getGuide_name() != null){
			activity.guideNameView.setText(result.getGuide_name());
		}
		if (result.getGuide_portrait() != null) {
			// Picasso shows the default portrait while the image loads and if loading fails.
			Picasso.with(activity.context).load(result.getGuide_portrait()).placeholder(R.drawable.default_portrait_icon).error(R.drawable.default_portrait_icon).into(activity.guideAvatar);
		}
		if(result.getService_charge_final() >= 0){
			int total = result.getService_charge_final();
			// The charge is in cents. 1205 shows "RMB 12.05" because cents below 10 get a leading
			// zero, and 1250 shows "RMB 12.50".
			activity.priceView.setText("RMB "+total/100 + "."+(total % 100 < 10 ? "0" : "")+total % 100);
			activity.serviceCost = total;
		}
		String couponName = result.getService_coupon_name();
		// The status line appears only when a coupon was used and is hidden otherwise.
		if(couponName != null){
			activity.statusView.setVisibility(View.VISIBLE);
			activity.statusView.setText("已使用"+couponName);
		}else{
			activity.statusView.setVisibility(View.GONE);
		}
		// The duration is shown only when both the start and end times are present.
		if(result.getService_start_time() != null && result.getService_end_time() != null){
			activity.showServiceDuration(result.getService_start_time(), result.getService_end_time());
		}
	}

	@Override
	public void onError(ErrorInfo error) {
		activity.showToast("获取数据失败,请检查网络连接");
		Logger.error("ServiceFinishActivity", error.getMessage());
	}
	
}
