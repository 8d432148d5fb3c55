/*
 * One screen serves two edits, chosen by the "title" extra: "昵称" sets up nickname editing with a
 * save action, and any other value sets up email entry with a send-code button. saveNickname sends
 * the new nickname through saveUserInfo with a null email and code and the current portrait and
 * gender. sendVerificationCode requests a code for an email address under a progress dialog that
 * cannot be cancelled. onActivityResult passes RESULT_OK from request code 0 back to its own
 * caller and finishes.
 */
package com.quaderia.mintourc.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.widget.TitleBar;

public class SettingInfoActivity extends BaseActivity {
	private TitleBar titleBar;
	EditText infoInput;
	private TextView tipText;
	private Button sendCodeButton;
	private User user = MyApp.getInstance().getCurrentUser();

	final void saveNickname(String nickname) {
		ApiClient api = new ApiClient(context);
		// The current user is fetched again here, and this same object is handed to
		// NicknameUpdateCallback.
		User u = MyApp.getInstance().getCurrentUser();
		api.saveUserInfo(u.getUserId(), u.getToken(), null, null, nickname, u.getPortrait(), u.getGender(),
				new NicknameUpdateCallback(this, u, nickname));
	}

	final void sendVerificationCode(String email) {
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage("发送验证码中...");
		progress.setCancelable(false);
		progress.show();
		// The first argument is null, so only the email is sent with the code request.
		new ApiClient(context).getValidateCode(null, email,
				new EmailCodeSendCallback(this, progress, email));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_info;
	}

	@Override
	public void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		infoInput = (EditText) findViewById(R.id.info_input);
		tipText = (TextView) findViewById(R.id.tips);
		sendCodeButton = (Button) findViewById(R.id.send_code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 0) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		// The title must match exactly; any other text selects the email branch.
		if (getIntent().getStringExtra("title").equals("昵称")) {
			titleBar.setTitleText("昵称");
			titleBar.setLeftImage(R.drawable.top_btn_back_n);
			titleBar.setLeftText("资料");
			titleBar.setRightText("保存");

			String nickname = user.getNickname();
			infoInput.setText(nickname);
			// Puts the cursor after the loaded nickname.
			infoInput.setSelection(nickname.length());
			// The 10-character limit is set after the text is loaded.
			infoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			titleBar.setLeftButtonClickListener(new SettingInfoBackListener(this));
			titleBar.setRightButtonClickListener(new SettingInfoSaveListener(this));
		} else {
			// Email branch: shows the hint, the tip text and the send-code button, none of which
			// the nickname branch uses.
			infoInput.setHint("您的邮箱");
			titleBar.setTitleText("邮箱");
			titleBar.setLeftImage(R.drawable.top_btn_back_n);
			tipText.setVisibility(View.VISIBLE);
			sendCodeButton.setVisibility(View.VISIBLE);
			titleBar.setLeftButtonClickListener(new SettingInfoBackButtonListener(this));
			sendCodeButton.setOnClickListener(new SettingInfoEmailSendListener(this));
		}
	}
}
