package com.nd.android.pandareader.zone;

import android.net.Uri;

public class ZoneUrlUtils {

	/**
	 * The id of the resource (book) that a zone URL names, its "resid" parameter.
	 */
	public static String getResourceId(String url) {
		return url == null ? null : Uri.parse(url).getQueryParameter("resid");
	}

	/** url with the query string params added. */
	public static String addParams(String url, String params) {
		return url + (url.indexOf('?') < 0 ? '?' : '&') + params;
	}
}
