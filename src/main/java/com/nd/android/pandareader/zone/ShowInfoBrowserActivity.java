package com.nd.android.pandareader.zone;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.pandareader.zone.ndaction.ActionDispatcher;
import com.nd.android.pandareader.zone.ndaction.UrlFallback;

/**
 * Shows the page named by the "code_visit_url" extra. The links of the page go through
 * ActionDispatcher: action URLs and the page's local commands run in the app, other links load here.
 */
public class ShowInfoBrowserActivity extends BaseActivity implements UrlFallback
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final ActionDispatcher dispatcher = ActionDispatcher.create(this);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				return dispatcher.dispatch(view, url, ShowInfoBrowserActivity.this, null, false);
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("code_visit_url"));
	}

	/** A link that is no action: the WebView loads it. */
	@Override
	public boolean handleUrl(String url)
	{
		return false;
	}
}
