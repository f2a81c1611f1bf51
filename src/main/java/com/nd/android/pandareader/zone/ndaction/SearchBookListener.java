package com.nd.android.pandareader.zone.ndaction;

/**
 * Gets the reply to a searchbook action (ActionDispatcher.searchBook): the server's books that match,
 * one a line, or null when the search failed.
 */
public interface SearchBookListener
{
	void onSearchBook(String reply);
}
