/*
 * Shows guides in a list; each row gets a name, a sex icon, an avatar loaded through Volley's
 * ImageLoader, and either a rating bar or a plain score view. setGuides swaps in a new list and
 * refreshes, and release stops the request queue the constructor created.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.util.BitmapCache;
import com.quaderia.mintourc.widget.CircleImageView;

import java.util.List;

public class GuideAdapter extends BaseViewHolderAdapter {
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	public GuideAdapter(Context context) {
		super(context);
		// Each adapter owns its own request queue, with a BitmapCache in front of the image
		// loader.
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	@Override
	public View createView(Context context, ViewGroup parent, int position) {
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		return mInflater.inflate(R.layout.listitem_guide, parent, false);
	}

	@Override
	public GuideViewHolder createViewHolder(View view, int position) {
		GuideViewHolder holder = new GuideViewHolder(this);
		holder.avatar = (CircleImageView) view.findViewById(R.id.guide_avatar);
		holder.nameView = (TextView) view.findViewById(R.id.guide_name);
		holder.ratingBar = (RatingBar) view.findViewById(R.id.guide_rating_bar);
		holder.scoreView = (TextView) view.findViewById(R.id.guide_score);
		return holder;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes to it show after the next refresh.
	 */
	public List<Guide> getGuides() {
		return items;
	}

	public void bindView(GuideViewHolder holder, int position, View view,
			ViewGroup parent, Guide data) {
		Guide guide = (Guide) items.get(position);
		holder.nameView.setText(guide.getName() + "  ");// 姓名
		int baseDrawable = R.drawable.default_avatar;
		// default_avatar shows while the image loads and again if loading fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.avatar,
				baseDrawable, baseDrawable);
		imageLoader.get(guide.getAvatar_netUrl(), listener);// 头像

		// Code 1 shows the male icon and 2 the female; any other value shows none.
		if (guide.getSex() == 1) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.science_core_male, 0, 0, 0);
		} else if (guide.getSex() == 2) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.science_core_female, 0, 0, 0);
		} else {
			// Clearing the drawable matters because the row may be recycled from a guide that had
			// one.
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// 解决导游无任何评论时评分
		float score = guide.getScore();
		// A score of exactly zero is read as no reviews: the score view shows and the rating bar
		// hides.
		if (score == 0) {
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.ratingBar.setVisibility(View.GONE);
		} else {
			// Both views are set on every bind, since a recycled row may carry the other state.
			holder.scoreView.setVisibility(View.GONE);
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setRating(score);
		}
	}

	@Override
	public void bindView(Object holder, int position, View view,
			ViewGroup parent, Object data) {
		bindView((GuideViewHolder) holder, position, view, parent, (Guide) data);
	}

	/**
	 * 重新设置新的列表
	 * @param guides
	 */
	public void setGuides(List<Guide> guides) {
		// Either way items ends up as the passed list; clear() first empties the old list object,
		// unless it is the passed one.
		if (this.items == null) {
			this.items = guides;
		} else {
			if (this.items != guides)
				this.items.clear();
			this.items = guides;
		}
		notifyDataSetChanged();
	}

	/** Stops the avatar request queue; the screen calls it when it is destroyed. */
	public void release() {
		requestQueue.stop();
	}

}
