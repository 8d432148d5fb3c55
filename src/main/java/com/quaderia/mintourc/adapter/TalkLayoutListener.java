package com.quaderia.mintourc.adapter;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quaderia.mintourc.bean.Talk;

/*
* 动态计算布局以相应地应用最大行数
*/
class TalkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TalkAdapter adapter;
	private final TextView contentView;
	private final int position;
	private final TextView toggleView;

	TalkLayoutListener(TalkAdapter adapter, TextView contentView, int position, TextView toggleView) {
		this.adapter = adapter;
		this.contentView = contentView;
		this.position = position;
		this.toggleView = toggleView;
	}

	@Override
	public void onGlobalLayout() {
		Layout layout = contentView.getLayout();
		// The position is checked against the current list because this listener can run after
		// items change.
		if (layout != null && position >= 0 && position < adapter.items.size()) {
			// setMaxLines lays the row out again, so each listener acts only once.
			contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			Talk post = (Talk) adapter.items.get(position);
			// Expanded talks allow up to 30 lines and keep the toggle visible.
			if (post.isExpanded()) {
				contentView.setMaxLines(30);
				toggleView.setVisibility(View.VISIBLE);
				toggleView.setOnClickListener(new ExpandToggleListener(adapter, position, contentView, toggleView));
			} else {
				int k = layout.getLineCount();
				// Exactly 6 lines means the collapsed limit was reached; the toggle shows only if
				// line index 5 is ellipsized, and is hidden otherwise.
				if (k == 6) {
					k--;
					int c = layout.getEllipsisCount(k);
					if (c > 0) {
						toggleView.setVisibility(View.VISIBLE);
						toggleView.setOnClickListener(new ExpandToggleListener(adapter, position, contentView,
								toggleView));
					} else {
						toggleView.setVisibility(View.GONE);
					}
				} else {
					toggleView.setVisibility(View.GONE);
				}
				contentView.setMaxLines(6);
			}
		}
	}
}
