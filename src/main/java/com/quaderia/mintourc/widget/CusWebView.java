/*
 * Wraps a WebView created in code that fills a FrameLayout; callers reach it through the public
 * field and must call applySettings before loading a page.
 */
package com.quaderia.mintourc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 包含一个 WebView 的容器, 页面内的链接在 WebView 中打开
 */
public class CusWebView extends FrameLayout {
	public WebView webView;

	public CusWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView);
	}

	/**
	 * 加载页面前设置 WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void applySettings() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// A plain WebViewClient makes link navigation load inside this WebView instead of handing
		// the URL to another app.
		webView.setWebViewClient(new WebViewClient());
	}
}
