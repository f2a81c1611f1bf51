package com.nd.android.pandareader.zone;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.pandareader.BaseActivity;

/** Shows the page named by the "code_visit_url" extra. */
public class ShowInfoBrowserActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("code_visit_url"));
	}
}
