/*
 * Holds one guide row's views, found once in createViewHolder, plus its owning adapter.
 */
package com.quaderia.mintourc.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.quaderia.mintourc.widget.CircleImageView;

class GuideViewHolder {
	final GuideAdapter adapter;
	CircleImageView avatar;
	TextView nameView;
	RatingBar ratingBar;
	TextView scoreView;

	GuideViewHolder(GuideAdapter adapter) {
		this.adapter = adapter;
	}
}
