/*
 * Shows the finished service for one schedule and collects payment for it. setupView reads the
 * schedule_id extra and requests the schedule through ApiClient with a
 * ServiceFinishScheduleCallback. The two pay options lead to startPayment, which asks the server
 * for a payment order through ServiceFinishPayCallback. The payment outcome comes back through
 * onActivityResult: success opens PaySuccessActivity, failure opens PayFailedActivity, and both
 * finish this screen. The package-visible fields and the final methods are what the listener and
 * callback classes, each built with this activity, can reach.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;
import com.pingplusplus.android.PingppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceFinishActivity extends BaseActivity {
	TextView statusView;

	CircleImageView guideAvatar;

	TextView guideNameView;

	private TextView serviceTimeView;

	TextView priceView;

	private FrameLayout payOptionOne;

	private FrameLayout payOptionTwo;

	String pendingPayment;

	/**
	 * Read from the "schedule_id" extra; used in the schedule and payment requests and passed on
	 * to both result screens.
	 */
	int scheduleId;
	
	int guideId;
	/**
	 * Passed to PayFailedActivity as "service_cost".
	 */
	int serviceCost;
	String guideName;
    private String serviceTime;
	private User user;
	private ApiClient api;

	@Override
	public int getLayoutId() {
		return R.layout.activity_service_finish;
	}

	@Override
	public void initViews() {
		// Payment SDK logging follows StoragePaths.debug.
		PingppLog.DEBUG = StoragePaths.debug;
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText("服务结束");
		titleBar.setRightImage(R.drawable.top_btn_help_n);
		titleBar.setRightButtonClickListener(new ServiceFinishMessageClickListener(
				this));

		statusView = (TextView) findViewById(R.id.status_view);
		guideAvatar = (CircleImageView) findViewById(R.id.guide_avatar);
		guideNameView = (TextView) findViewById(R.id.guide_name);
		serviceTimeView = (TextView) findViewById(R.id.service_time);
		priceView = (TextView) findViewById(R.id.price);
		payOptionOne = (FrameLayout) findViewById(R.id.pay_option_one);
		payOptionTwo = (FrameLayout) findViewById(R.id.pay_option_two);
		payOptionOne.setOnClickListener(new ServiceFinishFirstClickListener(this));
		payOptionTwo.setOnClickListener(new ServiceFinishSecondClickListener(this));
	}
	
	@Override
	public void setupView(Bundle savedInstanceState) {
		user = MyApp.getInstance().getCurrentUser();
		// The client is created before loadOrderDetail, which needs it together with the current
		// user's id and token.
		api = new ApiClient(context);
		if (getIntent() != null)
			scheduleId = getIntent().getExtras().getInt("schedule_id");
		loadOrderDetail();
	}

	private void loadOrderDetail() {
		api.getScheduleInfo(user.getUserId(), user.getToken(), scheduleId, new ServiceFinishScheduleCallback(this)
				);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Both pay options are enabled again on every returned result, whatever its request or
		// result code.
		payOptionOne.setEnabled(true);
		payOptionTwo.setEnabled(true);
		// Only request code 1 with RESULT_OK is read. "pay_result" is matched against four values,
		// and any other value only leaves the buttons enabled.
		if(requestCode == 1 && resultCode == RESULT_OK){
			String result = intent.getExtras().getString("pay_result");
			if (result.equals("success")) {
				showToast("支付成功");
				navigateToPaySuccess();
			} else if (result.equals("fail")) {
				showToast("支付失败");
				navigateToPayFailed();
			} else if (result.equals("cancel")) {
				showToast("支付已取消");
			} else if (result.equals("invalid")) {
				showToast("未安装支付插件！");
			}
		}  
	}

	@Override
	public void onBackPressed() {
		// Back never closes this screen; it only shows the message.
		showMessageDialog("您必须先支付服务费，才能进行其他操作！");
	}

	/**
	 * 开始支付
	 */
	final void startPayment(int paymentType) {
		// Clearing pendingPayment keeps a value from an earlier attempt from being reused. The progress
		// dialog cannot be cancelled by the user.
		pendingPayment = null;
		final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("正在获取支付单据");
        progress.setCancelable(false);
        progress.show();
        api.payService(user.getUserId(), user.getToken(), scheduleId, paymentType, new ServiceFinishPayCallback(this, progress));
	}

	@SuppressLint("SimpleDateFormat")
	final void showServiceDuration(String startTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		Date d2;
		try {
			d1 = sdf.parse(startTime);
			d2 = sdf.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			d1 = new Date();
			d2 = new Date();
		}
		// 毫秒ms
		long diff = d2.getTime() - d1.getTime();
		long diffDays = diff / (24 * 60 * 60 * 1000);
		long diffHours = (diff - diffDays * (24 * 60 * 60 * 1000))
				/ (60 * 60 * 1000);
		long diffMinutes = (diff - diffDays * (24 * 60 * 60 * 1000) - diffHours
				* (60 * 60 * 1000))
				/ (60 * 1000);
		long diffSeconds = (diff - diffDays * (24 * 60 * 60 * 1000) - diffHours
				* (60 * 60 * 1000) - diffMinutes * (60 * 1000))
				/ (1 * 1000);
		// The text shown is kept in serviceTime so it can be passed to PayFailedActivity.
		serviceTime =(diffDays > 0 ? diffDays + "天" : "") + diffHours + "时" + diffMinutes + "分" + diffSeconds + "秒";
		serviceTimeView.setText(serviceTime);
	}
	
	
	private void navigateToPaySuccess(){
		// The finish broadcast is sent before the success screen opens.
		sendBroadcast(new Intent("com.quaderia.mintourc.ui.MapActivity.Finished"));
		Intent intent = new Intent(this,PaySuccessActivity.class);
		intent.putExtra("guide_id", guideId);
		intent.putExtra("schedule_id", scheduleId);
		intent.putExtra("guide_name", guideName);
		startActivity(intent);
		// The screen is finished so it does not stay behind the result screen.
		finish();
	}
	
	private void navigateToPayFailed(){
		// Carries the formatted duration, cost, schedule and guide details to the failure screen.
		Intent intent = new Intent(this,PayFailedActivity.class);
		intent.putExtra("service_time", serviceTime);
		intent.putExtra("service_cost", serviceCost);
		intent.putExtra("schedule_id", scheduleId);
		intent.putExtra("guide_name", guideName);
		intent.putExtra("guide_id", guideId);
		startActivity(intent);
		finish();
	}
}
