/*
 * Shows talks with one to four images, their text and a relative posting date. The talk's last
 * image index picks one of four layouts and view types, so createView, createViewHolder and
 * getItemViewType must all map it the same way. bindView loads the small image URLs through a
 * shared Volley loader. It also attaches a TalkLayoutListener that shows or hides the expand
 * toggle, and labels the date as today, yesterday, the day before, or month and day. setTalks
 * replaces the list and appendTalks merges into it.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Talk;
import com.quaderia.mintourc.util.BitmapCache;

import java.util.Calendar;
import java.util.List;

/**
 * AboutFragment中使用的广场适配器
 */
@SuppressWarnings("rawtypes")
public class TalkAdapter extends BaseViewHolderAdapter {
	/**
	 * Type equals talk.getLastImageIndex(); type n uses the layout with n + 1 image slots, and any value above 2
	 * gets four.
	 */
	private final int VIEW_TYPE_0 = 0;
	private final int VIEW_TYPE_1 = 1;
	private final int VIEW_TYPE_2 = 2;
	private final int VIEW_TYPE_3 = 3;
	/**
	 * Created per adapter and stopped by release; every row's images go through the same loader.
	 */
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Shown while an image loads and also when it fails.
	 */
	private int placeholderResId = R.drawable.defaultpic;

