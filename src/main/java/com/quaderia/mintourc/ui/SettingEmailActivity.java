/*
 * Confirms an email binding. It shows the address from the "email" extra, and bindEmail sends that
 * address with the verification code to saveUserInfo. The user's nickname, portrait and gender are
 * sent along unchanged, and EmailBindCallback receives the progress dialog and the email.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.TitleBar;

public class SettingEmailActivity extends BaseActivity {
	private TitleBar titleBar;
	private TextView emailText;
	EditText codeInput;

	private Button confirmButton;
	/**
	 * Read once when the activity object is created; bindEmail uses this value instead of looking
	 * the user up again.
	 */
	User user = MyApp.getInstance().getCurrentUser();

	final void bindEmail(String email, String verificationCode) {
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage("绑定邮箱中...");
		// The progress dialog cannot be dismissed while the binding request is running.
		progress.setCancelable(false);
		progress.show();
		new ApiClient(context).saveUserInfo(user.getUserId(), user.getToken(), email,
				verificationCode, user.getNickname(), user.getPortrait(), user.getGender(),
				new EmailBindCallback(this, progress, email));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_email;
	}

	@Override
	public void initViews() {
		confirmButton = (Button) findViewById(R.id.confirm);
		emailText = (TextView) findViewById(R.id.email_text);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		codeInput = (EditText) findViewById(R.id.email_input);
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		titleBar.setLeftImage(R.drawable.top_btn_back_n);
		titleBar.setTitleText("邮箱");
		titleBar.setLeftButtonClickListener(new SettingEmailCancelListener(this));
		emailText.setText(getIntent().getStringExtra("email"));
		confirmButton.setOnClickListener(new SettingEmailConfirmListener(this));
	}
}
