package com.nd.android.pandareader.zone.ndaction;

/**
 * Handles, for the page that gave it, a URL that ActionDispatcher.dispatch could not run.
 */
public interface UrlFallback
{
	boolean handleUrl(String url);
}
