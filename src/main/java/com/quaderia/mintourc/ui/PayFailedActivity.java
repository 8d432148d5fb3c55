/*
 * Lets the user pay again for an existing schedule, choosing one of two payment types. setupView
 * reads the schedule, guide and cost extras, shows the time and price, and creates the ApiClient
 * and user that submitOrder needs. Each pay button calls submitOrder, which locks both buttons,
 * shows a blocking progress dialog and passes the schedule id and type to payService with
 * PayFailedCallback. onActivityResult re-enables the buttons and, for request code 1 with a
 * "success" result, moves on to PaySuccessActivity. Back asks for confirmation through dialog
 * listener objects.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.TitleBar;
import com.pingplusplus.android.PingppLog;

public class PayFailedActivity extends BaseActivity implements OnClickListener {
	
	private TextView serviceTimeText;//行程时间文本
	private TextView priceText;//价格文本
	private FrameLayout firstPayButton;//支付方式1按钮
	private FrameLayout secondPayButton;//支付方式2按钮
	private String guideName;//导购名称
		
	String pendingPayment;
	private int guideId;//导购id
	private int scheduleId;//订单id
	
	private User user;//用户信息
	private ApiClient orderService;//提供订单相关操作

	@Override
	public int getLayoutId() {
		return R.layout.frg_order;
	}

	@Override
	public void initViews() {
		// Payment SDK logging follows the same switch as StoragePaths.debug.
		PingppLog.DEBUG=StoragePaths.debug;
		TitleBar titlebar=(TitleBar) findViewById(R.id.titleBar);
		titlebar.setTitleText("支付结果");
		this.firstPayButton=(FrameLayout) findViewById(R.id.firstPayButton);
		this.secondPayButton=(FrameLayout) findViewById(R.id.secondPayButton);
		//支付按钮点击监听器
		this.firstPayButton.setOnClickListener(this);
		this.secondPayButton.setOnClickListener(this);
		//初始化视图
		this.serviceTimeText=(TextView) findViewById(R.id.serviceTimeText);
		this.priceText=(TextView) findViewById(R.id.priceText);

	}
	
	private void goToPaySuccess() {
		Intent intent=new Intent(PayFailedActivity.this, PaySuccessActivity.class);
		intent.putExtra("guide_id",guideId);
		intent.putExtra("schedule_id", scheduleId);
		intent.putExtra("guide_name", guideName);
		startActivity(intent);
		// Finishing here means back from the success screen does not return to this payment
		// screen.
		finish();
	}
	
	private void submitOrder(int payType){
		// Both buttons stay off so a second tap cannot start another request; onActivityResult
		// turns them on again.
		firstPayButton.setEnabled(false);
		secondPayButton.setEnabled(false);
		priceText = null;
		//显示提交框
		ProgressDialog progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单");
		progressDialog.setCancelable(false);
		progressDialog.show();
        //支付行程
		this.orderService.payService(this.user.getAccount(), this.user.getToken(), 
				scheduleId, payType, 
				new PayFailedCallback(PayFailedActivity.this, progressDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The buttons come back for any returned result, including other request codes and a
		// cancelled result.
		firstPayButton.setEnabled(true);
		secondPayButton.setEnabled(true);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// With RESULT_OK the data must carry extras and a "pay_result" string. Any value other
			// than the four handled ones shows nothing.
			String result = data.getExtras().getString("pay_result");
			if(result.equals("success")){
				showToast("支付成功");
				goToPaySuccess();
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
		//获取行程时间字符串，服务费用
		String serviceTime=getIntent().getExtras().getString("service_time");
		int cost=getIntent().getExtras().getInt("service_cost");
		this.scheduleId=getIntent().getExtras().getInt("schedule_id");
		this.guideId=getIntent().getExtras().getInt("guide_id");
		this.guideName=getIntent().getExtras().getString("guide_name");
		if(serviceTime!=null)
			this.serviceTimeText.setText(serviceTime);
		// The cost is read as hundredths and padded to two decimals: 12305 shows RMB 123.05, 1200
		// shows RMB 12.00, and a missing cost (0) shows RMB 0.00.
		this.priceText.setText("RMB "+cost/100+"."+(cost % 100 < 10 ? "0" : "")+cost%100);

		// submitOrder uses orderService and user, so a pay tap depends on setupView having run.
		this.orderService=new ApiClient(this.context);
		//获取用户登录信息
		this.user=MyApp.getInstance().getCurrentUser();
	}
	
	@Override
	public void onBackPressed() {
		Dialog dialog = DialogUtil.createDialog(context,
				"提醒", "回到主界面？", "确定", "取消",
				new PayFailedMainDialogListener(this),
				new PayFailedDismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The two checks are independent, but a view matches at most one button, so one tap sends
		// one type.
		if (v == firstPayButton){
			submitOrder(1);
		}
		if (v == secondPayButton){
			submitOrder(2);
		}
	}

}
