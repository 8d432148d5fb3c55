/*
 * Confirms a paid reservation by showing the guide's portrait and name from the "guide" extra, and
 * offers chat, schedule details or the home screen. onClick branches on the clicked view. The
 * portrait opens ChatActivity with the guide's data. The detail button fetches the schedule by id
 * through getScheduleInfo into PaySuccessBookScheduleCallback. The home button starts MainActivity
 * and finishes this screen. The portrait starts out disabled, so the chat branch runs only after
 * other code enables it.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Guide;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;
import com.squareup.picasso.Picasso;

/**
 * 预约行程提交
 *
 */
public class PaySuccessBookActivity extends BaseActivity implements OnClickListener{
	CircleImageView guidePortrait;//导购头像
	private TextView guideNameText;//导购名称
	private Button detailButton;
	private Button homeButton;
	
	private ApiClient orderService;
	
	private Guide guide;
	private int scheduleId;//订单id
	
	/**
	 * Package-visible and not assigned in this class, so the chat screen gets null unless it is
	 * set from outside.
	 */
	String chatUserId;
	
	@Override
	public int getLayoutId() {
		return R.layout.frg_pay_success_book;
	}

	@Override
	public void initViews() {
		TitleBar titlebar=(TitleBar) findViewById(R.id.titleBar);
		titlebar.setTitleText("支付结果");
		guide=(Guide) getIntent().getSerializableExtra("guide");
		// -1 when the extra is missing, and that value is what the detail request sends.
		scheduleId=getIntent().getIntExtra("schedule_id",-1);
		
		this.guidePortrait=(CircleImageView) findViewById(R.id.portraitView);
		this.guideNameText=(TextView) findViewById(R.id.guidenameText);
		this.detailButton=(Button) findViewById(R.id.detailButton);
		this.homeButton=(Button) findViewById(R.id.homeButton);
		this.detailButton.setOnClickListener(this);
		this.homeButton.setOnClickListener(this);
		this.guidePortrait.setOnClickListener(this);
		// A disabled view ignores taps even though the listener is attached above.
		this.guidePortrait.setEnabled(false);
	}

	@Override
	public void setupView(Bundle optionBundle) {
		this.orderService=new ApiClient(context);
		// With no guide, the portrait and name keep their layout defaults.
		if(guide!=null){
			//设置导购头像
			if(guide.getAvatar_netUrl()!=null)
			Picasso.with(context).load(guide.getAvatar_netUrl())
			.error(R.drawable.portrait_default)
			.placeholder(R.drawable.portrait_default)
			.into(guidePortrait);
			//导购名称
			if(guide.getName()!=null)
			this.guideNameText.setText(guide.getName());
		}
	}
	
	@Override
	public void onBackPressed() {
		Dialog dialog = DialogUtil.createDialog(context,
				"提醒", "回到主界面？",
				"确定", "取消",
				new PaySuccessBookMainDialogListener(this),
				new PaySuccessBookDismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		//聊天按钮
		if(v== guidePortrait){
			Intent intent=new Intent(context, ChatActivity.class);
			intent.putExtra("chatType", 1);
			String userId=chatUserId;
			// Reads guide without a null check, so this branch needs the "guide" extra to have
			// been present.
			String nickName=guide.getName();
			String portrait=guide.getAvatar_netUrl();
			int id=guide.getId();
			intent.putExtra("userId",userId);
			intent.putExtra("nickname",nickName);
			intent.putExtra("guide_portrait",portrait);
			intent.putExtra("guide_id",id);
			startActivity(intent);
		}
		//行程详情按钮
		if(v== detailButton){
			// Unlike the other progress dialogs, this one stays cancelable, so back can close it
			// while the request runs.
			ProgressDialog dialog=new ProgressDialog(context);
			dialog.setMessage("获取订单详情.....");
			dialog.show();
			// The current user is read twice and must be non-null.
			this.orderService.getScheduleInfo(
					MyApp.getInstance().getCurrentUser().getAccount(),
					MyApp.getInstance().getCurrentUser().getToken(),
					this.scheduleId,
					new PaySuccessBookScheduleCallback(PaySuccessBookActivity.this, dialog));
		}
		//主界面按钮
		if(v== homeButton){
			startActivity(new Intent(context,MainActivity.class));
			// Finishing means back from the home screen does not return here.
			this.finish();
		}
	}

}
