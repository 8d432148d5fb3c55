/*
 * After payment, asks the user to rate the guide and sends that rating for the schedule. initViews
 * reads the guide and schedule extras, shows the prompt, and attaches PaySuccessClickListener to
 * the submit button and PaySuccessRatingListener to the rating bar. setupView creates the
 * ApiClient that submitRating uses. submitRating converts the rating field to a whole star count
 * and sends it with the user's account and token behind a non-cancelable progress dialog.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.TitleBar;

public class PaySuccessActivity extends BaseActivity{
	RatingBar ratingBar;//评分星星
	private TextView hintText;//文本提示
	
	private ApiClient orderService;
	
	private String guideName;//导购名称
	private int guideId;//导购id
	private int scheduleId;//订单id
	/**
	 * Package-visible and starts at 5. submitRating reads whatever value it holds when called.
	 */
	float rating;//评分
	
	protected void submitRating() {
		//rating一个浮点型的变量，若要转化成整型，可以完全舍掉小数部分
		int star=(int) rating;
		// A user must be logged in, since the account and token are read without a null check.
		User user=MyApp.getInstance().getCurrentUser();
		
		ProgressDialog progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在提交...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// orderService comes from setupView, and the progress dialog goes to
		// PaySuccessRatingCallback, since nothing here dismisses it.
		orderService.evaluateGuide(user.getAccount(), user.getToken(), 
				this.guideId, this.scheduleId, star, 
				new PaySuccessRatingCallback(PaySuccessActivity.this, progressDialog));
	}
	
	
	@Override
	public int getLayoutId() {
		return R.layout.frg_rating;
	}

	@Override
	public void initViews() {
		//初始化评分为5分
		rating=5.0f;
		// The extras must exist. Missing ids read 0, and a missing name appears as "null" in the
		// prompt through string concatenation.
		this.guideId=getIntent().getExtras().getInt("guide_id");
		this.scheduleId=getIntent().getExtras().getInt("schedule_id");
		this.guideName=getIntent().getExtras().getString("guide_name");
		
		this.hintText=(TextView) findViewById(R.id.hintText);
		this.hintText.setText("请对"+guideName+"本次服务评分");
		TitleBar titlebar=(TitleBar) findViewById(R.id.titleBar);
		titlebar.setTitleText("支付结果");
		ratingBar=(RatingBar) findViewById(R.id.ratingBar);
		//提交评分按钮设置监听器
		Button button=(Button) findViewById(R.id.ratingButton);
		button.setOnClickListener(new PaySuccessClickListener(this));
		ratingBar.setOnRatingBarChangeListener(new PaySuccessRatingListener(this));
	}

	@Override
	public void setupView(Bundle optionBundle) {
		//初始化服务类
		this.orderService=new ApiClient(context);
	}
	
	@Override
	public void onBackPressed() {
		// Back asks before leaving; each button is handled by its own listener object.
		Dialog dialog = DialogUtil.createDialog(context,
				"提醒", "回到主界面？", "确定", "取消",
				new PaySuccessMainDialogListener(this),
				new PaySuccessDismissListener(this));
		dialog.show();
	}

}
