package com.nd.android.pandareader.zone.ndaction;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.nd.android.pandareader.common.UrlUtils;
import com.nd.android.pandareader.common.UserIdProvider;
import com.nd.android.pandareader.common.net.DataPuller;
import com.nd.android.pandareader.common.net.OnPullListener;
import com.nd.android.pandareader.common.net.ProtocolType;
import com.nd.android.pandareader.common.net.PullRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One action that an action URL names (see ActionRequest). create gives a new one for a known name;
 * run does it and gives 0 when it is done or under way, another value when it can't be done.
 */
public abstract class NdAction
{
	protected Activity activity;
	protected WebView webView;

	public static NdAction create(Activity activity, String name)
	{
		NdAction action;
		if ("paysmssend".equals(name)) {
			action = new PaySmsSendNdAction();
		} else if ("download".equals(name)) {
			action = new DownloadNdAction();
		} else if ("readbyte".equals(name)) {
			action = new ReadBtyeNdAction();
		} else if ("readajax".equals(name)) {
			action = new ReadAjaxNdAction();
		} else if ("searchbook".equals(name)) {
			action = new SearchBookNdAction();
		} else if ("readcomment".equals(name)) {
			action = new ReadCommentNdAction();
		} else if ("readuserdo".equals(name)) {
			action = new ReaduserdoNdAction();
		} else if ("readusermessage".equals(name)) {
			action = new ReaduserMessageNdAction();
		} else if ("share".equals(name)) {
			action = new ShareNdAction();
		} else if ("favorite".equals(name)) {
			action = new FavoriteNdAction();
		} else if ("reload".equals(name)) {
			action = new ReloadNdAction();
		} else if ("rechargepandacoin".equals(name)) {
			action = new RechargePandaCoinNdAction();
		} else {
			return null;
		}
		action.setActivity(activity);
		return action;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/** Runs the action for a page, shown in webView. */
	public int execute(WebView webView, ActionRequest request, WebViewCallback webViewCallback, boolean pyh)
	{
		this.webView = webView;
		return run(request);
	}

	/** By default the action asks the server at its URL (pull), and onReply gets the answer. */
	public int run(ActionRequest request)
	{
		pull(request);
		return 0;
	}

	/**
	 * The URL that the request asks the server for: its argument (relative to the server), with
	 * the request's parameters and the user's id added to the query.
	 */
	static String requestUrl(ActionRequest request)
	{
		Uri.Builder builder = Uri.parse(UrlUtils.toAbsoluteUrl(request.getArgument())).buildUpon();
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.appendQueryParameter("userid", UserIdProvider.getUserId()).build().toString();
	}

	/** Asks the server for requestUrl(request) through the app's network layer; onReply gets the reply on the main thread. */
	protected final void pull(ActionRequest request)
	{
		new DataPuller().pull(ProtocolType.ACT, 0, requestUrl(request), ByteArrayInputStream.class, null, null, new OnPullListener() {
			@Override
			public void onPulled(int id, Object data, PullRequest pullRequest)
			{
				ByteArrayInputStream in = (ByteArrayInputStream) data;
				byte[] reply = new byte[in.available()];
				in.read(reply, 0, reply.length);
				onReply(reply);
			}

			@Override
			public void onError(int id, int code, PullRequest pullRequest)
			{
				onReply(null);
			}
		}, true);
	}

	static String toText(byte[] reply)
	{
		return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
	}

	/** Gets the server's reply to pull, or null when it could not be fetched. */
	protected void onReply(byte[] reply)
	{
	}
}
