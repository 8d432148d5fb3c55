/*
 * Startup screen that prepares app-wide state, waits for the push-binding broadcast and then
 * auto-logs in or moves on. initViews resets the session, stores network, display and status-bar
 * values in MyApp, checks the Android version and registers MyLoginReciver. The receiver's first
 * broadcast chooses between doLogin and an early navigateAfterDelay with a message.
 * navigateAfterDelay keeps the splash up for at least 2.5 seconds from a given start time.
 */
package com.quaderia.mintourc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.easemob.applib.controller.HXSDKHelper;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.Logger;
import com.quaderia.mintourc.util.NetworkClient;

import java.util.Timer;

public class SplashActivity extends BaseActivity {
	/**
	 * Static, so one handler is shared by every SplashActivity instance.
	 */
	static Handler delayHandler = new TextUpdateHandler();
	TextView statusText;
	SplashActivity.MyLoginReciver loginReceiver;
	/**
	 * Set by the first broadcast the receiver handles, so later broadcasts are ignored and login
	 * or navigation starts at most once per activity.
	 */
	boolean loginHandled = false;
	/**
	 * Set in initViews before the receiver is registered, so the receiver never unboxes a null.
	 */
	Boolean sdkSupported;

	final void navigateAfterDelay(String msg, long startTime) {
		// Remaining wait so the splash lasts 2500 ms from startTime: started 1000 ms ago gives
		// 1500 ms, and started 3000 ms ago gives -500, which is clamped to 0.
		long diff = 2500L - System.currentTimeMillis() + startTime;
		if (diff < 0) {
			diff = 0;
		}
		// The new Handler posts to the calling thread's Looper, so this must be called from a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new SplashStartRunnable(this, msg), diff);
	}

	private void initChatSettings() {
		final SharedPreferences updateInfo = getSharedPreferences("update_info", MODE_PRIVATE);
		int verCode = updateInfo.getInt("versionCode", 0); // 本地版本号
		if (MyApp.getInstance().getVersionCode() >= verCode) {
			updateInfo.edit().putString("info", "").commit();
		}
		HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
		HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
		final SharedPreferences settings = this.getSharedPreferences("Settings", MODE_PRIVATE);
		boolean isReceive = settings.getBoolean("ReceiveNotify", true);
		HXSDKHelper.getInstance().getModel().setSettingMsgNotification(isReceive);
	}

	private void startSplashAnimation() {
		final ImageView i = (ImageView) findViewById(R.id.splash_login);
		statusText = (TextView) findViewById(R.id.text);

		// Requires the splash_login background to be an AnimationDrawable; any other drawable type
		// throws ClassCastException.
		final AnimationDrawable frameAnimation = (AnimationDrawable) i.getBackground();

		frameAnimation.start();
		// java.util.Timer runs SplashTimerTask once after 2000 ms on its own background thread,
		// not the UI thread.
		final Timer timer = new Timer();
		timer.schedule(new SplashTimerTask(this), 2000);
	}

	/**
	 * The network flag is the one set by updateNetworkState. With no stored account (blank or not
	 * an email or phone number) it goes straight on. Otherwise auto-login sends the MD5 of the
	 * un-shifted stored password and the push token that initViews reset.
	 */
	final void doLogin() {
		// 网络
		if (MyApp.getInstance().isNetworkAvailable()) {

			final SharedPreferences settings = getSharedPreferences("Account", MODE_PRIVATE);
			final String email = settings.getString("Email", "");
			final String pwd = CryptoUtil.shiftBackward(settings.getString("Password", ""));
			Logger.debug("Splash", email);
			if (CouponQrUtils.isBlank(email) || CouponQrUtils.isInvalidAccount(email)) {
				Logger.info(this.getClass().getName(), "doLogin---toMain");
				// Using the current time as the start means the full 2500 ms wait.
				navigateAfterDelay(null, System.currentTimeMillis());
			} else {
				// 登录
				final long startTime = System.currentTimeMillis();
				final ApiClient apiClient = new ApiClient(context);
				apiClient.login(email, CryptoUtil.md5(pwd), NetworkClient.pushToken, new AutoLoginCallback(this, startTime));
			}
		} else {
			navigateAfterDelay("网络不给力，请检查网络连接！", System.currentTimeMillis());
		}
	}

	private void updateNetworkState() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			MyApp.getInstance().setNetworkAvailable(true);
		} else {
			MyApp.getInstance().setNetworkAvailable(false);
		}
	}

	public int getStatusBarHeight() {
		// The platform status_bar_height dimension is looked up by name; an identifier of 0 means
		// not found, so 0 is returned.
		final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void initViews() {
		initChatSettings();
		loginReceiver = new MyLoginReciver(this);
		// Clears the current user and push token so the login starts with no session.
		MyApp.getInstance().setCurrentUser(null);
		NetworkClient.pushToken = "";
		updateNetworkState();
		// Filled once per process, by the first splash that finds no stored metrics.
		if (MyApp.getInstance().getDisplayMetrics() == null) {
			final DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			MyApp.getInstance().setDisplayMetrics(metric);
		}
		// Below API 14 a dialog offers exit through SplashExitListener, and the login broadcast
		// later takes the unsupported path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			sdkSupported = false;
			DialogUtil.createDialog(context, "抱歉", "您的设备安卓版本过低，不能支持该应用正常运行！", "确定", new SplashExitListener(this))
					.show();
		} else {
			sdkSupported = true;
		}
		MyApp.getInstance().setStatusBarHeight(getStatusBarHeight());
		// onDestroy unregisters this receiver, so the two must stay paired, or unregisterReceiver
		// throws IllegalArgumentException.
		registerReceiver(loginReceiver, new IntentFilter("com.quaderia.mintourc.ui.SplashActivity.MyLoginReciver"));
		PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.loginReceiver);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		startSplashAnimation();
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		new Handler().postDelayed(new PushBindChecker(this), 7000L);
	}

	public class MyLoginReciver extends BroadcastReceiver {
		final SplashActivity splash;

		public MyLoginReciver(SplashActivity svt) {
			splash = svt;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Receivers registered this way run on the main thread, so this check-then-set lets
			// only the first broadcast act.
			if (!splash.loginHandled) {
				splash.loginHandled = true;
				if (intent.getBooleanExtra("status", false)) {// 确认推送绑定是否准备完成
					if (splash.sdkSupported) {
						splash.doLogin();
					} else {
						splash.navigateAfterDelay("您的手机不与本软件存在兼容问题", 100);
					}
				} else {
					splash.navigateAfterDelay("推送绑定失败！请重新登陆！", 100);
				}
			}
		}
	}
}
