/*
 * Handles the order-detail reply for ConfirmOrderActivity. Errors 107 and 108 show a message,
 * while any other error shows a toast plus a reload view whose action calls loadPrice again.
 * Success builds a new Schedule, fills the date, place, guide and price views, and records the
 * coupon code. The loading view is removed after any success reply, even when parsing fails.
 */
package com.quaderia.mintourc.ui;

import android.view.View;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.ErrorInfo;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback implements ApiCallback {
	final ConfirmOrderActivity activity;

	OrderDetailCallback(ConfirmOrderActivity parent) {
		activity = parent;
	}

	@Override
	public void onError(ErrorInfo error) {
		// Only codes 107 and 108 skip the reload view; any other code offers a retry.
		if (error.getCode() == 107) {
			activity.showMessage("该档期已被预定");
		} else if (error.getCode() == 108) {
			activity.showMessage("优惠卷已被使用");
		} else {
			Toast.makeText(activity.context, "获取订单详情失败！", Toast.LENGTH_SHORT).show();
			activity.showReloadView(new OrderDetailReloadListener(this));
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			activity.schedule = new Schedule();
			activity.schedule.setSchedule_date(response.getString("schedule_date"));
			activity.schedule.setService_area(response.getString("service_area"));
			activity.schedule.setGuide_name(response.getString("guide_name"));
			activity.dateText.setText(CouponQrUtils.formatScheduleDate(response.getString("schedule_date")));
			activity.placeText.setText(response.getString("service_area"));
			String photo_url = response.getString("guide_portrait");
			Picasso.with(activity.context).load(photo_url).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar)
					.into(activity.guideAvatar);
			activity.guideNameText.setText(response.getString("guide_name"));
			int price = response.getInt("reservation_final");
			// Price arrives in cents and is shown with two decimals: 1205 gives RMB 12.05, 1290
			// gives RMB 12.90 and 5 gives RMB 0.05, with the zero pad covering single-digit
			// remainders.
			activity.guideInfoText.setText("RMB " + price / 100 + "." + (price % 100 < 10 ? "0" : "") + price % 100);

			String coupon_name = null;
			// isNull is true for a missing key and for JSON null, so either case hides the coupon
			// line instead of throwing.
			if (!response.isNull("coupon_name")) {
				coupon_name = response.getString("coupon_name");
			}

			// 填写优惠券数字
			if (coupon_name != null) {
				activity.priceText.setVisibility(View.VISIBLE);
				activity.priceText.setText("已使用" + coupon_name);
			}
			else {
				activity.priceText.setVisibility(View.GONE);
			}
			// couponCode is only overwritten when the reply has one, so an earlier value stays
			// otherwise.
			if (!response.isNull("coupon_code")) {
				activity.couponCode = response.getString("coupon_code");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("数据解析失败！");
		} finally {
			activity.rootContainer.removeView(activity.loadingView);
		}
	}
}
