package com.nd.android.pandareader.favorite.data;

/**
 * One of the user's favorites, a reading record: the action URL that opens it again
 * (ActionDispatcher.dispatchFavoriteRecord).
 */
public class FavoriteRecord
{
	private final String url;

	public FavoriteRecord(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}
}
