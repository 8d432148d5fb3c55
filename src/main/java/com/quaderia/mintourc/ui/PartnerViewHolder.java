/*
 * Holds the views of one partner row together with the owning ChoosePartnerDetailActivity; the
 * constructor sets only the activity, so the view fields start null.
 */
package com.quaderia.mintourc.ui;

import android.widget.RatingBar;
import android.widget.TextView;

import com.quaderia.mintourc.widget.CircleImageView;

class PartnerViewHolder {
	CircleImageView avatarView;
	TextView nameView;
	RatingBar ratingBar;
	TextView detailView;
	TextView subtitleView;
	TextView titleView;
	final ChoosePartnerDetailActivity activity;

	PartnerViewHolder(ChoosePartnerDetailActivity parent) {
		activity = parent;
	}
}
