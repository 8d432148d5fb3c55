/*
 * Toggles one talk's text between expanded (up to 30 lines, no ellipsis) and collapsed (six lines
 * ending in an ellipsis). It stores the state in the Talk, so TalkLayoutListener restores it when
 * the row is bound again.
 */
package com.quaderia.mintourc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaderia.mintourc.bean.Talk;

/**
 * 这里内部类使用，文本切换监听
 */
class ExpandToggleListener implements View.OnClickListener {
	/**
	 * Fixed when TalkLayoutListener creates the listener; clicks act on whatever talk sits at this
	 * index.
	 */
	int position;
	TextView contentView;
	TextView toggleView;
	final TalkAdapter adapter;

	public ExpandToggleListener(TalkAdapter adapter, int position, TextView contentView, TextView toggleView) {
		this.adapter = adapter;
		this.position = position;
		this.contentView = contentView;
		this.toggleView = toggleView;
	}

	@Override
	public void onClick(View v) {
		if (!((Talk) adapter.items.get(position)).isExpanded()) {
			contentView.setMaxLines(30);
			contentView.setEllipsize(null);
			toggleView.setText("收起");
			((Talk) adapter.items.get(position)).setExpanded(true);
		} else {
			contentView.setMaxLines(6);
			contentView.setEllipsize(TextUtils.TruncateAt.END);
			toggleView.setText("展开");
			((Talk) adapter.items.get(position)).setExpanded(false);
		}
		contentView.invalidate();
	}
}
