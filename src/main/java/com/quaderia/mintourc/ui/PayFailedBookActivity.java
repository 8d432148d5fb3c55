/*
 * Pays again for a new reservation. Instead of an existing schedule id, it resends the guide id,
 * date, place and coupon code taken from the Intent. setupView builds an order summary with the
 * time, area and guide name set in a secondary colour. submitOrder locks both buttons and calls
 * payReservation with PayFailedBookCallback. onActivityResult re-enables the buttons and, for
 * request code 1 with a "success" result, opens PaySuccessBookActivity with the guide and
 * scheduleId. showNotice and showNavigateDialog build dialogs whose buttons are handled by
 * listener classes.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.TitleBar;
import com.pingplusplus.android.PingppLog;

/**
 * 预约订单提交
 *
 */
public class PayFailedBookActivity extends BaseActivity implements OnClickListener {
	private TextView orderInfoText;
	
	FrameLayout firstPayButton;//支付方式1按钮
	FrameLayout secondPayButton;//支付方式2按钮
	String pendingPayment;
	private String couponCode;//优惠券编码
	private String date;//行程日期
	private String place;//地点
	
	private Guide guide;
	private int guideId;//导购id
	/**
	 * Package-visible and not assigned anywhere in this class, so it holds 0 unless it is set from
	 * outside.
	 */
	int scheduleId;//订单id
	private String serviceArea;//服务区域

	private ApiClient orderService;//提供订单相关操作

	@Override
	public int getLayoutId() {
		return R.layout.frg_pay_close_book;
	}

	@Override
	public void initViews() {
		PingppLog.DEBUG=StoragePaths.debug;
		TitleBar titlebar=(TitleBar) findViewById(R.id.titleBar);
		titlebar.setTitleText("支付结果");
		this.firstPayButton = (FrameLayout) findViewById(R.id.firstPayButton);
		this.secondPayButton = (FrameLayout) findViewById(R.id.secondPayButton);
		this.orderInfoText=(TextView) findViewById(R.id.orderInfoText);
		//支付按钮点击监听器
		this.firstPayButton.setOnClickListener(this);
		this.secondPayButton.setOnClickListener(this);
	}
	
	private void submitOrder(int payType){
		// Both buttons stay disabled until onActivityResult, or a request that fails, turns them
		// back on, so one tap gives one request.
		firstPayButton.setEnabled(false);
		secondPayButton.setEnabled(false);
		// Any earlier pending-payment value is cleared before each new request.
		pendingPayment = null;
		//显示提交框
		ProgressDialog progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A user must be logged in, since the account and token are read without a null check.
		User user=MyApp.getInstance().getCurrentUser();
		// Created on first use, because setupView in this class does not create it.
		if(this.orderService==null)
			orderService=new ApiClient(context);
		orderService.payReservation(user.getAccount(), user.getToken(),
				this.guideId, date, place,
				payType, couponCode,
				new PayFailedBookCallback(PayFailedBookActivity.this, progressDialog));
	}
	
	//显示通知框，不可取消
	void showNotice(String notice){
		Dialog dialog = DialogUtil.createDialog(context,
				"提醒", notice, "确定", new PayFailedBookMainDialogListener(this));
		// Back and outside taps do not close this dialog, so its single 确定 button is the only way
		// out.
		dialog.setCancelable(false);
		dialog.show();	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		firstPayButton.setEnabled(true);
		secondPayButton.setEnabled(true);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			if(result.equals("success")){
				showToast("支付成功");
				Intent intent=new Intent(context, PaySuccessBookActivity.class);
				// Guide is read back with getSerializableExtra, so it is passed on as a
				// Serializable extra.
				intent.putExtra("guide", guide);
				intent.putExtra("schedule_id", scheduleId);
				startActivity(intent);
				finish();
			}else if(result.equals("fail")){
				showToast("支付失败");
			}else if(result.equals("cancel")){
				showToast("支付已取消");
			}else if(result.equals("invalid")){
				showToast("未安装支付插件！");
			}
		}
	}
	
	@Override
	public void setupView(Bundle optionBundle) {
		//获得导购信息
		guide=(Guide) getIntent().getSerializableExtra("guide");
		// A missing "guide_id" is sent as 0.
		this.guideId=getIntent().getIntExtra("guide_id",0);
		this.date=getIntent().getStringExtra("date");
		this.couponCode=getIntent().getStringExtra("couponCode");
		this.place=getIntent().getStringExtra("place");
		
		//获得导购名称，服务区域，服务时间
		String guideName=getIntent().getStringExtra("guide_name");
		this.serviceArea=getIntent().getStringExtra("service_area");
		String serviceTime=getIntent().getStringExtra("service_time");
		// A missing time becomes an empty string, so the span offsets below still line up with the
		// text.
		if(serviceTime!=null)
			serviceTime=CouponQrUtils.formatTime(serviceTime);
		else
			serviceTime="";
		// Layout: "您的订单\n" takes indices 0–4, the time starts at 5, "前往" adds 2, the area starts
		// at 7+T, "，导购" adds 3, and the name starts at 10+T+A. T and A are the time and area
		// lengths. Both "service_area" and "guide_name" must be present, because their lengths are
		// read below.
		String orderInfo="您的订单\n"+serviceTime+"前往"+this.serviceArea+
				"，导购"+guideName;
		SpannableStringBuilder ssb = new SpannableStringBuilder(orderInfo);
		int color=getResources().getColor(R.color.text_second);
		ForegroundColorSpan span=new ForegroundColorSpan(color);
		// The first span starts at 4 and so also colours the newline. With T=10, A=2 and a name of
		// 2 characters, the spans are [4,15), [17,19) and [22,24) of a 24-character text.
		ssb.setSpan(span, 4, 5+serviceTime.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A new span object is needed for each range, because calling setSpan again with the same
		// object moves it instead of adding a second one.
		span=new ForegroundColorSpan(color);
		ssb.setSpan(span, 7+serviceTime.length(),7+serviceTime.length()+serviceArea.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span=new ForegroundColorSpan(color);
		ssb.setSpan(span, 10+serviceTime.length()+serviceArea.length(),
				10+serviceTime.length()+serviceArea.length()+guideName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		this.orderInfoText.setText(ssb);
	}
	
	/**
	 * go is handed to PayFailedBookGoToListener for the confirm button; cancel goes to
	 * PayFailedBookDismissListener.
	 */
	public void showNavigateDialog(String info,final Class<?> go) {
		Dialog dialog = DialogUtil.createDialog(context,
				"提醒", info, "确定", "取消",
				new PayFailedBookGoToListener(this,go), 
				new PayFailedBookDismissListener(this));
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		showNavigateDialog("返回主界面？",MainActivity.class);
	}

	@Override
	public void onClick(View v) {
		if (v == firstPayButton){
			submitOrder(1);
		}
		if (v == secondPayButton){
			submitOrder(2);
		}
	}

}