	public TalkAdapter(Context context, List list) {
		super(context, list);
		requestQueue = Volley.newRequestQueue(this.context);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	/** Stops the image request queue; the screen calls it when it is destroyed. */
	public void release() {
		requestQueue.stop();
	}

	/**
	 * 两位数格式化，不足两位补0
	 */
	private String formatTwoDigits(int number) {
		// 7 becomes "07", while 12 stays "12".
		return number < 10 ? "0" + number : String.valueOf(number);
	}

	/**
	 * 设置文本的扩展收起，监听
	 */
	private void setupExpandToggle(TextView contentView, int position, TextView toggleView) {
		// A new listener is added on every bind; it runs after the next layout pass, once the line
		// count is known.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new TalkLayoutListener(this, contentView, position, toggleView));
	}

	@Override
	public int getViewTypeCount() {
		// Must match the four values getItemViewType can return, 0 to 3.
		return 4;
	}

	/**
	 * A recycled row must come from the layout of the talk it shows.
	 */
	@Override
	public int getItemViewType(int position) {
		int num = ((Talk) items.get(position)).getLastImageIndex();
		// An index of 5, or a negative one, maps to type 3, the four-image layout, just as
		// createView's else branch does.
		return num == VIEW_TYPE_0 || num == VIEW_TYPE_1 || num == VIEW_TYPE_2 ? num : VIEW_TYPE_3;
	}

	@Override
	public View createView(Context context, ViewGroup parent, int position) {
		// Reads the talk here because the layout depends on its image index, not only on the view
		// type.
		Talk talk = (Talk) items.get(position);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view;
		if (talk.getLastImageIndex() == VIEW_TYPE_0) {
			view = mInflater.inflate(R.layout.listitem_nearest_usershare01, parent, false);
		} else if (talk.getLastImageIndex() == VIEW_TYPE_1) {
			view = mInflater.inflate(R.layout.listitem_nearest_usershare02, parent, false);
		} else if (talk.getLastImageIndex() == VIEW_TYPE_2) {
			view = mInflater.inflate(R.layout.listitem_nearest_usershare03, parent, false);
		} else {
			view = mInflater.inflate(R.layout.listitem_nearest_usershare04, parent, false);
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public TalkViewHolder createViewHolder(View view, int position) {
		Talk talk = (Talk) items.get(position);// 发表广场的bean
		int num = talk.getLastImageIndex();// 图片的数量
		TalkViewHolder holder = new TalkViewHolder(this);
		// Always four slots; only the first getLastImageIndex() + 1 are filled, the rest stay null.
		holder.images = new NetworkImageView[4];
		// Each layout has its own id suffix, so these ids must match the layout createView chose
		// for the same index.
		if (num == VIEW_TYPE_0) {
			holder.images[0] = (NetworkImageView) view.findViewById(R.id.talk_image01);
			holder.contentText = (TextView) view.findViewById(R.id.talk_content01);
			holder.dayText = (TextView) view.findViewById(R.id.talk_day01);
			holder.monthText = (TextView) view.findViewById(R.id.talk_month01);
			holder.expandToggle = (TextView) view.findViewById(R.id.talk_image_item01_textview);
		} else if (num == VIEW_TYPE_1) {
			holder.images[0] = (NetworkImageView) view.findViewById(R.id.talk_image02);
			holder.images[1] = (NetworkImageView) view.findViewById(R.id.talk_image02_02);
			holder.contentText = (TextView) view.findViewById(R.id.talk_content02);
			holder.dayText = (TextView) view.findViewById(R.id.talk_day02);
			holder.monthText = (TextView) view.findViewById(R.id.talk_month02);
			holder.expandToggle = (TextView) view.findViewById(R.id.talk_image_item02_textview);
		} else if (num == VIEW_TYPE_2) {
			holder.images[0] = (NetworkImageView) view.findViewById(R.id.talk_image03);
			holder.images[1] = (NetworkImageView) view.findViewById(R.id.talk_image03_02);
			holder.images[2] = (NetworkImageView) view.findViewById(R.id.talk_image03_03);
			holder.contentText = (TextView) view.findViewById(R.id.talk_content03);
			holder.dayText = (TextView) view.findViewById(R.id.talk_day03);
			holder.monthText = (TextView) view.findViewById(R.id.talk_month03);
			holder.expandToggle = (TextView) view.findViewById(R.id.talk_image_item03_textview);
		} else {
			holder.images[0] = (NetworkImageView) view.findViewById(R.id.talk_image04);
			holder.images[1] = (NetworkImageView) view.findViewById(R.id.talk_image04_02);
			holder.images[2] = (NetworkImageView) view.findViewById(R.id.talk_image04_03);
			holder.images[3] = (NetworkImageView) view.findViewById(R.id.talk_image04_04);
			holder.contentText = (TextView) view.findViewById(R.id.talk_content04);
			holder.dayText = (TextView) view.findViewById(R.id.talk_day04);
			holder.monthText = (TextView) view.findViewById(R.id.talk_month04);
			holder.expandToggle = (TextView) view.findViewById(R.id.talk_image_item04_textview);
		}
		return holder;
	}

	public List<Talk> getTalks() {
		return items;
	}

	public void bindView(TalkViewHolder holder, int position, View view, ViewGroup parent, Talk talk) {
		if (holder != null) {
			int num = talk.getLastImageIndex();// 图片的数量
			// Binds getLastImageIndex() + 1 images, capped at four; talk.getBitmapUrls() must hold at least that many URLs.
			for (int i = 0; i <= num && i < 4; i++) {
				holder.images[i].setDefaultImageResId(placeholderResId);
				holder.images[i].setErrorImageResId(placeholderResId);
				holder.images[i].setImageUrl(talk.getBitmapUrls().get(i).getSmallUrl(), imageLoader);
				// Each image gets its own listener carrying its index, so the viewer opens on the
				// tapped picture.
				holder.images[i].setOnClickListener(new TalkImageListener(this, talk, i));
			}
			if (talk.getWords() != null) {
				holder.contentText.setText(talk.getWords());// 发表说说
			}
			// 设置是否需要动态监听器
			setupExpandToggle(holder.contentText, position, holder.expandToggle);
			// 设置发帖的时间距离今天有多远
			if (talk.getYear() != -1 && talk.getMonth() != -1 && talk.getDay() != -1) {
				Calendar calendar = Calendar.getInstance();
				Calendar newDate = Calendar.getInstance();
				// The talk's month is 1-based, while Calendar months start at 0, hence the minus
				// one.
				newDate.set(talk.getYear(), talk.getMonth() - 1, talk.getDay());

				// Whole days between the two dates, across years too: both hold the same time of
				// day, and rounding absorbs a daylight-saving hour.
				int sub = (int) Math.round((calendar.getTimeInMillis() - newDate.getTimeInMillis()) / 86400000.0);
				// For a talk posted two days ago, sub is 2 and the day-before label is used. A
				// future date gives a negative sub and falls through to the month and day branch.
				if (sub == 0) {
					holder.dayText.setText("今天");
					holder.monthText.setText("");
				} else if (sub == 1) {
					holder.dayText.setText("昨天");
					holder.monthText.setText("");
				} else if (sub == 2) {
					holder.dayText.setText("前天");
					holder.monthText.setText("");
				} else {
					// The month is zero-padded like the day, so 3 March reads 03 for both month
					// and day.
					holder.monthText.setText((talk.getMonth() > 9 ? talk.getMonth() : "0" + talk.getMonth()) + "月");
					holder.dayText.setText(formatTwoDigits(talk.getDay()));
				}
			}
		}
	}

	@Override
	public void bindView(Object holder, int position, View view, ViewGroup parent, Object talk) {
		bindView((TalkViewHolder) holder, position, view, parent, (Talk) talk);
	}

	/**
	 * 新的广场列表中替换的新的发表列表
	 */
	public void setTalks(List<Talk> talks) {
		// Replaces the list reference itself; the adapter then reads the caller's list.
		this.items = talks;
		notifyDataSetChanged();
	}

	/**
	 * 新的广场列表中添加新的发表列表
	 */
	public void appendTalks(List<Talk> talks) {
		// Removing items equal to incoming talks first keeps them from appearing twice, so such a
		// talk moves to the end. items must be non-null and modifiable.
		items.removeAll(talks);
		items.addAll(talks);
		notifyDataSetChanged();
	}
}
