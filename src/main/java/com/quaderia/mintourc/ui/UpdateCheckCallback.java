/*
 * Handles the server reply to a version check on the settings screen. When has_new is 1, it shows
 * the target version and saves the message and version code in the "update_info" preferences. It
 * then offers a download dialog. Otherwise it reports that the app is already up to date. The
 * progress dialog is dismissed in the finally block.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback implements ApiCallback {
	final SettingsActivity activity;
	private final ProgressDialog dialog;
	
	UpdateCheckCallback(SettingsActivity activity, ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onError(ErrorInfo error) {
		dialog.dismiss();
		activity.showToast("网络不给力！检查更新失败");
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			try {
				// A missing has_new or version_name throws JSONException, which is printed, and
				// then no dialog appears.
				if (response.getInt("has_new") == 1) {
					/* 发现新版本 */
					String info = "可更新至" + response.getString("version_name") + "版本";
					activity.updateInfoText.setText(info);
					// A missing or null version_code is saved as 0.
					int code = !response.isNull("version_code") ? response.getInt("version_code") : 0;
					// Each write opens the preferences and commits on its own.
					activity.context.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit().putString("info", info).commit();
					activity.context.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit().putInt("versionCode", code).commit();
					// The whole response goes to UpdateDownloadListener, which reads apk_url from
					// it.
					DialogUtil.createDialog(
							activity.context,
							"提示",
							"发现新版本"
									+ response.getString("version_name") + "，下载更新？",
							"确定", "取消", new UpdateDownloadListener(this, response),
							new UpdateCancelListener(this)).show();
				} else {
					/* 无新版本发布 */
					DialogUtil.createDialog(activity.context, "提示", "当前版本已是最新", "好的",
							new UpdateLatestDismissListener(this)).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} finally {
			dialog.dismiss();
		}
	}
}
