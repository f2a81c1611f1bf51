package com.nd.android.pandareader.favorite.data;

/**
 * One of the user's favorites, a collection of favorites: the action URL that opens it again
 * (ActionDispatcher.dispatchFavoriteCollection).
 */
public class FavoriteCollection
{
	private final String url;

	public FavoriteCollection(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}
}
