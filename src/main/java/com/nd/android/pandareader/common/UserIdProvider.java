package com.nd.android.pandareader.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareader.zone.ZoneUrlUtils;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class UserIdProvider
{
	/** The signed-in user's id (the session id, as ActionDispatcher.checkLogin reads it), else this install's own id. */
	public static String getUserId()
	{
		if (UserSession.isLoggedIn())
			return UserSession.getSessionId();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationInit.appContext);
		String id = prefs.getString("install_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("install_id", id).commit();
		}
		return id;
	}

	/**
	 * The pay request for the chapters of a book from chapterId on: url is the request's path on the
	 * server, key the chapter's download key as formatKey gives it. withUser adds the user's id,
	 * header says that the chapter list has a header row, extra is a query string added as it is.
	 */
	public static String buildPayUrl(String url, String key, String chapterId, String sourceId, boolean withUser, String extra, boolean header)
	{
		String params = "key=" + key + "&chapterid=" + encode(chapterId) + "&sourceid=" + encode(sourceId);
		if (withUser)
			params += "&userid=" + encode(getUserId());
		if (header)
			params += "&header=1";
		if (extra != null && extra.length() > 0)
			params += "&" + extra;
		return ZoneUrlUtils.addParams(UrlUtils.toAbsoluteUrl(url), params);
	}

	/** The download request of the bought chapters; its arguments are those of buildPayUrl. */
	public static String buildDownloadUrl(String url, String key, String chapterId, String sourceId, boolean withUser, String extra, boolean header)
	{
		return buildPayUrl(url, key, chapterId, sourceId, withUser, extra, header);
	}

	/** The URL of a book on the server, to which its chapter list and chapter requests add their parameters. */
	public static String buildBookUrl(String bookId, String sourceId)
	{
		return UrlUtils.toAbsoluteUrl("zone/book?resid=" + encode(bookId) + "&sourceid=" + encode(sourceId));
	}

	private static String encode(String text)
	{
		return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
