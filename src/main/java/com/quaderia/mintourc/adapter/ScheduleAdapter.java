/*
 * Renders each Schedule as an order row: date, service area, guide name, a status label from
 * getStateText, and the guide portrait loaded by Picasso with the default avatar as fallback. Rows
 * are recycled through the base adapter, so every field is set again on each bind.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的订单列表的适配器，显示调用者传入的订单列表
 */
public class ScheduleAdapter extends BaseViewHolderAdapter {

	public ScheduleAdapter(Context context, List<Schedule> schedules) {
		super(context, schedules);
	}

	@Override
	public View createView(Context context, ViewGroup parent, int position) {
		return LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
	}

	@Override
	public ScheduleViewHolder createViewHolder(View view, int position) {
		ScheduleViewHolder holder = new ScheduleViewHolder();
		holder.avatar = (ImageView) view.findViewById(R.id.civ_avatar_item_my_order);
		holder.timeText = (TextView) view.findViewById(R.id.tv_time_item_my_order);
		holder.destinationText = (TextView) view.findViewById(R.id.tv_destination_item_my_order);
		holder.guideText = (TextView) view.findViewById(R.id.tv_guide_item_my_order);
		holder.stateText = (TextView) view.findViewById(R.id.tv_order_state);
		return holder;
	}

	@Override
	public void bindView(Object viewHolder, int position, View view, ViewGroup parent, Object item) {
		ScheduleViewHolder holder = (ScheduleViewHolder) viewHolder;
		Schedule schedule = (Schedule) item;
		holder.timeText.setText(schedule.getSchedule_date());
		holder.destinationText.setText(schedule.getService_area());
		holder.guideText.setText(schedule.getGuide_name());
		holder.stateText.setText(getStateText(schedule));
		Picasso.with(context).load(schedule.getGuide_portrait()).placeholder(R.drawable.default_avatar)
				.error(R.drawable.default_avatar).into(holder.avatar);
	}

	/**
	 * 订单状态的文字
	 */
	private String getStateText(Schedule schedule) {
		// Statuses 2 and 3 share one label, and any value outside 1 to 5 reads as cancelled,
		// including the 0 that Schedule keeps when order_status is missing from the JSON.
		switch (schedule.getOrder_status()) {
		case 1:
			return "已预约";
		case 2:
		case 3:
			return "申请开始服务";
		case 4:
			return "服务进行中";
		case 5:
			// Status 5 splits on payment: payment_status 1 is unpaid, while 2, or any other value,
			// shows as finished.
			return schedule.getPayment_status() == 1 ? "待支付" : "已完成";
		default:
			return "已取消";
		}
	}

	/**
	 * Child views found once per row and reused on each bind.
	 */
	static class ScheduleViewHolder {
		ImageView avatar;
		TextView timeText;
		TextView destinationText;
		TextView guideText;
		TextView stateText;
	}
}
