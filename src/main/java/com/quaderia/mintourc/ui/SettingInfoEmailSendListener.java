/*
 * Checks the typed text with CouponQrUtils.isEmail. If it passes, the activity sends a
 * verification code to it; otherwise a toast is shown.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.util.CouponQrUtils;

class SettingInfoEmailSendListener implements View.OnClickListener {
	final SettingInfoActivity activity;
	
	SettingInfoEmailSendListener(SettingInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String email = activity.infoInput.getText().toString();
		if (!CouponQrUtils.isEmail(email)) {
			activity.showToast("请输入有效的邮箱地址");
		} else {
			activity.sendVerificationCode(email);
		}
	}
}
