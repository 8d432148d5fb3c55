/*
 * Single-method callback for a chosen calendar date; January arrives as month 0, December as 11.
 */
package com.quaderia.mintourc.widget;

/**
 * 日历上选中日期时回调, month 从 0 开始
 */
public interface OnDateChangeListener {
	void onDateSelected(int year, int month, int day);
}
