/*
 * Builds a title bar in code inside a RelativeLayout: text buttons pinned left and right, a
 * centered title, and a hidden red dot in the top-right corner. Children are added in a fixed
 * order (left button, right button, title, dot), so index 1 is always the right button. The
 * setters only forward text, icons and listeners to those children. The default background color
 * applies only when the layout supplied none.
 */
package com.quaderia.mintourc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: 左边按钮, 中间标题, 右边按钮和未读消息的小红点。没有设置的一边不显示也不响应点击
 */
public class TitleBar extends RelativeLayout {
	private TextView leftButton;
	private TextView titleText;
	private TextView rightButton;
	private View remindView;

	/**
	 * 标题栏按钮的点击监听, 普通的 View.OnClickListener 也可以使用
	 */
	public interface TitleButtonClickListener extends View.OnClickListener {
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 布局里没有指定背景时使用默认颜色
		if (getBackground() == null) {
			setBackgroundColor("#2BB39B");
		}
		// The order matters: these become children 0 and 1, and callers reach the right button as
		// getChildAt(1).
		leftButton = createButton(ALIGN_PARENT_LEFT);
		rightButton = createButton(ALIGN_PARENT_RIGHT);

		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(titleText, params);

		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		remindView = new View(context);
		// View.setBackground needs API 16 or newer.
		remindView.setBackground(dot);
		remindView.setVisibility(GONE);
		// An 8dp square turns the oval into a circle; at density 2 it is 16 px across.
		params = new LayoutParams(dp(8), dp(8));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_TOP);
		// The 8dp top and right margins keep the dot just inside the corner, over the right
		// button's area.
		params.setMargins(0, dp(8), dp(8), 0);
		addView(remindView, params);
	}

	/**
	 * Makes one white 15sp text button, vertically centered and pinned to the side given by
	 * alignRule. It is added to the bar at once, so the order of calls fixes the child indices.
	 */
	private TextView createButton(int alignRule) {
		TextView button = new TextView(getContext());
		button.setTextColor(Color.WHITE);
		button.setTextSize(15);
		button.setGravity(Gravity.CENTER_VERTICAL);
		// Sets the gap between an icon set by setLeftImage or setRightImage and the text.
		button.setCompoundDrawablePadding(dp(4));
		button.setPadding(dp(10), dp(12), dp(10), dp(12));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(alignRule);
		params.addRule(CENTER_VERTICAL);
		addView(button, params);
		return button;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest value: 3dp at density 1.5 is 4.5, plus 0.5
	 * gives 5.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	/**
	 * The icon goes to the left of the text; passing 0 removes any icon.
	 */
	public void setLeftImage(int resId) {
		leftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	/**
	 * The icon goes to the right of the text, at the bar's outer edge.
	 */
	public void setRightImage(int resId) {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	public void setLeftButtonClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	/**
	 * @param color 如 "#000000" 或带透明度的 "#55000000"
	 */
	public void setBackgroundColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * 显示或隐藏未读消息的小红点
	 */
	public void setRemindVisible(boolean visible) {
		remindView.setVisibility(visible ? VISIBLE : GONE);
	}
}
