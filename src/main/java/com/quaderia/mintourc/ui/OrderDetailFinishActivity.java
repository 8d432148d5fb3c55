/*
 * Shows a finished schedule that is fetched from the server by the id in the launching Intent, and
 * leads on to ServiceFinishActivity. initViews binds the views and hides the pay button. setupView
 * reads the current user, creates the ApiClient and takes the schedule id, then loadOrder requests
 * the schedule with OrderDetailFinishCallback as the receiver. showElapsedTime turns two
 * timestamps into a day/hour/minute/second text, and onClick sends a pay-button tap on to
 * ServiceFinishActivity with the schedule id.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//订单详情
public class OrderDetailFinishActivity extends BaseActivity implements OnClickListener{
	TextView dateText;//日期文本
	TextView areaText;//服务区域文本
	TextView nameText;//导购名称文本
	private TextView durationText;//行程时长文本
	FrameLayout payButton;//支付按钮

	CircleImageView guidePortrait;//导购头像
	private int scheduleId;//订单编号
	
	private User user;//当前用户
	private ApiClient orderService;
	@Override
	public int getLayoutId() {
		return R.layout.frg_order_detail_finish;
	}
	
	/**
	 * Needs user and orderService, which setupView sets just before calling this.
	 */
	private void loadOrder(){
		this.orderService.getScheduleInfo(user.getAccount(), user.getToken(), 
				scheduleId, new OrderDetailFinishCallback(this));
	}
	
	@SuppressLint("SimpleDateFormat") 
	final void showElapsedTime(String beginTime,String endTime){
		// Both strings must match this pattern. If either fails to parse, both become the current
		// time, so the text reads 0时0分0秒.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		Date d2;
		try {
			d1 = dateFormat.parse(beginTime);
			d2 = dateFormat.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			d1=new Date();
			d2=new Date();
		}
		//毫秒ms  
		long diff = d2.getTime() - d1.getTime();  
  
		// Each unit subtracts the larger units already counted. For example, a diff of 93,784,000
		// ms gives day 1, hour 26-24=2, min 1563-1440-120=3 and sec 93784-86400-7200-180=4, shown
		// as 1天2时3分4秒. An end before the begin gives negative parts, because long division
		// truncates toward zero.
		long day = diff / (24 * 60 * 60 * 1000);  
		long hour = (diff / (60 * 60 * 1000) - day * 24);  
		long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);  
		long sec = (diff/1000-day*24*60*60-hour*60*60-min*60);  
		
		// The day part is dropped when it is 0, but hours, minutes and seconds always appear.
		this.durationText.setText((day > 0 ? day+"天" : "")+hour+"时"+min+"分"+sec+"秒");
		
	}

	@Override
	public void initViews() {
		TitleBar titleBar=(TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitleText("订单支付详情");
		titleBar.setRightImage(R.drawable.icon_chat);
		titleBar.setRightButtonClickListener(new OrderDetailFinishMessageListener(this));
		//初始化视图
		this.guidePortrait=(CircleImageView) findViewById(R.id.portraitView);
		this.nameText=(TextView) findViewById(R.id.nameText);
		this.durationText=(TextView) findViewById(R.id.durationText);
		this.areaText=(TextView) findViewById(R.id.areaText);
		this.dateText=(TextView) findViewById(R.id.dateText);
		this.payButton=(FrameLayout) findViewById(R.id.payButton);
		// INVISIBLE keeps the button's layout space, and nothing in this class makes it visible
		// again.
		this.payButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setupView(Bundle optionBundle) {
		//支付按钮点击监听
		this.payButton.setOnClickListener(this);
		//获得用户信息，服务类
		user=MyApp.getInstance().getCurrentUser();
		orderService=new ApiClient(context);
		
		if(this.getIntent()!=null){
			//获得行程ID
			this.scheduleId=this.getIntent().getExtras().getInt("schedule_id");
		}
		//加载订单信息
		loadOrder();
	}

	@Override
	public void onClick(View v) {
		//支付按钮
		if(v == payButton){
			Intent intent=new Intent(this,ServiceFinishActivity.class);
			intent.putExtra("schedule_id", scheduleId);
			startActivity(intent);
		}
		
	}
	
	
}
