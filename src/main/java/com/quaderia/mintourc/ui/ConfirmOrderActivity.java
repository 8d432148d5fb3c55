/*
 * Lets a logged-in user confirm a booking with a guide for the date and place passed in the
 * launching intent, then pay through one of two channels. initViews reads the intent extras and
 * binds the views. setupView then asks the server for a price preview through loadPrice and
 * OrderDetailCallback. Tapping a channel frame calls placeOrder with 1 or 2, which submits
 * payReservation with a ConfirmOrderCallback. The payment result comes back in onActivityResult
 * under request code 1: "success" and "fail" open a follow-up screen carrying the guide and
 * scheduleId, and "cancel" and "invalid" only show a toast.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;
import com.pingplusplus.android.PingppLog;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "place" and "date" extras and passed unchanged to both previewPayReservation
	 * and payReservation, then forwarded to the failure screen.
	 */
	private String place;
	private String date;

	/**
	 * Deserialized from the "guide" extra. loadPrice, placeOrder and onActivityResult all
	 * dereference it, so the screen cannot work without it.
	 */
	private Guide guide;

	TextView priceText;

	TextView dateText;

	TextView placeText;

	CircleImageView guideAvatar;

	TextView guideNameText;

	TextView guideInfoText;

	private FrameLayout channelOneLayout;

	private FrameLayout channelTwoLayout;

	private ApiClient orderService;

	/**
	 * Starts at -1 and is sent as "schedule_id" to both the success and the failure screen.
	 */
	int scheduleId = -1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_confirm_order;
	}

	@Override
	public void initViews() {
		loadingView = createLoadingView(context);
		// Payment SDK logging follows the app's own debug flag.
		PingppLog.DEBUG = StoragePaths.debug;
		Intent intent = getIntent();
		place = intent.getStringExtra("place");
		date = intent.getStringExtra("date");
		guide = (Guide) intent.getSerializableExtra("guide");

		// One client is kept for both the price preview and the order submission.
		orderService = new ApiClient(context);

		TitleBar titleBar = (TitleBar) findViewById(R.id.my_order_title);
		titleBar.setLeftText("游伴详情");
		titleBar.setLeftImage(R.drawable.backward_arrow);
		titleBar.setTitleText("确认订单");
		titleBar.setLeftButtonClickListener(new TitleBar.TitleButtonClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		priceText = (TextView) findViewById(R.id.confirm_order_price_text);
		dateText = (TextView) findViewById(R.id.confirm_order_tourist_date);
		placeText = (TextView) findViewById(R.id.confirm_order_tourist_place);

		guideAvatar = (CircleImageView) findViewById(R.id.confirm_order_guide_avatar);
		guideNameText = (TextView) findViewById(R.id.confirm_order_guide_name);
		guideInfoText = (TextView) findViewById(R.id.confirm_order_guide_info);

		// Both channel frames share this activity as listener, and onClick tells them apart by
		// object identity.
		channelOneLayout = (FrameLayout) findViewById(R.id.channel_one);
		channelOneLayout.setOnClickListener(this);
		channelTwoLayout = (FrameLayout) findViewById(R.id.channel_two);
		channelTwoLayout.setOnClickListener(this);
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		loadPrice();
	}

	String pendingPayment;

	/**
	 * Needs a logged-in user and a non-null guide from the intent.
	 */
	final void loadPrice() {
		// Sends user id, token, guide id, date and place. getCurrentUser() must be non-null here,
		// or this line throws.
		orderService.previewPayReservation(MyApp.getInstance().getCurrentUser().getUserId(), MyApp.getInstance().getCurrentUser().getToken(), guide.getId(), date, place, new OrderDetailCallback(this));
	}

	/**
	 * Stays null until filled elsewhere; onActivityResult falls back to this screen's own values
	 * while it is null.
	 */
	Schedule schedule;
	/**
	 * Sent with payReservation and forwarded to the failure screen; null unless something sets it.
	 */
	String couponCode;
	View loadingView;

	/**
	 * Both payment buttons are disabled before the request so a second tap cannot submit a second
	 * order. They are turned back on only by onActivityResult; an error reply only toasts, and for
	 * 107 or 108 showMessage closes the screen.
	 */
	private void placeOrder(int channelId) {
		channelOneLayout.setEnabled(false);
		channelTwoLayout.setEnabled(false);
		// Cleared so a stale charge from an earlier attempt is not reused if this order fails.
		pendingPayment = null;
		// The dialog cannot be cancelled, so the user cannot dismiss it while the request is in
		// flight. It is handed to ConfirmOrderCallback together with this activity.
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单");
		progressDialog.setCancelable(false);
		progressDialog.show();
		User user = MyApp.getInstance().getCurrentUser();
		// channelId is 1 or 2, as chosen in onClick.
		orderService.payReservation(user.getUserId(), user.getToken(), guide.getId(), date, place, channelId, couponCode, new ConfirmOrderCallback(this, progressDialog));
	}

	/**
	 * The dialog is not cancellable, so the back key cannot close it and the user must press its
	 * one button.
	 */
	void showMessage(String msg) {
		Dialog dialog = DialogUtil.createDialog(context, "提醒", msg, "确定", new ConfirmOrderDialogListener(this));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The frames are re-enabled for every result, including other request codes and cancelled
		// results, before any checks run.
		channelOneLayout.setEnabled(true);
		channelTwoLayout.setEnabled(true);
		// On RESULT_OK this code expects data to carry a non-null "pay_result" string.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			// Only four values are recognised; any other string is ignored without a message.
			if (result.equals("success")) {
				showToast("支付成功");
				Intent intent = new Intent(context, PaySuccessBookActivity.class);
				intent.putExtra("guide", guide);
				intent.putExtra("schedule_id", scheduleId);

				startActivity(intent);
			} else if (result.equals("fail")) {
				showToast("支付失败");
				Intent intent = new Intent(context, PayFailedBookActivity.class);
				intent.putExtra("guide", guide);
				intent.putExtra("schedule_id", scheduleId);
				// Reads the Schedule built by loadPrice, or this screen's own date, guide and
				// place when the price request failed.
				intent.putExtra("service_time", schedule != null ? schedule.getSchedule_date() : date);
				intent.putExtra("guide_name", schedule != null ? schedule.getGuide_name() : guide.getName());
				intent.putExtra("service_area", schedule != null ? schedule.getService_area() : place);
				// The failure screen also receives the coupon, guide id, date and place that
				// placeOrder sent to payReservation.
				intent.putExtra("couponCode", couponCode);
				intent.putExtra("guide_id", guide.getId());
				intent.putExtra("date", date);
				intent.putExtra("place", place);
				startActivity(intent);
			} else if (result.equals("cancel")) {
				showToast("支付已取消");
			} else if (result.equals("invalid")) {
				showToast("未安装支付插件！");
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The two checks are independent, but a view can match at most one of them.
		if (view == channelOneLayout) {
			placeOrder(1);
		}
		if (view == channelTwoLayout) {
			placeOrder(2);
		}
	}
}
