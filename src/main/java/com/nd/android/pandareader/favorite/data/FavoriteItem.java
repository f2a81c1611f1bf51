package com.nd.android.pandareader.favorite.data;

/**
 * One of the user's favorites, a favorite item (a book that the user marked): the action URL that opens it again
 * (ActionDispatcher.dispatchFavoriteItem).
 */
public class FavoriteItem
{
	private final String url;

	public FavoriteItem(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}
}
