/*
 * Lists guides for a chosen place and date, with paging. setupView reads the extras and requests
 * the first 10 guides through PartnerListCallback, and parseGuides turns a response object into
 * Guide beans. The gender and sort dialogs report through their own listeners. loadMoreGuides asks
 * for the next 10 guides, starting after those already in the adapter and using the current
 * filters.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.GuideAdapter;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.SimpleListDialog;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ChoosePartnerActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleBar titleBar;
	private Button sortButton;
	private Button genderButton;
	ListView partnerList;
	
	/**
	 * Gender codes sent to queryGuides; they follow the same order as the gender dialog items
	 * added in initViews (全部, 男, 女).
	 */
	private final int genderAll = 0;
	private final int genderMale = 1;
	private final int genderFemale = 2;
	
	/**
	 * Sort codes for queryGuides; the sort dialog adds items for only the first two.
	 */
	private final int sortByScore=0;//按照评分排序
	private final int sortByOrderCount=1;//按照订单数量排序
	private final int sortDefault=2;
	/**
	 * The current filters, reused by loadMoreGuides so that later pages keep the same gender and
	 * sort.
	 */
	int sortFilter = 0;
    int genderFilter = genderAll;
	private SimpleListDialog genderDialog;
	private SimpleListDialog sortDialog;
	GuideAdapter adapter;
	String date;
	String place;
	boolean atBottom = false;
	View footerView;
	TextView loadStatusView;
	boolean hasMore = true;
	String loadCompleteText = "加载完成";
	ProgressBar loadingBar;

	/**
	 * Loops over "count" rather than the array's length, so a count larger than guide_info_list
	 * makes getJSONObject throw JSONException; a count of 0 gives an empty list.
	 */
	final List<Guide> parseGuides(JSONObject resultObject) throws JSONException {
		int count = resultObject.getInt("count");
		JSONArray guideInfoList = resultObject.getJSONArray("guide_info_list");
		List<Guide> guides = new ArrayList<Guide>(count);
		for (int m = 0; m < count; m++) {
			JSONObject guideObject = guideInfoList.getJSONObject(m);
			Guide guide = new Guide();
			guide.setId(guideObject.getInt("guide_id"));
			guide.setName(guideObject.getString("guide_name"));
			guide.setAvatar_netUrl(guideObject.getString("guide_portrait"));
			guide.setSex(guideObject.getInt("sex"));
			guide.setIntroduce(guideObject.getString("introduction"));
			guide.setScore(guideObject
					.getInt("average_score"));
			guide.setOrderNum(guideObject.getInt("score_num"));
			guides.add(guide);
		}
		return guides;
	}

	final void requestGuides(String date, String place, int gender, int sort,
			int offset, int limit) {
		new ApiClient(context).queryGuides(date, place, gender, sort, offset,
				limit, new PartnerListCallback(this));
	}

	/**
	 * 加载下一页, 从已显示的导购数开始, 沿用当前的性别和排序
	 */
	final void loadMoreGuides() {
		// The footer is added when a page is requested; the offset is the adapter's current size,
		// so with 20 guides shown the request is offset 20, limit 10.
		partnerList.addFooterView(footerView);
		new ApiClient(context).queryGuides(date, place, genderFilter, sortFilter,
				adapter.getGuides().size(), 10, new PartnerPageCallback(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_partner;
	}

	@Override
	public void initViews() {

		// The progress bar is added over the content and shown at once, before the first request
		// returns.
		loadingBar = createProgressBar(context, null, 0);
		loadingBar.setVisibility(View.VISIBLE);
		titleBar = (TitleBar) findViewById(R.id.choose_partner_title_bar);
		titleBar.setLeftImage(R.drawable.back);
		titleBar.setLeftText("选择日期");
		titleBar.setTitleText("挑选游伴");
		titleBar
				.setLeftButtonClickListener(new PartnerCloseClickListener(ChoosePartnerActivity.this));
		sortButton = (Button) findViewById(R.id.date_sort_button);
		genderButton = (Button) findViewById(R.id.date_gender_button);

		partnerList = (ListView) findViewById(R.id.choose_partner_list);
		loadStatusView = (TextView) findViewById(R.id.load_status_text);
		
		sortButton.setOnClickListener(this);
		genderButton.setOnClickListener(this);

		genderDialog = new SimpleListDialog(context);
		genderDialog.addItem("全部");
		genderDialog.addItem("男");
		genderDialog.addItem("女");

		sortDialog = new SimpleListDialog(context);
		sortDialog.addItem("按评分排序");
		sortDialog.addItem("按订单数量排序");

		genderDialog.setOnItemSelectListener(new PartnerGenderListener(this));
		sortDialog.setOnItemSelectListener(new PartnerSortRuleListener(this));
		
		// Inflated once here and reused by every later page load.
		footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_loading, null, false);
		
		
		partnerList.setOnItemClickListener(new PartnerItemClickListener(ChoosePartnerActivity.this));
		partnerList.setOnScrollListener(new PartnerScrollListener(ChoosePartnerActivity.this));
	}

	@Override
	public void onClick(View view) {
		if (view == genderButton) {
			genderDialog.show();
		}
		if (view == sortButton) {
			sortDialog.show();
		}
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		adapter = new GuideAdapter(context);
		partnerList.setAdapter(adapter);

		Intent intent = getIntent();
		place = intent.getStringExtra("place");
		date = intent.getStringExtra("data");
		requestGuides(date, place, genderFilter, sortFilter, 0, 10);
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter before the activity is torn down.
		adapter.release();
		super.onDestroy();
	}

}
