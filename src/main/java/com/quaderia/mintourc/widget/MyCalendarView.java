/*
 * Builds a month calendar in code: a bar with previous and next buttons around the month title, a
 * Sunday-first weekday header, and a seven-column grid fed by CalendarAdapter. The view keeps its
 * own first-of-month Calendar and hands the adapter a copy whenever the month changes. A tap on a
 * cell marks it selected in the adapter and reports it to the listener. The selection fields are
 * static, so every instance shares one selection.
 */
package com.quaderia.mintourc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaderia.mintourc.adapter.CalendarAdapter;
import com.quaderia.mintourc.adapter.DayViewHolder;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历控件: 月份切换, 星期表头和 CalendarAdapter 提供的 6x7 日期格子
 */
public class MyCalendarView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
	/** 选中的日期, 月份从 1 开始, 由 CalendarAdapter 读写 */
	public static int selectedYear;
	public static int selectedMonth;
	public static int selectedDay;
	public static int selectedTextColor;
	public static DayViewHolder selectedHolder;

	private Calendar month = Calendar.getInstance();
	private CalendarAdapter adapter;
	private TextView monthText;
	private Button previousButton;
	private OnDateChangeListener onDateChangeListener;

	public MyCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Pinned to day 1 so that later month steps never land on a day the new month lacks, such
		// as 31.
		month.set(Calendar.DAY_OF_MONTH, 1);

		LinearLayout monthBar = new LinearLayout(context);
		monthBar.setGravity(Gravity.CENTER_VERTICAL);
		previousButton = new Button(context);
		previousButton.setText("<");
		previousButton.setOnClickListener(this);
		monthText = new TextView(context);
		monthText.setGravity(Gravity.CENTER);
		Button nextButton = new Button(context);
		nextButton.setText(">");
		nextButton.setOnClickListener(this);
		monthBar.addView(previousButton);
		monthBar.addView(monthText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		monthBar.addView(nextButton);
		addView(monthBar);

		LinearLayout weekHeader = new LinearLayout(context);
		// Headers start with Sunday; the seven labels line up with the grid's seven columns.
		for (String weekDay : new String[] { "日", "一", "二", "三", "四", "五", "六" }) {
			TextView weekText = new TextView(context);
			weekText.setText(weekDay);
			weekText.setGravity(Gravity.CENTER);
			weekHeader.addView(weekText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(weekHeader);

		GridView gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setOnItemClickListener(this);
		// The adapter must exist before showMonth below, which calls setMonth on it.
		adapter = new CalendarAdapter(context, (Calendar) month.clone());
		gridView.setAdapter(adapter);
		addView(gridView);
		showMonth();
	}

	public void setOnDateChangeListener(OnDateChangeListener listener) {
		onDateChangeListener = listener;
	}

	/**
	 * 切换月份; setMonth 会改动传入的日历, 所以传一个副本
	 */
	private void showMonth() {
		// Calendar months start at 0, hence the +1 for display.
		monthText.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		adapter.setMonth((Calendar) month.clone());
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons register this listener, so anything other than previousButton means
		// next month.
		month.add(Calendar.MONTH, v == previousButton ? -1 : 1);
		showMonth();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Calendar day = Calendar.getInstance();
		day.setTime((Date) adapter.getItem(position));
		int year = day.get(Calendar.YEAR);
		int monthOfYear = day.get(Calendar.MONTH);
		int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
		// The adapter gets a one-based month, while the listener below gets Calendar's zero-based
		// month.
		adapter.setSelectedDate(year, monthOfYear + 1, dayOfMonth);
		adapter.notifyDataSetChanged();
		if (onDateChangeListener != null) {
			onDateChangeListener.onDateSelected(year, monthOfYear, dayOfMonth);
		}
	}
}
