/*
 * Shows one booked schedule, read from the launching Intent as a serialized Schedule, and lets the
 * user cancel it. initViews binds the views and hands title-bar and cancel-button clicks to
 * listener objects. setupView fills in the date, area, guide name and portrait, then fills the
 * cancel dialog with a refund notice chosen by how many days lie between the schedule date and
 * today. The calendar field holds the parsed schedule date, which both the date getters and that
 * day count read. cancelOrder sends scheduleId with the current user's account and token and
 * passes a blocking progress dialog to CancelOrderCallback.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.SimpleListDialog;
import com.quaderia.mintourc.widget.TitleBar;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//订单详情
public class OrderDetailActivity extends BaseActivity{
	private TitleBar titleBar;//标题栏
	private TextView dateText;//日期文本
	private TextView areaText;//服务区域文本
	private TextView cancelButton;//取消订单按钮
	private CircleImageView guidePortrait;//导购头像
	private TextView guideNameText;//导购名称文本
	SimpleListDialog cancelDialog;//取消订单对话框
	/**
	 * Starts at the current time, so without a schedule date the date text stays unset and the
	 * refund check compares today with today, a count of 0 days.
	 */
	private Calendar calendar=Calendar.getInstance();
	/**
	 * Stays -1 when the Intent has no Schedule, and cancelOrder then sends -1.
	 */
	private int scheduleId=-1;//订单编号
	
	private ApiClient orderService;
	@Override
	public int getLayoutId() {
		return R.layout.frg_orderdetail;
	}

	@Override
	public void initViews() {
		//初始化订单信息提供类
		orderService=new ApiClient(context);
		//创建取消订单的选择对话框
		cancelDialog=new SimpleListDialog(context);
		//初始化视图
		this.guideNameText=(TextView) findViewById(R.id.guidenameText);
		this.dateText=(TextView) findViewById(R.id.dateText);
		this.areaText=(TextView) findViewById(R.id.areaText);
		this.cancelButton=(TextView) findViewById(R.id.cancelButton);
		this.guidePortrait=(CircleImageView) findViewById(R.id.portraitView);
		this.titleBar=(TitleBar) findViewById(R.id.titleBar);
		this.titleBar.setTitleText("订单详情");
		this.titleBar.setLeftText("返回");
		this.titleBar.setLeftImage(R.drawable.back_circle);
		this.titleBar.setRightImage(R.drawable.icon_chat);
		//标题按钮点击监听
		this.titleBar.setLeftButtonClickListener(new OrderDetailBackListener(this));
		this.titleBar.setRightButtonClickListener(new OrderDetailMessageClickListener(this));
		//取消按钮点击时显示对话框
		this.cancelButton.setOnClickListener(new OrderDetailShowDialogListener(this));
	}
	
	private int getYear(){
		return calendar.get(Calendar.YEAR);
	}
	
	private int getMonth(){
		// Calendar.MONTH counts from 0, so January reads 0 and is shown as 1.
		return calendar.get(Calendar.MONTH)+1;
	}
	
	private int getDay(){
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	//功能:计算两个日期相差的天数，跨年时加上其间各年的天数
	private int daysBetween(Date one, Date two)
	{
		// Brings both dates into one year and subtracts day-of-year numbers. When two is in an
		// earlier year, the first loop adds the length of each year from two's year up to one's
		// year to dayOne. When two is in a later year, the second loop steps back and adds those
		// year lengths to dayTwo. For example, with one on day 2 of a year and two on day 364 of
		// the 365-day year before, dayOne becomes 367 and the result is 3. Swapping the two dates
		// gives -3, so the result is positive when one is later.
		Calendar cal = Calendar.getInstance();
		cal.setTime(one);
		int dayOne = cal.get(Calendar.DAY_OF_YEAR);
		int yearOne = cal.get(Calendar.YEAR);
		cal.setTime(two);
		int dayTwo = cal.get(Calendar.DAY_OF_YEAR);
		for (; cal.get(Calendar.YEAR) < yearOne; cal.add(Calendar.YEAR, 1))
			dayOne += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
		for (; cal.get(Calendar.YEAR) > yearOne; dayTwo += cal.getActualMaximum(Calendar.DAY_OF_YEAR))
			cal.add(Calendar.YEAR, -1);
		return dayOne - dayTwo;
	}
	
	//功能:将“yyyy-MM-dd”字符串格式的日期转化为Date，解析失败时返回当前时间
	//输入参数i_date为“yyyy-MM-dd”字符串，
	@SuppressLint("SimpleDateFormat")
	private Date parseDate(String i_date)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try
		{
			date = simpleDateFormat.parse(i_date);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			// A malformed string falls back to now, so the screen shows today's date and the
			// refund count becomes 0, which selects the under-30-days notice.
			date = new Date();
		}
		return date;
	}
	@Override
	public void setupView(Bundle optionBundle) {
		//获得行程基本信息
		Schedule schedule=(Schedule) getIntent().getExtras().getSerializable("schedule");
		if(schedule!=null){
			if(schedule.getSchedule_date()!=null){
				calendar.setTime(parseDate(schedule.getSchedule_date()));
				// Numbers are not zero-padded: a month of 3 and a day of 5 show as 3月5日.
				this.dateText.setText(
						getYear()+"年"+getMonth()+"月"+getDay()+"日");
			}
			if(schedule.getService_area()!=null){
				this.areaText.setText(schedule.getService_area());
			}
			if(schedule.getGuide_name()!=null){
				this.guideNameText.setText(schedule.getGuide_name());
			}
			if(schedule.getGuide_portrait()!=null){
				// Picasso loads the image asynchronously and shows the default portrait both while
				// loading and if the load fails.
				Picasso.with(context).load(schedule.getGuide_portrait())
				.placeholder(R.drawable.portrait_default)
				.error(R.drawable.portrait_default)
				.into(guidePortrait);
			}
			this.scheduleId=schedule.getSchedule_id();
		}
		
		Calendar calendarToday=Calendar.getInstance();
		// The schedule date comes first, so a count under 30 covers both a start fewer than 30
		// days away and a start date that has already passed (a negative count).
		if(daysBetween(calendar.getTime(), calendarToday.getTime())< 30){
			cancelDialog.addItem("距离行程开始时间小于30天，此时取消订单将无法获得全额退款")
			.addItem("查看用户协议").addItem("确定取消");
		
		}else if(daysBetween(calendar.getTime(), calendarToday.getTime()) >= 30){
			cancelDialog.addItem("您的预约金将在几个工作日内全额退回")
			.addItem("查看用户协议").addItem("确定取消");
		}
		cancelDialog.setOnItemSelectListener(new OrderDetailMenuListener(this));
	}
	//取消订单
	final void cancelOrder(){
		// A user must be logged in, since the account and token are read without a null check.
		User user=MyApp.getInstance().getCurrentUser();
		ProgressDialog progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在取消订单...");
		// Back cannot dismiss the dialog while the request runs. The dialog goes to
		// CancelOrderCallback, and nothing in this method dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		this.orderService.cancelOrder(user.getAccount(), user.getToken(), 
				scheduleId, new CancelOrderCallback(this, progressDialog));
	}
	
}
