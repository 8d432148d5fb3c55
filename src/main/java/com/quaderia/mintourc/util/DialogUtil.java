/*
 * Builds AlertDialogs with one or two buttons but does not show them, so callers must call show;
 * the untitled two-button form passes a null title to the full form.
 */
package com.quaderia.mintourc.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/**
 * 创建提示对话框，点击按钮后对话框关闭
 */
public class DialogUtil {

	/**
	 * 单按钮对话框
	 */
	public static Dialog createDialog(Context context, String title, String message, String buttonText,
			OnClickListener listener) {
		// AlertDialog dismisses itself after any button click, so a null listener gives a button
		// that only closes the dialog.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(buttonText, listener).create();
	}

	/**
	 * 无标题的双按钮对话框
	 */
	public static Dialog createDialog(Context context, String message, String positiveText, String negativeText,
			OnClickListener positiveListener, OnClickListener negativeListener) {
		return createDialog(context, null, message, positiveText, negativeText, positiveListener, negativeListener);
	}

	/**
	 * 双按钮对话框
	 */
	public static Dialog createDialog(Context context, String title, String message, String positiveText,
			String negativeText, OnClickListener positiveListener, OnClickListener negativeListener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).create();
	}
}
