/*
 * Screen for one schedule, opened with schedule_id and pushmessage extras. setupView reads the id,
 * loads the schedule with the current user's id and token, and removes that push message from
 * MyApp's list. The accept and reject buttons start disabled in initViews and send startService or
 * refuseStartService for the same id. highlightDigits colors each run of digits in a string
 * orange.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.reciver.PushReciver.PushMessage;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class StartServiceActivity extends BaseActivity implements View.OnClickListener {
	TextView dateText;
	TextView areaText;
	TextView guideNameText;
	CircleImageView guideAvatar;
	Button acceptButton;
	Button rejectButton;
	private ApiClient apiClient;

	private int scheduleId;
	private User user;
	Schedule schedule;

	/**
	 * Records a start and an end index for each digit run, so inds holds pairs, and each span ends
	 * at end+1 because span ends are exclusive. For ab12c3 the runs are 2..3 and 5..5, giving
	 * spans [2,4) and [5,6); an empty string gives no spans.
	 */
	final SpannableStringBuilder highlightDigits(String cs) {
		final char[] values = cs.toCharArray();
		final List<Integer> inds = new ArrayList<Integer>();
		boolean inDigit = false;
		// flag means the next digit opens a new run and is always the opposite of inDigit.
		boolean flag = true;
		for (int i = 0; i < values.length; i++) {
			if (values[i] >= '0' && values[i] <= '9') {
				if (flag) {
					inds.add(i);
					inDigit = true;
					flag = false;
				}
			} else if (inDigit) {
				inds.add(i - 1);
				inDigit = false;
				flag = true;
			}
		}
		// a digit run that reaches the end of the text still needs its end index
		if (inDigit) {
			inds.add(values.length - 1);
		}
		final SpannableStringBuilder ssb = new SpannableStringBuilder(cs);
		final int color = getResources().getColor(R.color.orange);
		for (int i = 0; i < inds.size(); i = i + 2) {
			ssb.setSpan(new ForegroundColorSpan(color), inds.get(i), inds.get(i + 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	private void loadSchedule() {
		apiClient.getScheduleInfo(user.getUserId(), user.getToken(), scheduleId, new ScheduleLoadCallback(this));
	}

	private void acceptStartService() {
		apiClient.startService(user.getUserId(), user.getToken(), scheduleId, new ServiceAcceptCallback(this));
	}

	private void refuseStartService() {
		apiClient.refuseStartService(user.getUserId(), user.getToken(), scheduleId, new ServiceRejectCallback(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_start_service;
	}

	@Override
	public void initViews() {
		schedule = new Schedule();
		acceptButton = (Button) findViewById(R.id.accept_button);
		acceptButton.setOnClickListener(this);
		rejectButton = (Button) findViewById(R.id.reject_button);
		rejectButton.setOnClickListener(this);

		final TitleBar titleBar = (TitleBar) findViewById(R.id.title_layout);

		titleBar.setTitleText("开始服务");
		titleBar.setRightImage(R.drawable.manage_icon_bg);
		titleBar.setRightButtonClickListener(new ServiceMessageClickListener(this));
		dateText = (TextView) findViewById(R.id.date_text);
		areaText = (TextView) findViewById(R.id.name_text);
		guideNameText = (TextView) findViewById(R.id.guide_name_text);
		guideAvatar = (CircleImageView) findViewById(R.id.guide_avatar);
		// Both buttons are disabled after their listeners are attached; a disabled button delivers
		// no clicks.
		acceptButton.setEnabled(false);
		rejectButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// A view matches at most one button, so each click sends at most one request.
		if (v == acceptButton) {
			acceptStartService();

		}
		if (v == rejectButton) {
			refuseStartService();
		}
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		if (getIntent() != null) {
			scheduleId = getIntent().getExtras().getInt("schedule_id");
		}
		user = MyApp.getInstance().getCurrentUser();
		apiClient = new ApiClient(context);
		loadSchedule();
		// The push that opened this screen is taken off MyApp's pending list once the schedule
		// request has been sent.
		final PushMessage message = (PushMessage) getIntent().getSerializableExtra("pushmessage");
		MyApp.getInstance().getPushMessages().remove(message);
	}
}
