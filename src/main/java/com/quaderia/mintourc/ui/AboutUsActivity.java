/*
 * Shows the about screen: initViews gives the title bar a back button, a title and a back
 * listener, and writes the application singleton's version name into the version text view;
 * setupView has nothing to do.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.widget.TitleBar;

public class AboutUsActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	public void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.about_us_title_bar);
		titleBar.setLeftText("返回");
		titleBar.setLeftImage(R.drawable.back);

		titleBar.setTitleText("关于我们");
		titleBar.setLeftButtonClickListener(new AboutUsBackListener(AboutUsActivity.this));
		TextView versionText=(TextView) findViewById(R.id.setting_about_version);
		versionText.setText(MyApp.getInstance().getVersionName());
	}

	@Override
	public void setupView(Bundle savedInstanceState) {

	}

}
