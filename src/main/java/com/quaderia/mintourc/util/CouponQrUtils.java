/*
 * Regex checks for account, password and coupon input, plus conversion of yyyy-MM-dd text into
 * display formats; each check returns false on null instead of throwing.
 */
package com.quaderia.mintourc.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 输入内容的格式检查（手机号、邮箱、密码、优惠码、优惠券二维码）和日期的转换
 */
@SuppressLint("SimpleDateFormat")
public class CouponQrUtils {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 密码：6~12位字母、数字或符号，不含空格 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,12}$");
	/** 优惠码：8位字母或数字 */
	private static final Pattern COUPON_CODE = Pattern.compile("^[A-Za-z0-9]{8}$");
	/** 优惠券二维码的内容为 "coupon:优惠码" */
	private static final String COUPON_QR_PREFIX = "coupon";

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	/** 账号（邮箱或手机号）格式不对 */
	public static boolean isInvalidAccount(String text) {
		// Null counts as invalid, since it is neither an email nor a mobile number.
		return !isEmail(text) && !isMobile(text);
	}

	public static boolean isMobile(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static boolean isValidPassword(String text) {
		return text != null && PASSWORD.matcher(text).matches();
	}

	public static boolean isPassword(String text) {
		return isValidPassword(text);
	}

	public static boolean isCouponCode(String text) {
		return text != null && COUPON_CODE.matcher(text).matches();
	}

	public static boolean isCouponQrCode(String text) {
		if (text == null)
			return false;
		String[] fields = text.split(":");
		// split drops trailing empty fields and extra fields are ignored, so coupon:AB12CD34 and
		// coupon:AB12CD34:x both pass, while coupon: gives one field and fails.
		return fields.length >= 2 && COUPON_QR_PREFIX.equals(fields[0]) && isCouponCode(fields[1]);
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * 解析 "yyyy-MM-dd" 格式的日期
	 */
	public static Date parseDate(String date) {
		try {
			// A new SimpleDateFormat per call means none is shared between threads; the default
			// lenient parsing rolls out-of-range fields over instead of failing.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
	}

	/**
	 * "yyyy-MM-dd" 转为 "M月d日"，无法解析时原样返回
	 */
	public static String formatTime(String date) {
		return format(date, "M月d日");
	}

	/**
	 * "yyyy-MM-dd" 转为 "yyyy年M月d日"，无法解析时原样返回
	 */
	public static String formatScheduleDate(String date) {
		return format(date, "yyyy年M月d日");
	}

	private static String format(String date, String pattern) {
		try {
			// Leading zeros drop in the output, so month 03 and day 05 show as 3 and 5.
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
