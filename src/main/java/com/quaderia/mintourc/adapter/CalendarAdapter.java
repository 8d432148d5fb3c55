/*
 * Builds a six-week grid of Date cells for one month and binds each cell's day and month text.
 * Cells in the shown month are tinted dark and neighbouring days light, then today and the chosen
 * day are highlighted. setMonth rewinds the given Calendar to the grid's first Sunday, collects 42
 * consecutive dates into items and refreshes. That same Calendar is left 42 days past the grid
 * start, and bindView relies on this to recognise the shown month. The chosen date lives in static
 * fields of MyCalendarView, so every adapter shares it and reads it on each bind.
 */
package com.quaderia.mintourc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.widget.MyCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * MyCalendarView 中使用的日历适配器
 */
public class CalendarAdapter extends BaseViewHolderAdapter {
	private boolean firstLoad = true;
	/**
	 * The caller's own Calendar object, moved by rewindToGridStart and then getDays; after
	 * setMonth it sits one day past the grid's last cell.
	 */
	private Calendar monthCalendar;
	private Calendar today = Calendar.getInstance();
	/**
	 * Read once when the adapter is created; every bind compares cells against this same moment.
	 */
	private Date todayDate = today.getTime();

	public CalendarAdapter(Context context, Calendar calendar) {
		super(context);
		setMonth(calendar);
	}

	/**
	 * 比较两个时间的值
	 */
	private Boolean isSameDay(Date date1, Date date2) {
		// Compares year, month and day of month in the default time zone, so any two times on the
		// same calendar day match.
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(date1);
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(date2);
		if (calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
				&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * selectedMonth is 1-based: for 5 March, Calendar.MONTH is 2, and 2 + 1 must equal 3.
	 */
	private boolean isDayOf(Date date2, int selectedYear, int selectedMonth, int selectedDay) {
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(date2);
		if (calDateB.get(Calendar.YEAR) == selectedYear &&
				(calDateB.get(Calendar.MONTH) + 1) == selectedMonth &&
				calDateB.get(Calendar.DAY_OF_MONTH) == selectedDay) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Moves to the 1st, back to the Monday on or before it, then one more day to a Sunday. If the
	 * 1st is a Wednesday (DAY_OF_WEEK 4), dayOfWeek is 2, so it steps back 2 days, then 1. If the
	 * 1st is a Sunday, -1 becomes 6, so the grid starts a full week early.
	 */
	private void rewindToGridStart() {
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		int dayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (dayOfWeek < 0)
			dayOfWeek = 6;
		monthCalendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
		monthCalendar.add(Calendar.DATE, -1);
	}

	@Override
	public View createView(Context context, ViewGroup parent, int position) {
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		return mInflater.inflate(R.layout.listitem_calender_day, null);
	}

	@Override
	public DayViewHolder createViewHolder(View view, int position) {
		DayViewHolder holder = new DayViewHolder();
		holder.dayText = (TextView) view.findViewById(R.id.calender_day);
		holder.monthText = (TextView) view.findViewById(R.id.calender_month);
		holder.cellLayout = (FrameLayout) view.findViewById(R.id.calender_root_layout);
		return holder;
	}

	/**
	 * Get days.
	 */
	public ArrayList<Date> getDays() {
		ArrayList<Date> days = new ArrayList<Date>();
		// 42 cells make six rows of seven; each step advances monthCalendar itself, which is why
		// it ends up past the grid.
		for (int c = 0; c < 6 * 7; c++) {
			Date day = monthCalendar.getTime();
			days.add(day);
			monthCalendar.add(Calendar.DATE, 1);
		}
		return days;
	}

	/**
	 * 设置选中的时间
	 *
	 * @param selectedYear
	 * @param selectedMonth
	 * @param selectedDay
	 */
	public void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay) {
		// Only stores the date; nothing here redraws, so visible cells change on their next bind.
		MyCalendarView.selectedYear = selectedYear;
		MyCalendarView.selectedMonth = selectedMonth;
		MyCalendarView.selectedDay = selectedDay;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void bindView(DayViewHolder holder, int position, View view,
			ViewGroup parent, Date date) {
		Date day = (Date) getItem(position);

		int dayInt = day.getDate();
		holder.dayText.setText(String.valueOf(dayInt));
		int monInt = day.getMonth() + 1;
		holder.monthText.setText(monInt + "月");
		holder.cellLayout.setBackground(context.getResources().getDrawable(R.drawable.land_bg));
		// 设置当前月上下个月的日期颜色
		if (monInt == monthCalendar.get(Calendar.MONTH)) {
			holder.dayText.setTextColor(context.getResources().getColor(R.color.dark_text));
			holder.monthText.setTextColor(context.getResources().getColor(R.color.dark_text));
		} else if ((monInt == 12) && (monthCalendar.get(Calendar.MONTH)) == 0) {
			holder.dayText.setTextColor(context.getResources().getColor(R.color.dark_text));
			holder.monthText.setTextColor(context.getResources().getColor(R.color.dark_text));
		} else if (monInt != monthCalendar.get(Calendar.MONTH)) {
			holder.dayText.setTextColor(context.getResources().getColor(R.color.light_text));
			holder.monthText.setTextColor(context.getResources().getColor(R.color.light_text));
		}
		// 比较系统时间
		if (isSameDay(day, todayDate)) {// 今天的系统时间
			holder.cellLayout.setSelected(true);
			int textcolor = context.getResources().getColor(R.color.calender_text);
			holder.cellLayout.setBackground(context.getResources().getDrawable(R.drawable.selected_bg));
			holder.dayText.setTextColor(textcolor);
			holder.monthText.setTextColor(textcolor);
		}
		// 判断选中的时间
		if (this.isDayOf(day, MyCalendarView.selectedYear, MyCalendarView.selectedMonth, MyCalendarView.selectedDay)) {
			// Saved before recoloring, so it holds the cell's earlier color: light, dark or
			// today's.
			MyCalendarView.selectedTextColor = holder.dayText.getCurrentTextColor();
			holder.cellLayout.setSelected(true);
			int textcolor = context.getResources().getColor(R.color.calender_text);
			holder.dayText.setTextColor(textcolor);
			holder.monthText.setTextColor(textcolor);
			MyCalendarView.selectedHolder = holder;
		} else {
			holder.cellLayout.setSelected(false);
		}
	}

	@Override
	public void bindView(Object holder, int position, View view,
			ViewGroup parent, Object date) {
		bindView((DayViewHolder) holder, position, view, parent, (Date) date);
	}

	/**
	 * 重新设置日历时间 月份不一样
	 * @param calendar
	 */
	public void setMonth(Calendar calendar) {
		monthCalendar = calendar;
		rewindToGridStart();
		items = getDays();
		notifyDataSetChanged();
	}

	public void onClick(int position) {
	}
}
