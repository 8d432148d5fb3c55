/*
 * Accepts a verification code of exactly six characters and binds the email from the launching
 * intent's "email" extra. Any other length shows a toast.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class SettingEmailConfirmListener implements View.OnClickListener {
	final SettingEmailActivity activity;
	
	SettingEmailConfirmListener(SettingEmailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.codeInput.getText().toString();
		if (code.length()!=6) {
			activity.showToast("请输入六位有效的验证码");
			return;
		}
		activity.bindEmail(activity.getIntent().getStringExtra("email"), code);
	}
}
