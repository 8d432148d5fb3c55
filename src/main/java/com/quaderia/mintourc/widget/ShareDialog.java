/*
 * Builds a title-less dialog entirely in code: a thank-you text above a share button and a close
 * button, stacked in one vertical column. Both buttons route to the dialog's own onClick, which
 * always dismisses first and then, only for the share button, hands a fixed plain-text message to
 * the system chooser.
 */
package com.quaderia.mintourc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 评价成功后的分享对话框: 通过系统分享发给朋友, 或者关闭
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept as a field so onClick can tell the share tap from the close tap by identity.
	 */
	private Button shareButton;

	public ShareDialog(Context context) {
		super(context);
		// Must run before setContentView, because window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView happinessText = new TextView(context);
		happinessText.setText("感谢您的评价，把旅途的快乐分享给朋友吧！");
		happinessText.setGravity(Gravity.CENTER);
		happinessText.setPadding(30, 40, 30, 40);
		shareButton = new Button(context);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
		Button closeButton = new Button(context);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(this);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(happinessText);
		layout.addView(shareButton);
		layout.addView(closeButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the branch means the close button needs no case of its own.
		dismiss();
		if (v == shareButton) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "我刚刚和游伴完成了一次愉快的旅行！");
			getContext().startActivity(Intent.createChooser(intent, "分享到"));
		}
	}
}
