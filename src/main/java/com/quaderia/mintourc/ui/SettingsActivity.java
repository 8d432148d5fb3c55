/*
 * Settings screen with a notification switch, an update check, cache clearing and logout. onClick
 * dispatches by comparing the clicked view with each stored view. The switch state is saved as
 * "ReceiveNotify" in the "Settings" preferences, defaulting to true, and is copied to the chat SDK
 * model and to MyApp. The cache size is measured through AsyncRunner with
 * SettingsCacheSizeCallback. Logout and cache clearing each show a two-button confirmation dialog
 * first.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.config.StoragePaths;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.AsyncRunner;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.FileUtil;
import com.quaderia.mintourc.util.NetworkClient;
import com.quaderia.mintourc.widget.TitleBar;

import java.io.File;

public class SettingsActivity extends BaseActivity implements OnClickListener {
	public static int REQUEST_CODE = 6;
	private FrameLayout updateLayout;
	FrameLayout clearCacheLayout;
	private ImageView notifySwitch;
	TextView cacheSizeText;
	private Button logoutButton;
	TextView updateInfoText;

	/**
	 * Created the first time either logout or checkUpdate needs it.
	 */
	private ApiClient api;

	/**
	 * Sums file lengths recursively. A path that is neither a file nor a directory, such as a
	 * missing one, or a directory that can't be listed, counts as 0.
	 */
	private long getFileSize(File file) {
		long fileSize = 0;
		if (file.isFile()) {
			fileSize += file.length();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				// Recurses into each entry; for example, a directory holding a 100-byte file, a
				// 200-byte file and a subdirectory with a 50-byte file sums to 350.
				for (File f : files) {
					fileSize += getFileSize(f);
				}
			}
		}
		return fileSize;

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	public void initViews() {
		notifySwitch = (ImageView) findViewById(R.id.notify_switch);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		notifySwitch.setOnClickListener(this);
		SharedPreferences sp = getSharedPreferences("Settings",
				Context.MODE_PRIVATE);
		// Shown as on when the preference has never been written.
		notifySwitch.setSelected(sp.getBoolean("ReceiveNotify", true));
		// The view with id service_agreement is the one that starts the update check in onClick.
		updateLayout = (FrameLayout) findViewById(R.id.service_agreement);
		clearCacheLayout = (FrameLayout) findViewById(R.id.clear_cache_layout);
		updateInfoText = (TextView) findViewById(R.id.update_info);
		SharedPreferences updateInfoPreferences = context
				.getSharedPreferences("update_info", Context.MODE_PRIVATE);
		// The text saved under "info" in the "update_info" preferences, or an empty string when
		// nothing is saved.
		String updateInfoString = updateInfoPreferences.getString("info", "");
		updateInfoText.setText(updateInfoString);
		updateLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.logout);
		// The logout button is hidden and gets no listener when no user is logged in.
		if (MyApp.getInstance().getCurrentUser() == null) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setOnClickListener(this);
		}

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftText(getResources().getString(R.string.profile_title));
		titleBar.setLeftImage(R.drawable.top_btn_back_n);
		titleBar.setTitleText(getResources().getString(R.string.setting_title));
		titleBar.setLeftButtonClickListener(new SettingsBackListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == logoutButton) {
			confirmLogout();
		}
		if (v == updateLayout) {
			checkUpdate();
		}
		if (v == clearCacheLayout) {
			confirmClearCache();
		}
		if (v == notifySwitch)
			toggleNotify();
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		// The cache size is measured as soon as the view is set up.
		AsyncRunner
				.execute(new SettingsCacheSizeCallback(this));
	}

	/**
	 * 收到消息通知开关
	 */
	private void toggleNotify() {
		// Flips the selected state; the new state is what gets saved below.
		if (notifySwitch.isSelected()) {
			notifySwitch.setSelected(false);

		} else {
			notifySwitch.setSelected(true);
		}
		// Saved with commit, then pushed to the SDK model and to MyApp, so all three hold the same
		// value.
		getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putBoolean("ReceiveNotify", notifySwitch.isSelected())
				.commit();
		HXSDKHelper.getInstance().getModel()
				.setSettingMsgNotification(notifySwitch.isSelected());
		MyApp.getInstance().setReceiveNotify(notifySwitch.isSelected());
	}

	/**
	 * 确认退出登录
	 */
	private void confirmLogout() {
		DialogUtil.createDialog(context, "提醒", "确认退出登录？", "确定", "取消",
				new SettingsLogoutConfirmListener(this), new SettingsCloseDialogListener(this)).show();
	}

	/**
	 * 注销登陆
	 */
	final void logout() {
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage("正在退出...");
		pd.show();
		pd.setCancelable(false);
		if (api == null) {
			api = new ApiClient(context);
		}
		User user = MyApp.getInstance().getCurrentUser();
		// Sends the current user's id and token together with NetworkClient.pushToken.
		api.logout(user.getUserId(), user.getToken(), NetworkClient.pushToken,
				new SettingsLogoutCallback(this, pd));
	}

	/**
	 * 确认清除缓存
	 */
	private void confirmClearCache() {
		DialogUtil.createDialog(context, "提示", "确定删除本应用的所有缓存？", "确定", "取消",
				new SettingsClearCacheListener(this), new SettingsDialogDismissListener(this)).show();
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		if (api == null) {
			api = new ApiClient(context);
		}
		final ProgressDialog dialog = new ProgressDialog(context);
		// The dialog cannot be cancelled; UpdateCheckCallback receives it.
		dialog.setCancelable(false);
		dialog.setMessage("正在检查新版本...");
		dialog.show();
		MyApp myApp = MyApp.getInstance();
		api.checkVersion(myApp.getVersionCode(), new UpdateCheckCallback(this, dialog));
	}

	/**
	 * 获取当前的缓存大小
	 * 
	 * @return 缓存文件的大小
	 */
	final long getCacheSize() {
		// Adds the app cache directory, StoragePaths.storageDir and the files directory, the same
		// three directories that clearCache deletes.
		long cacheSize = 0;
		cacheSize += getFileSize(getCacheDir());
		cacheSize += getFileSize(new File(StoragePaths.storageDir));
		cacheSize += getFileSize(getFilesDir());
		return cacheSize;
	}

	/**
	 * 清除缓存
	 */
	final void clearCache() {
		// Deletes the same three locations that getCacheSize measures.
		FileUtil.deleteRecursively(getCacheDir());
		FileUtil.deleteRecursively(new File(StoragePaths.storageDir));
		FileUtil.deleteRecursively(getFilesDir());
	}
}
