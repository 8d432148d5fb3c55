/*
 * Shows the page from the URL extra in a CusWebView, with a back button in the title bar and the
 * titleName extra as the title when it is present.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.widget.CusWebView;
import com.quaderia.mintourc.widget.TitleBar;

public class WebViewActivity extends BaseActivity {

	private CusWebView webView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		String titleName = getIntent().getStringExtra("titleName");
		// Without titleName the title bar keeps whatever title it already had.
		if (titleName != null) {
			titleBar.setTitleText(titleName);
		}
		titleBar.setLeftImage(R.drawable.back_arrow_2);
		titleBar.setLeftText("返回");
		titleBar.setLeftButtonClickListener(new WebViewBackClickListener(this));
		webView = (CusWebView) findViewById(R.id.webview);
		webView.applySettings();

	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("URL");
		// The page is loaded on CusWebView's inner webView field, not on CusWebView itself.
		webView.webView.loadUrl(url);
	}

}
