/*
 * Home screen with a side drawer of menu entries, a title bar with a message icon, and a card for
 * the user's upcoming trip. On each resume it resets currentSchedule, reloads the avatar if it is
 * not yet loaded, and asks for orders waiting to start through MainScheduleCallback. setupView
 * also asks for orders waiting for payment. Drawer taps close the drawer and launch their screen
 * through startActivityDelayed. It registers with the chat manager in onResume and unregisters in
 * onStop, and new-message events swap the title bar's right icon.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.logister.LoginActivity;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.Logger;
import com.quaderia.mintourc.widget.TitleBar;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

public class MainActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

	DrawerLayout drawerLayout;

	private TextView settingsButton;

	private TextView orderButton;

	private TextView couponButton;

	private TextView aboutButton;

	private TextView serviceChatButton;

	TextView scheduleDateText;

	TextView guideNameText;

	TextView noScheduleText;

	ImageView avatarImage;

	ImageView guidePortraitImage;

	private View scheduleLayout;

	private ImageButton choosePlaceButton;

	private ApiClient userService;

	/**
	 * Replaced by an empty Schedule on every resume; openCurrentOrder switches on its order
	 * status.
	 */
	Schedule currentSchedule;

	TitleBar titleBar;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initViews() {
		// With the "NewMessage" extra set, the message list opens straight away on top of this
		// screen.
		if (getIntent().getBooleanExtra("NewMessage", false)) {
			startActivity(new Intent(context, MessageActivity.class));
		}
		// Reset so the next onResume downloads the avatar.
		avatarLoaded = false;
		scheduleDateText = (TextView) findViewById(R.id.tourist_date);
		guideNameText = (TextView) findViewById(R.id.guide_name);
		noScheduleText = (TextView) findViewById(R.id.pending_schedule_text);
		serviceChatButton = (TextView) findViewById(R.id.main_service_chat_button);
		serviceChatButton.setOnClickListener(this);
		aboutButton = (TextView) findViewById(R.id.main_about_button);
		aboutButton.setOnClickListener(this);
		scheduleLayout = findViewById(R.id.pending_schedule_layout);
		settingsButton = (TextView) findViewById(R.id.main_settings_button);
		orderButton = (TextView) findViewById(R.id.main_indent_button);
		couponButton = (TextView) findViewById(R.id.main_coupon_button);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		avatarImage = (ImageView) findViewById(R.id.main_avatar_image);
		guidePortraitImage = (ImageView) findViewById(R.id.guide_portrait_image);
		guidePortraitImage.setOnClickListener(this);
		scheduleLayout.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		couponButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		choosePlaceButton = (ImageButton) findViewById(R.id.choose_place_button);
		choosePlaceButton.setOnClickListener(this);

		titleBar = (TitleBar) findViewById(R.id.main_title_bar);
		titleBar.setTitleText("敏兔旅行");
		titleBar.setLeftImage(R.drawable.panel_icon);
		titleBar.setRightImage(R.drawable.message_icon);
		// The left title button toggles the drawer through DrawerToggleClickListener.
		titleBar.setLeftButtonClickListener(new DrawerToggleClickListener(this));
		titleBar.setRightButtonClickListener(new TitleBar.TitleButtonClickListener() {

			@Override
			public void onClick(View view) {
				User user = MyApp.getInstance().getCurrentUser();
				if (user == null) {
					showLoginDialog();
					return;
				}
				startActivityDelayed(new Intent(context, MessageActivity.class), 0, false);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is the avatar tap that opens MyInfoActivity. The avatar is reloaded
		// from the "avatar" cache entry for the current URL, so whatever that screen left in the
		// cache is shown.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			Bitmap avatar = BitmapUtil.loadCachedBitmap("avatar", MyApp.getInstance().getCurrentUser().getAvatarUrl());
			avatarImage.setImageBitmap(avatar);
		}
		// Settings reports its outcome by returning SettingsActivity.REQUEST_CODE as the result
		// code. This screen then closes itself and opens the login screen.
		if (requestCode == settingsRequestCode && resultCode == SettingsActivity.REQUEST_CODE) {
			finish();
			startActivity(new Intent(context, LoginActivity.class));
		}
	}

	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// If the first press comes at time t, it shows a toast and records t. A second press at
		// t+1500 gives 1500 ≤ 2000, so the app finishes and clears the user. A press at t+2500
		// toasts again and resets the time. Because the field starts at 0, the first press always
		// toasts.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			showToast("再按一次退出应用");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
			MyApp.getInstance().setCurrentUser(null);
		}
	}

	/**
	 * The same request code is checked in onActivityResult to recognise the return from settings.
	 */
	private static int settingsRequestCode = 11;

	@Override
	public void onClick(View view) {

		if (view == orderButton) {
			drawerLayout.closeDrawer(GravityCompat.START);
			startActivityDelayed(new Intent(context, MyIndentActivity.class), 0, false);
		}

		if (view == couponButton) {
			drawerLayout.closeDrawer(GravityCompat.START);
			startActivityDelayed(new Intent(context, AddCouponActivity.class), 0, false);
		}

		if (view == settingsButton) {
			drawerLayout.closeDrawer(GravityCompat.START);
			// Settings and about pass logged as true. Settings alone asks for a result.
			startActivityDelayed(new Intent(context, SettingsActivity.class), settingsRequestCode, true);
		}

		if (view == avatarImage) {
			drawerLayout.closeDrawer(GravityCompat.START);
			startActivityDelayed(new Intent(context, MyInfoActivity.class), 100, false);
		}

		if (view == aboutButton) {
			drawerLayout.closeDrawer(GravityCompat.START);
			startActivityDelayed(new Intent(context, AboutUsActivity.class), 0, true);
		}

		if (view == serviceChatButton) {
			drawerLayout.closeDrawer(GravityCompat.START);
			Intent intent = new Intent(context, ChatActivity.class);
			// Opens a chat of type 1 with a fixed user id and the nickname "客服".
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", "123456");
			intent.putExtra("nickname", "客服");
			startActivityDelayed(intent, 0, false);
		}

		if (view == choosePlaceButton) {
			// This launch runs at once, without closing the drawer and without the delayed login
			// check.
			startActivity(new Intent(context, ChoosePlaceActivity.class));
		}

		// The guide portrait responds only when a user is logged in.
		if (view == guidePortraitImage && MyApp.getInstance().getCurrentUser() != null) {
			openCurrentOrder();
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// Only EventNewMessage updates the badge. The offline-message and conversation-changed
		// events registered in onResume fall through to default and do nothing.
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			updateMessageBadge();
			Logger.debug("MainActivity", "监听到了新消息");
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reads the "haveMessage" flag from the preferences file named by key, and returns false when
	 * the flag is absent.
	 */
	final Boolean hasMessage(Context context, String key) {
		// The preferences file is named by key.
		SharedPreferences haveMsgPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return haveMsgPreferences.getBoolean("haveMessage", false);
	}

	/**
	 * The launch runs 270 ms later, after any closeDrawer call made just before it. The login
	 * check happens at run time, not at tap time. Without logged set, a missing user gets the login
	 * dialog instead.
	 */
	private void startActivityDelayed(final Intent intent, final int requestCode, final boolean logged) {
		Handler handler = new Handler();
		// The Handler binds to the calling thread's looper. MainLoginRedirectRunnable carries
		// logged, requestCode and the intent.
		handler.postDelayed(new MainLoginRedirectRunnable(this, logged, requestCode, intent), 270);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes a drawer that was left open, for example when coming back from a screen launched
		// from it.
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}

		updateMessageBadge();
		EMChatManager.getInstance().activityResumed();
		// Listens for three event types. This registration is paired with unregisterEventListener
		// in onStop.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged });
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
		// Reset on every resume, so until listAllWaitStartOrders answers, openCurrentOrder sees an
		// empty Schedule and its status may match no case.
		currentSchedule = new Schedule();
		// Created lazily once and reused on later resumes.
		if (userService == null) {
			userService = new ApiClient(context);
		}
		User user = MyApp.getInstance().getCurrentUser();
		// Logged out: show the default avatar and portrait, show the no-schedule text, and hide
		// the date and guide name.
		if (user == null) {
			avatarLoaded = false;
			avatarImage.setImageResource(R.drawable.default_avatar);
			noScheduleText.setVisibility(View.VISIBLE);
			scheduleDateText.setVisibility(View.INVISIBLE);
			guideNameText.setVisibility(View.INVISIBLE);
			guidePortraitImage.setImageResource(R.drawable.default_portrait);
		} else {
			// The download runs only until a load completes. onLoadingFailed leaves avatarLoaded
			// false, so the next resume tries again.
			if (!avatarLoaded) {
				BitmapUtil.loadBitmap(context, user.getAvatarUrl(), "avatar", new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}

					@Override
					public void onLoadingComplete(String arg0, View parent, Bitmap bitmap) {
						avatarLoaded = true;
						// A null bitmap keeps the current image, yet avatarLoaded is already true,
						// so no retry follows.
						if (bitmap != null)
							avatarImage.setImageBitmap(bitmap);

					}
				});
			}
			// Requests orders waiting to start on every resume, so the card follows server
			// changes.
			userService.listAllWaitStartOrders(user.getUserId(), user.getToken(), new MainScheduleCallback(this));
		}
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	boolean avatarLoaded;

	/**
	 * Assumes schedule_date has at least three dash-separated parts. For example, "1-2-3" becomes
	 * "1年2月3日". Fewer parts would throw on the array index.
	 */
	final void showSchedule(Schedule schedule) {
		noScheduleText.setVisibility(View.INVISIBLE);
		scheduleDateText.setVisibility(View.VISIBLE);
		guideNameText.setVisibility(View.VISIBLE);
		String servicePlace = schedule.getService_area();
		String dateString = schedule.getSchedule_date();
		String dateResult = null;
		if (dateString != null) {
			String tempDate[] = dateString.split("-");
			dateResult = tempDate[0] + "年" + tempDate[1] + "月" + tempDate[2] + "日";
		}
		// The date line is set only when both date and place are present; otherwise the earlier
		// text stays.
		if (dateResult != null && servicePlace != null) {
			scheduleDateText.setText(dateResult + "\n前往：" + servicePlace);
		}
		String guideName = schedule.getGuide_name();
		if (guideName != null)
			guideNameText.setText(guideName);
		String imageUrl = schedule.getGuide_portrait();
		if (imageUrl != null) {
			// Picasso shows the default portrait while loading and again if the load fails.
			Picasso.with(context).load(imageUrl).placeholder(R.drawable.default_portrait).error(R.drawable.default_portrait).into(guidePortraitImage);
		}
	}

	private void startButtonAnimation() {
		// The animation-list resource is set again each time, so getDrawable returns an
		// AnimationDrawable that can be cast and started.
		choosePlaceButton.setImageResource(R.drawable.anim_add_place_button);
		AnimationDrawable animDrawable = (AnimationDrawable) choosePlaceButton.getDrawable();
		animDrawable.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both gaining and losing focus, so the animation restarts each time.
		super.onWindowFocusChanged(hasFocus);
		// 在window焦点改变的时候（Activity启动时，这个方法一定会被调用），启动导航图片的动画
		startButtonAnimation();
	}

	/**
	 * Removes every entry in the preferences file named by key. commit writes synchronously.
	 */
	final void clearPreferences(Context context, String key) {
		SharedPreferences haveMsgPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = haveMsgPreferences.edit();
		editor.clear();
		editor.commit();
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		// onResume also sends listAllWaitStartOrders, so this request may repeat it.
		loadSchedule();

	}

	private void openCurrentOrder() {
		// Only statuses 1, 2 and 4 open a screen: OrderDetailActivity, StartServiceActivity and
		// MapActivity. Any other value, including the 0 of a fresh Schedule, does nothing.
		switch (currentSchedule.getOrder_status()) {
		case 1: {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("schedule", currentSchedule);
			startActivity(intent);
			break;
		}
		case 2: {
			Intent intent = new Intent(this, StartServiceActivity.class);
			intent.putExtra("schedule_id", currentSchedule.getSchedule_id());
			intent.putExtra("guide_id", currentSchedule.getGuide_id());
			intent.putExtra("guide_portrait", currentSchedule.getGuide_portrait());
			startActivity(intent);
			break;
		}
		case 4: {
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("schedule", currentSchedule);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	private void loadSchedule() {
		ApiClient apiClient = new ApiClient(context);
		User user = MyApp.getInstance().getCurrentUser();
		if (user != null) {
			apiClient.listAllWaitStartOrders(user.getUserId(), user.getToken(), new MainScheduleCallback(this));
			// Orders waiting for payment are requested only here, not on resume.
			apiClient.listWaitPayOrder(user.getUserId(), user.getToken(), new WaitPayOrderCallback(this));
		}
	}

	final void showLoginDialog() {
		// The confirm button goes to MainLoginDialogListener and the cancel button to
		// DismissDialogListener.
		DialogUtil.createDialog(context, "提醒", "您还未登录，现在去登录?", "确定", "取消", new MainLoginDialogListener(this),
				new DismissDialogListener(this)).show();
	}

	private void updateMessageBadge() {
		// Posted with runOnUiThread, so the title bar is changed on the UI thread whichever thread
		// calls this, including onEvent.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).hasUnredMessages()) {
					titleBar.setRightImage(R.drawable.have_new_message_icon);
				} else {
					titleBar.setRightImage(R.drawable.message_icon);
				}
			}
		});
	}
}
