/*
 * Holds one talk row's views: four image slots, filled up to the talk's index, plus text, date and
 * toggle views.
 */
package com.quaderia.mintourc.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 发表广场动态
 */
class TalkViewHolder {
	NetworkImageView[] images;
	TextView contentText;
	TextView dayText;
	TextView monthText;
	TextView expandToggle;
	final TalkAdapter adapter;

	TalkViewHolder(TalkAdapter adapter) {
		this.adapter = adapter;
	}
}
