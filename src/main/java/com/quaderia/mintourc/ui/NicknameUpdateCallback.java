/*
 * Applies a nickname change once the server accepts it. The User object gets the new nickname, and
 * the activity returns RESULT_OK with the trimmed input in the "Setting_Nick" extra. An error only
 * shows a toast and leaves the screen open.
 */
package com.quaderia.mintourc.ui;

import android.app.Activity;
import android.content.Intent;

import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class NicknameUpdateCallback implements ApiCallback {
	final SettingInfoActivity activity;
	private final User user; 
	private final String nickname;
	
	NicknameUpdateCallback(SettingInfoActivity activity, User user, String nickname){
		this.activity = activity;
		this.user = user;
		this.nickname = nickname;
	}

	@Override
	public void onError(ErrorInfo error) {
		activity.showToast("修改信息失败");
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.showToast("修改信息成功");
		user.setNickname(nickname);
		Intent intent = new Intent();
		// The extra is read again from infoInput, not taken from the nickname field.
		intent.putExtra("Setting_Nick", activity.infoInput.getText().toString().trim());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
