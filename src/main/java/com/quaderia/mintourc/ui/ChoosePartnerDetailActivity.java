/*
 * Shows one guide's profile and posts (talks), with a booking action. initViews reads the guide,
 * date and place extras, builds two list headers and a loading footer; setupView then attaches the
 * TalkAdapter and requests the first 6 talks. Once the profile header scrolls off, a sticky copy
 * of the date header replaces the inline one. Reaching the bottom while the list is idle requests
 * the next 6 talks, starting from the adapter's current size. Booking needs a logged-in user;
 * without one, a login prompt appears.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.TalkAdapter;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.bean.Talk;
import com.quaderia.mintourc.bean.Talk.TalkBitmapUrl;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ChoosePartnerDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * The profile header sits at list position 0; onScroll uses its leaving the screen to switch
	 * to the sticky header.
	 */
	private View headerView;
	private PartnerViewHolder partnerHolder;
	private View infoHeaderView;
	private View stickyHeader;
	View footerView;

	private TextView bookButtonTop;
	private TextView bookButton;
	private TextView headerDateView;
	private TextView headerInfoView;

	ListView talkList;
	TalkAdapter talkAdapter;
	private List<Talk> talks;
	private Guide guide;
	private String date;
	private String place;

	private ApiClient guideService;
	/**
	 * Set in onScroll and read in onScrollStateChanged, so loading waits until scrolling stops at
	 * the bottom.
	 */
	private boolean isAtBottom;
	String loadCompleteText = "加载完成";
	/**
	 * Gates paging; while it is false, reaching the bottom loads nothing.
	 */
	boolean hasMore = true;

	/**
	 * Expects date as three '-'-separated parts; fewer parts throw ArrayIndexOutOfBoundsException.
	 * The parts go before 年, 月 and 日去, followed by the place name.
	 */
	private String formatDate(String date, String place) {
		String[] parts = date.split("-");
		return parts[0] + "年" + parts[1] + "月" + parts[2] + "日去" + place;
	}

	/**
	 * Reads exactly "count" talks, so count must not exceed the length of guide_talk_list, or
	 * getJSONObject throws.
	 */
	final List<Talk> parseTalks(JSONObject object) throws JSONException {
		int count = object.getInt("count");
		JSONArray guideTalkList = object.getJSONArray("guide_talk_list");
		List<Talk> talks=new ArrayList<Talk>(count);
		for (int i = 0; i < count; ++i) {
			// 遍历每一个talk
			JSONObject talkObj = guideTalkList.getJSONObject(i);
			Talk talk = new Talk();
			talk.setId(talkObj.getInt("talk_id"));

			talk.setWords(talkObj.getString("words"));

			// publish_date is split on '-' into numeric year, month and day; a non-numeric part
			// throws NumberFormatException.
			String[] parts = talkObj.getString("publish_date").split("-");
			talk.setYear(Integer.parseInt(parts[0]));
			talk.setMonth(Integer.parseInt(parts[1]));
			talk.setDay(Integer.parseInt(parts[2]));

			JSONArray talkImageList = talkObj.getJSONArray("talk_image_list");
			List<TalkBitmapUrl> bitmapUrls = new ArrayList<TalkBitmapUrl>();
			// 遍历talk中的每一张图片

			for (int j = 0; j < talkImageList.length(); ++j) {
				JSONObject talkImageObj = talkImageList.getJSONObject(j);
				TalkBitmapUrl bitmapUrl = new TalkBitmapUrl();
				bitmapUrl.setBigUrl(talkImageObj.getString("image"));
				bitmapUrl.setSmallUrl(talkImageObj
						.getString("small_image"));
				bitmapUrls.add(bitmapUrl);
			}
			// This is -1 when a talk has no images.
			talk.setLastImageIndex(talkImageList.length() - 1);
			talk.setBitmapUrls(bitmapUrls);
			talks.add(talk);

		}
		return talks;
	}

	@SuppressLint("InflateParams")
	private void initHeaders() {
		initGuideHeader();

		// The second header carries the date line and a top book button, which is wired to the
		// same onClick as the bottom one.
		infoHeaderView = LayoutInflater.from(context).inflate(
				R.layout.view_partner_detail_header_second, null);
		bookButtonTop = (TextView) infoHeaderView.findViewById(R.id.book_order);
		bookButtonTop.setOnClickListener(this);

		headerInfoView = (TextView) infoHeaderView
				.findViewById(R.id.header_date);
		headerInfoView.setText(formatDate(date, place));

		// The sticky header belongs to the activity layout rather than the list, so it stays in
		// place while the list scrolls.
		stickyHeader = findViewById(R.id.partner_detail_header_sticky);

		footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_loading, null, false);

		// Headers and footer are added here, from initViews, before setupView sets the adapter;
		// older ListView versions reject addHeaderView after setAdapter.
		talkList.addHeaderView(headerView);
		talkList.addHeaderView(infoHeaderView);
		talkList.addFooterView(footerView);
		// The footer stays in the list but hidden until loadMoreTalks shows it.
		footerView.setVisibility(View.GONE);
	}
	private void showLoginDialog() {
		DialogUtil.createDialog(context, "提醒", "您还未登录，现在去登录?", "确定", "取消", new OrderLoginDialogListener(ChoosePartnerDetailActivity.this), new DetailDismissListener(ChoosePartnerDetailActivity.this)).show();
	}

	private void loadFirstPage() {
		guideService.getTalkPage(guide.getId(), 0, 6,
				new GuideDetailCallback(ChoosePartnerDetailActivity.this));
	}
	@SuppressLint("InflateParams")
	private void initGuideHeader() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.view_partner_detail_header_first, null);
		partnerHolder = new PartnerViewHolder(ChoosePartnerDetailActivity.this);
		partnerHolder.avatarView = (CircleImageView) headerView
				.findViewById(R.id.partner_avatar);
		partnerHolder.nameView = (TextView) headerView
				.findViewById(R.id.partner_name);
		partnerHolder.ratingBar = (RatingBar) headerView
				.findViewById(R.id.partner_rating_bar);
		partnerHolder.detailView = (TextView) headerView
				.findViewById(R.id.detail_no_discuss);
		partnerHolder.titleView = (TextView) headerView
				.findViewById(R.id.item_title);
		partnerHolder.subtitleView = (TextView) headerView
				.findViewById(R.id.item_subtitle);
		// The avatar view must already be found here, because this call loads the image into it.
		guideService.loadImageView(guide.getAvatar_netUrl(),
				partnerHolder.avatarView);

		partnerHolder.nameView.setText(guide.getName());
		// Only sex 1 gets the male icon; any other value shows the female icon.
		if (guide.getSex() == 1) {
			partnerHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources()
                            .getDrawable(R.drawable.guide_gender_male),
					null);
		} else {
			partnerHolder.nameView
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources()
									.getDrawable(R.drawable.guide_gender_female),
							null);
		}
		float score = guide.getScore();
		// A score of 0 counts as unrated: the no-review text replaces the rating bar and the
		// rater-count title.
		if (score == 0) {
			partnerHolder.detailView.setVisibility(View.VISIBLE);
			partnerHolder.ratingBar.setVisibility(View.GONE);
			partnerHolder.titleView.setVisibility(View.GONE);

		} else {
			partnerHolder.detailView.setVisibility(View.GONE);
			partnerHolder.ratingBar.setVisibility(View.VISIBLE);
			partnerHolder.ratingBar.setRating(score);
			partnerHolder.titleView.setText(guide.getOrderNum() + "人评分");
		}
		partnerHolder.subtitleView.setText(guide.getIntroduce());
	}

	private void loadMoreTalks() {// 向服务器发送加载更多游记请求
		footerView.setVisibility(View.VISIBLE);
		// The start time of the request goes to PartnerDetailLoadCallback along with the page
		// request.
		long startTime=System.currentTimeMillis();
		// The offset is the number of talks already in the adapter: with 12 loaded, this asks for
		// talks 12 to 17.
		guideService.getTalkPage(guide.getId(), talkAdapter.getTalks().size(), 6,
				new PartnerDetailLoadCallback(ChoosePartnerDetailActivity.this,startTime));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_partner_detail;
	}

	@Override
	public void initViews() {
		guide = (Guide) getIntent().getSerializableExtra("guide");
		date = getIntent().getStringExtra("date");
		place = getIntent().getStringExtra("place");

		guideService = new ApiClient(context);
		bookButton = (TextView) findViewById(R.id.book_order);
		bookButton.setOnClickListener(this);
		headerDateView = (TextView) findViewById(R.id.header_date);
		// This is the sticky header's date text; the inline copy in infoHeaderView is set in
		// initHeaders.
		headerDateView.setText(formatDate(date, place));

		talkList = (ListView) findViewById(R.id.partner_detail_talk_list);
		initHeaders();

		TitleBar titleBar = (TitleBar) findViewById(R.id.partner_detail_title_bar);
		titleBar.setLeftText("挑选游伴");
		titleBar.setLeftImage(R.drawable.back);
		titleBar.setTitleText("游伴详情");
		titleBar.setLeftButtonClickListener(new DetailBackClickListener(ChoosePartnerDetailActivity.this));
		talkList.setOnScrollListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both book buttons, the one in the list header and the one in the sticky header, are
		// handled here.
		if (v == bookButtonTop || v == bookButton) {
			// 检查用户是否已经登录
			if (MyApp.getInstance()
					.getCurrentUser() == null) {
				showLoginDialog();
			} else {
				Intent confirmIntent = new Intent(context,
						ConfirmOrderActivity.class);
				confirmIntent.putExtra("place",
						getIntent().getStringExtra("place"));
				confirmIntent.putExtra("date",
						getIntent().getStringExtra("date"));
				confirmIntent.putExtra("guide", guide);
				startActivity(confirmIntent);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the profile header. Once it scrolls past, the inline info header turns
		// INVISIBLE (keeping its space in the list) and the sticky header takes its place.
		if (firstVisibleItem >= 1) {
			infoHeaderView.setVisibility(View.INVISIBLE);
			stickyHeader.setVisibility(View.VISIBLE);
		} else {
			stickyHeader.setVisibility(View.GONE);
			infoHeaderView.setVisibility(View.VISIBLE);
		}

		// With first 4, visible 6 and total 10, the list is at the bottom. When everything fits
		// (total 8, visible 8), the second test fails, so a short list never triggers paging.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > visibleItemCount) {
			isAtBottom = true;
		} else {
			isAtBottom = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isAtBottom && scrollState == SCROLL_STATE_IDLE && hasMore) {
			loadMoreTalks();
		}
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		talks=new ArrayList<Talk>();
		talkAdapter=new TalkAdapter(context, talks);
		talkList.setAdapter(talkAdapter);
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		talkAdapter.release();
		super.onDestroy();
	}

}
