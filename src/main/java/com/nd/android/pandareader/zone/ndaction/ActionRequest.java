package com.nd.android.pandareader.zone.ndaction;

import android.os.Bundle;

import com.nd.android.pandareader.favorite.data.FavoriteCollection;
import com.nd.android.pandareader.favorite.data.FavoriteItem;
import com.nd.android.pandareader.favorite.data.FavoriteRecord;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * An action URL read into its parts. The form is
 * <pre>ndaction:NAME(ARGUMENT)&amp;KEY=VALUE&amp;KEY=VALUE...</pre>
 * NAME is letters, digits and '_' (the prefix and the name are read case-insensitively), ARGUMENT
 * (often a page URL, may be empty) and each VALUE are percent-encoded in UTF-8 where they hold
 * '(', ')', '&amp;', '=', '+' or '%' (a bare '+' reads as a space). The parameters may be left out;
 * parse gives null for anything else.
 */
public class ActionRequest
{
	private static final String PREFIX = "ndaction:";
	private static int lastMark;

	private String actionName;
	private String argument = "";
	private final Map<String, String> params = new HashMap<String, String>();
	private int mark;
	private int favoriteType = -1;
	private FavoriteItem favoriteItem;
	private FavoriteRecord favoriteRecord;
	private FavoriteCollection favoriteCollection;
	private Bundle bundle;

	/** An empty request, filled in by its setters; url (null where the code builds one) is not kept. */
	public ActionRequest(String url)
	{
	}

	public static ActionRequest parse(String url)
	{
		if (url == null || !url.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) {
			return null;
		}
		int open = url.indexOf('(');
		int close = url.indexOf(')', open + 1);
		if (open < 0 || close < 0) {
			return null;
		}
		String name = url.substring(PREFIX.length(), open);
		String rest = url.substring(close + 1);
		if (!name.matches("\\w+") || (rest.length() > 0 && !rest.startsWith("&"))) {
			return null;
		}
		try {
			ActionRequest request = new ActionRequest(url);
			request.actionName = name.toLowerCase();
			request.argument = URLDecoder.decode(url.substring(open + 1, close), "UTF-8");
			for (String pair : rest.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					request.params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} else if (pair.length() > 0) {
					return null;
				}
			}
			return request;
		} catch (Exception e) {
			// a bad percent escape
			return null;
		}
	}

	public String getActionName()
	{
		return actionName;
	}

	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public String getArgument()
	{
		return argument;
	}

	public void setArgument(String argument)
	{
		this.argument = argument;
	}

	public String getParam(String key)
	{
		return params.get(key);
	}

	public void putParam(String key, String value)
	{
		params.put(key, value);
	}

	Map<String, String> getParams()
	{
		return params;
	}

	public int getMark()
	{
		return mark;
	}

	/** Gives this request a mark that no other request has, so that it is not taken for a repeat. */
	public void updateMark()
	{
		mark = ++lastMark;
	}

	public int getFavoriteType()
	{
		return favoriteType;
	}

	public void setFavoriteType(int favoriteType)
	{
		this.favoriteType = favoriteType;
	}

	public FavoriteItem getFavoriteItem()
	{
		return favoriteItem;
	}

	public void setFavoriteItem(FavoriteItem favoriteItem)
	{
		this.favoriteItem = favoriteItem;
	}

	public FavoriteRecord getFavoriteRecord()
	{
		return favoriteRecord;
	}

	public void setFavoriteRecord(FavoriteRecord favoriteRecord)
	{
		this.favoriteRecord = favoriteRecord;
	}

	public FavoriteCollection getFavoriteCollection()
	{
		return favoriteCollection;
	}

	public void setFavoriteCollection(FavoriteCollection favoriteCollection)
	{
		this.favoriteCollection = favoriteCollection;
	}

	public Bundle getBundle()
	{
		return bundle;
	}

	public void setBundle(Bundle bundle)
	{
		this.bundle = bundle;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ActionRequest)) {
			return false;
		}
		ActionRequest other = (ActionRequest) o;
		return String.valueOf(actionName).equals(String.valueOf(other.actionName))
				&& String.valueOf(argument).equals(String.valueOf(other.argument)) && params.equals(other.params);
	}

	@Override
	public int hashCode()
	{
		return String.valueOf(actionName).hashCode() * 31 + params.hashCode();
	}
}
