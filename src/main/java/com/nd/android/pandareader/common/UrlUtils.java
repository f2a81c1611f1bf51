package com.nd.android.pandareader.common;

import android.net.Uri;
import android.preference.PreferenceManager;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.wydyc.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The server's address: the string resource server_url, which the app's default SharedPreferences key
 * "server_url" overrides at run time. It ends in '/'.
 */
public final class UrlUtils
{
	private static String baseUrl()
	{
		return PreferenceManager.getDefaultSharedPreferences(ApplicationInit.appContext)
				.getString("server_url", ApplicationInit.appContext.getString(R.string.server_url));
	}

	/** A URL relative to the server's base address made absolute; an absolute one unchanged. */
	public static String toAbsoluteUrl(String url)
	{
		if (Uri.parse(url).getScheme() != null)
			return url;
		return baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
	}

	public static String urlDecode(String text)
	{
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	/** The server's recharge page for that user. */
	public static String buildUrl(String userId)
	{
		return toAbsoluteUrl("recharge?UserId=" + Uri.encode(userId));
	}
}
